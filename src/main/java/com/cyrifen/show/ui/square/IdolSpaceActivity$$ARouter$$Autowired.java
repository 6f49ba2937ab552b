/*
 * Sets IdolSpaceActivity.idolId from the launching intent's int extra "idolid". When the extra is
 * absent, the field keeps its current value.
 */
package com.cyrifen.show.ui.square;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IdolSpaceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IdolSpaceActivity substitute = (IdolSpaceActivity)target;
    substitute.idolId = substitute.getIntent().getIntExtra("idolid", substitute.idolId);
  }
}
