/*
 * Fades a heart tip on each animator frame by copying the animated float to the activity's tip
 * image as alpha. When the value reaches zero, it hides the image, starts the next queued tip and
 * reports the finished tip's text through the presenter. It reads and changes the activity's tip
 * image, showing flag and queue.
 */
package com.cyrifen.show.ui.unity.hearts;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;

class TipAnimatorListener implements ValueAnimator.AnimatorUpdateListener{
    final ValueAnimator animator;
    final UnityHeartsActivity.HeartTip tip;
    final UnityHeartsActivity activity;

    TipAnimatorListener(UnityHeartsActivity activity, UnityHeartsActivity.HeartTip tip, ValueAnimator animator) {
        this.activity=activity;
        this.tip=tip;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs the animator to produce float values; an int-valued animator would throw
        // here.
        float alpha = (float) animation.getAnimatedValue();
        if (activity.mHeartsTipImage!=null){
            activity.mHeartsTipImage.setAlpha(alpha);

            // Alpha is restored to 1 before hiding, so the next tip shown starts fully visible.
            // The text sent belongs to this listener's tip, not the one just dequeued.
            if(alpha==0){
                // fade-out finished
                activity.isTipShowing = false;
                // reset
                activity.mHeartsTipImage.setAlpha(1f);
                activity.mHeartsTipImage.setVisibility(View.GONE);
                // show the next queued tip
                if(activity.tipQueue.size()>0){
                    activity.showTip(activity.tipQueue.removeFirst());
                }
                if (!TextUtils.isEmpty(tip.text)){
                    if (activity.getPresenter()!=null){
                        activity.getPresenter().postHeartsRoomData(activity.application,activity.avatarSex,
                                activity.avatarIndex,activity.avatarData,activity.roomData,tip.text);
                    }
                }
            }
        }else{
            // With no tip image left to fade, the animation stops instead of running on.
            animator.cancel();
        }
    }
}
