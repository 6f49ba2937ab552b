/*
 * View contract for this screen; it adds dialog, message, gift and effect callbacks to those of
 * LifeBarListener.
 */
package com.cyrifen.show.ui.unity.life;

import com.cyrifen.show.model.entity.EffectData;
import com.cyrifen.show.model.entity.GiftItem;
import com.cyrifen.show.model.entity.UserData;

/**
 * 直播界面的view接口
 *
 */
public interface UnityLifeView2 extends LifeBarListener {

    void dismissDialog();

    //显示消息
    void showMessage(String message);

    //礼物选中回调
    void onGiftSelected(UserData target, GiftItem gift);

    //道具动作选中回调
    void onMotionSelected(EffectData effect);
}
