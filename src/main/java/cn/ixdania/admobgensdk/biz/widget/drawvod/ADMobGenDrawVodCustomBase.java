package cn.ixdania.admobgensdk.biz.widget.drawvod;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Full-screen view of a draw video ad: the platform's video view, with the title, description and
 * an action button over its bottom.
 */
public abstract class ADMobGenDrawVodCustomBase extends RelativeLayout {
    private TextView clickView;

    public ADMobGenDrawVodCustomBase(Activity activity) {
        super(activity);
    }

    public abstract void onClickImp();

    public abstract void onExposureImp();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onExposureImp();
    }

    public TextView getClickView() {
        return clickView;
    }

    /**
     * @param autoPlay whether the platform view starts playing by itself
     * @param muted    whether it plays without sound
     */
    public void initVideoData(View videoView, String desc, String title, String platform, boolean autoPlay, boolean muted) {
        removeAllViews();
        if (videoView != null) {
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        LinearLayout info = new LinearLayout(getContext());
        info.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        info.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setText(title);
        TextView descView = new TextView(getContext());
        descView.setTextColor(Color.WHITE);
        descView.setText(desc);
        clickView = new TextView(getContext());
        clickView.setGravity(Gravity.CENTER);
        clickView.setTextColor(Color.WHITE);
        clickView.setBackgroundColor(0xFF3385FF);
        clickView.setPadding(padding, padding / 2, padding, padding / 2);
        clickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickImp();
            }
        });
        info.addView(titleView);
        info.addView(descView);
        info.addView(clickView);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(info, params);
    }
}
