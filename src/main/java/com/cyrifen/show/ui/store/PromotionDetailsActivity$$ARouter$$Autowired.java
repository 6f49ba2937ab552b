/*
 * Copies the intent's int extra goodsid into the activity's goodsId, keeping the field's current
 * value as the default when the extra is absent; the target must be a PromotionDetailsActivity for
 * the cast to succeed.
 */
package com.cyrifen.show.ui.store;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PromotionDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PromotionDetailsActivity substitute = (PromotionDetailsActivity)target;
    substitute.goodsId = substitute.getIntent().getIntExtra("goodsid", substitute.goodsId);
  }
}
