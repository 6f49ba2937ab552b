/*
 * Layers loading covers over its content: a default cover and a dating cover, each playing an
 * animated GIF loaded with Glide, plus a text line with a random poetry quote. All three start
 * hidden, and callers show or hide each one separately. Hiding a cover fades its alpha to 0 over
 * 200 ms, then sets it GONE and restores alpha; showing a cover first cancels any running fade so
 * its end callback cannot hide the cover again. The view sets itself as click listener on all
 * three with an empty handler, which makes them clickable so taps stop at a visible cover.
 */
package com.cyrifen.show.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;

/**
 * Unity进入房间显示加载封面View
 */
public class UnityLoadingView extends RelativeLayout implements View.OnClickListener {

    private final static String TAG = UnityLoadingView.class.getSimpleName();
    private final static boolean DEBUG = true;

    private LinearLayout defaultLayout;
    private ImageView defaultImage;
    private FrameLayout datingFrame;
    private ImageView datingImage;
    private RequestManager glideManager;
    /**
     * Holds the latest hide animation for each cover so a later show can cancel it.
     */
    private AnimatorSet datingFadeAnimation, defaultFadeAnimation;

    /**
     * Quotes picked at random by setPoetryLoadingView; each \n starts a new line in the TextView.
     */
    private static String[] poetryLines = new String[] { "我们一度梦见彼此是陌生人，\n醒来时发现彼此是相亲相爱的。", "我的心是旷野的鸟，\n在你的眼睛里找到了它的天空。",
            "它是大地的泪点，\n使她的微笑保持着青春不谢。", "如果你因失去了太阳而流泪，\n那么你也失去了群星。", "你看不见你自己，\n你所看见的只是你的影子。", "决不要害怕刹那－－永恒之声这样唱着。",
            "\"完全\"为了对\"不全\"的爱，\n把自己装饰得美丽。", "使生如夏花之绚烂，\n死如秋叶之静美。", "白云谦卑地站在天边，\n晨光给它披上壮丽的光彩。", "尘土承受屈辱，\n却以鲜花来回报。", "刀鞘保护刀的锋利，\n它自己则满足于它的迟钝。", "当我们是大为谦卑的时候，\n便是我们最近于伟大的时候。",
            "眼睛不能看到你，\n因为你是眼睛中的瞳仁；\n心灵不能了解你，\n因为你是内心深处的秘密。", "离你越近的地方，\n路途越远。", "最简单的音调，\n需要最艰苦的练习。", "我们把世界看错了，\n反说世界欺骗我们。", "情是理解和体贴的别名。", "我们热爱这个世界时，\n才真正活在这个世界上。",
            "花朵以芬芳熏香了空气，\n但它的最终任务，\n是把自己献给你。", "青春是没有经验和任性的。", "有生命力的理想决不能象钟表一样，\n精确计算它的每一秒钟。", "不要试图去填满生命的空白，\n因为，音乐就来自那空白深处。", "最好的东西都不是独来的，\n它伴了所有的东西同来。", "鸟儿愿为一朵云，云儿愿为一只鸟。" };

    private TextView mLoadingText;

    public UnityLoadingView(Context context) {
        this(context, null);
    }

    public UnityLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the child views exist as soon as the view is built.
     */
    public UnityLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_unity_loading_view, this, true);
        initViews(context);
    }

    private void initViews(Context context) {
        defaultLayout = findViewById(R.id.default_layout);
        defaultImage = findViewById(R.id.default_image);

        datingFrame = findViewById(R.id.dating_frame);
        datingImage = findViewById(R.id.dating_image);

        mLoadingText = findViewById(R.id.mLoadingText);

        defaultLayout.setVisibility(View.GONE);
        datingFrame.setVisibility(View.GONE);

        mLoadingText.setVisibility(View.GONE);

        defaultLayout.setOnClickListener(this);
        datingFrame.setOnClickListener(this);
        mLoadingText.setOnClickListener(this);

        // Glide requests are tied to the context passed in; both GIFs start loading now, while
        // their covers are still hidden.
        glideManager = Glide.with(context);
        glideManager.asGif().load(Integer.valueOf(R.drawable.loading_avatar_gif)).into(defaultImage);
        glideManager.asGif().load(Integer.valueOf(R.drawable.loading_hearts_gif)).into(datingImage);
    }

    /**
     * Unity 加载相亲相爱封面
     */
    public void setDatingLoadingView(boolean isShow) {
        if (isShow) {
            // Listeners are removed before cancel so the end callback, which would set the frame
            // GONE, does not run; alpha is reset because the fade may have stopped midway.
            if (datingFadeAnimation != null) {
                datingFadeAnimation.removeAllListeners();
                datingFadeAnimation.cancel();
                datingFrame.setAlpha(1f);
            }
            datingFrame.setVisibility(View.VISIBLE);
        } else {
            AnimatorSet animation = new AnimatorSet();
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(200);
            animation.play(ObjectAnimator.ofFloat(datingFrame, "alpha", 1f, 0f));
            datingFadeAnimation = animation;
            animation.start();
            // The listener is added after start(), so it may miss the start callback; only the end
            // callback does work, after the 200 ms fade.
            animation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    datingFrame.setVisibility(View.GONE);
                    // Restoring alpha after hiding lets the next show appear fully opaque without
                    // its own reset.
                    datingFrame.setAlpha(1f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

    }

    /**
     * Unity 加载默认房间封面
     */
    public void setDefaultLoadingView(boolean isShow) {
        if (isShow) {
            // Same cancel-then-show sequence as the dating cover, applied to the default layout.
            if (defaultFadeAnimation != null) {
                defaultFadeAnimation.removeAllListeners();
                defaultFadeAnimation.cancel();
                defaultLayout.setAlpha(1f);
            }
            defaultLayout.setVisibility(View.VISIBLE);
        } else {
            AnimatorSet animation = new AnimatorSet();
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(200);
            animation.play(ObjectAnimator.ofFloat(defaultLayout, "alpha", 1f, 0f));
            defaultFadeAnimation = animation;
            animation.start();
            animation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    defaultLayout.setVisibility(View.GONE);
                    defaultLayout.setAlpha(1f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

    }

    /**
     * Unity加载界面显示诗词
     */
    public void setPoetryLoadingView(boolean isShow) {
        Logger2.log(TAG + "onUnityConnetServerEvent UnityConnetServerEvent " + "mLoadingText：" + mLoadingText + " isShow："
                + isShow);
        if (mLoadingText != null) {
            if (isShow) {
                // Math.random() lies in [0,1), so the index stays between 0 and length - 1; with
                // 24 lines, 0.99 gives index 23.
                int index = (int) (poetryLines.length * Math.random());
                mLoadingText.setText(poetryLines[index]);
            }
            // Hiding only changes visibility; the old quote stays until the next show replaces it.
            mLoadingText.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
