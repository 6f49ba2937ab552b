/*
 * A RelativeLayout that turns a quick double tap into a floating heart. onTouchEvent keeps the
 * times of the last two ACTION_DOWN events, and when they fall within 500 ms it adds a 100x100 px
 * ImageView at the touch point. The static create*Animator helpers each build an ObjectAnimator
 * for one property with a given duration and start delay. The touch handler runs ten of these
 * together in one AnimatorSet that pops, tilts, raises and fades the heart. An end listener then
 * removes the heart view, and every other touch action goes to the default RelativeLayout
 * handling.
 */
package com.cyrifen.show.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.cyrifen.show.R;

import java.util.Random;

public class AnimatorLove extends RelativeLayout {
    /**
     * Set by whichever constructor ran and used to create each heart ImageView.
     */
    private Context context;

    public AnimatorLove(Context context) {
        super(context);
        setContext(context);
    }

    public AnimatorLove(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public AnimatorLove(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Builds a linear animator with two keyframes for any float property named by propertyName;
     * the start delay counts from the moment the enclosing AnimatorSet starts.
     */
    public static ObjectAnimator createPropertyAnimator(View target, String propertyName,
                                                        float startValue, float endValue,
                                                        long duration, long startDelay) {
        ObjectAnimator objectAnimator =
                ObjectAnimator.ofFloat(target, propertyName, new float[]{startValue, endValue});
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * The angles are varargs, unlike the other helpers; with a single value ObjectAnimator takes
     * the view's current rotation as the start. The anonymous interpolator returns its input,
     * which gives the same linear timing as the other helpers.
     */
    public static ObjectAnimator createRotationAnimator(View target, long duration, long startDelay,
                                                        float... value) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, "rotation", value);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return objectAnimator;
    }

    public static ObjectAnimator createAlphaAnimator(View target, float startValue,
                                                     float endValue, long duration,
                                                     long startDelay) {
        ObjectAnimator objectAnimator =
                ObjectAnimator.ofFloat(target, "alpha", new float[]{startValue, endValue});
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    public static ObjectAnimator createTranslationXAnimator(View target, float startValue,
                                                            float endValue, long duration,
                                                            long startDelay) {
        ObjectAnimator objectAnimator =
                ObjectAnimator.ofFloat(target, "translationX", new float[]{startValue, endValue});
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    public static ObjectAnimator createTranslationYAnimator(View target, float startValue,
                                                            float endValue, long duration,
                                                            long startDelay) {
        ObjectAnimator objectAnimator =
                ObjectAnimator.ofFloat(target, "translationY", new float[]{startValue, endValue});
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * One angle is picked at random for each heart, so consecutive hearts tilt left, tilt right or
     * stay upright.
     */
    float[] swayAngles = {-30, -20, 0, 20, 30};

    /**
     * Sliding window of the two latest ACTION_DOWN uptimes, with index 0 holding the older one.
     */
    long[] clickTimes = new long[2];

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only presses count toward the double tap; moves and releases go to the default handling
        // unchanged.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(event);
        }

        //两次点击时间间隔500毫秒内时添加like图标
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        // The shift above drops the oldest time, so after this store the window holds the previous
        // press and this one.
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        // Example: presses at 1000 and 1300 ms leave {1000, 1300}, and 1000 > 1300 - 500 = 800, so
        // a heart appears. A third press at 1500 gives {1300, 1500}, which also passes, so each
        // press in a fast series adds another heart.
        if (clickTimes[0] > SystemClock.uptimeMillis() - 500) {
            final ImageView like = new ImageView(context);
            LayoutParams layoutParams = new LayoutParams(100, 100);
            // Subtracting the full size places the icon's bottom-right corner at the touch point
            // before any scaling.
            layoutParams.leftMargin = (int) event.getX() - 100;
            layoutParams.topMargin = (int) event.getY() - 100;
            like.setImageDrawable(getResources().getDrawable(R.mipmap.icon_video_like_selected));
            like.setLayoutParams(layoutParams);
            addView(like);

            AnimatorSet animatorSet = new AnimatorSet();
            // All ten animators start together and their delays stage them. From 0 to 100 ms the
            // heart shrinks from 2x to 0.9x and fades in while the zero-duration rotation sets its
            // tilt at once. From 150 to 200 ms it settles to 1x. From 400 ms it rises 600 px over
            // 800 ms, fades out over 300 ms and grows to 3x over 700 ms, so the set ends about
            // 1200 ms after it starts.
            animatorSet.play(createPropertyAnimator(like, "scaleX", 2, 0.9f, 100, 0))
                    .with(createPropertyAnimator(like, "scaleY", 2, 0.9f, 100, 0))
                    .with(createRotationAnimator(like, 0, 0, swayAngles[new Random().nextInt(swayAngles.length)]))
                    .with(createAlphaAnimator(like, 0, 1, 100, 0))
                    .with(createPropertyAnimator(like, "scaleX", 0.9f, 1, 50, 150))
                    .with(createPropertyAnimator(like, "scaleY", 0.9f, 1, 50, 150))
                    .with(createTranslationYAnimator(like, 0, -600, 800, 400))
                    .with(createAlphaAnimator(like, 1, 0, 300, 400))
                    .with(createPropertyAnimator(like, "scaleX", 1, 3, 700, 400))
                    .with(createPropertyAnimator(like, "scaleY", 1, 3, 700, 400));
            animatorSet.start();

            // Adding the listener after start() still catches the end, because the end callback
            // only comes once the longest child, the 1200 ms rise, has finished.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // removeViewInLayout detaches the finished heart without requesting a new
                    // layout pass.
                    removeViewInLayout(like);
                }
            });
        }
        // The default result is returned whether or not a heart was added.
        return super.onTouchEvent(event);
    }

}
