/*
 * Copies the "videoid" intent extra into the target activity's videoId when the router injects it,
 * keeping the field's current value if the extra is missing, after looking up the router's
 * serialization service.
 */
package com.cyrifen.show.ui.square;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PlayerListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PlayerListActivity substitute = (PlayerListActivity)target;
    substitute.videoId = substitute.getIntent().getIntExtra("videoid", substitute.videoId);
  }
}
