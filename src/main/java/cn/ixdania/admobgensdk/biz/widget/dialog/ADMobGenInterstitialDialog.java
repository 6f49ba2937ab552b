/*
 * Shows a supplied ad view in a full-window dialog whose layout depends on screen orientation. The
 * view is moved out of any current parent into the content container, a platform logo is added
 * over it, and the only way to close the dialog is the close button, since back and outside taps
 * are disabled.
 */
package cn.ixdania.admobgensdk.biz.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.ixdania.admobgensdk.R;
import cn.ixdania.admobgensdk.ad.AdLogoUtil;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenInterstitialAdListener;
import cn.ixdania.admobgensdk.ad.listener.SingleClickListener;

public class ADMobGenInterstitialDialog extends Dialog {

    private ADMobGenInterstitialAdListener adListener;
    private ImageView closeButton;

    /**
     * isHorScreen picks the landscape layout; platform selects the logo and view may be null,
     * leaving the container with only the logo.
     */
    public ADMobGenInterstitialDialog(@NonNull Context context, boolean isHorScreen, String platform, View view, ADMobGenInterstitialAdListener listener) {
        super(context, R.style.admobgen_aggregate_reward_common_dialog);
        if (isHorScreen) {
            setContentView(R.layout.dialog_admobgensdk_interstitial_hor);
        } else {
            setContentView(R.layout.dialog_admobgensdk_interstitial);
        }
        adListener = listener;
        initView(platform, view);
        initListener();
        initLp();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    private void initView(String platform, View view) {
        closeButton = findViewById(R.id.ivClose);
        RelativeLayout rlContent = findViewById(R.id.rlContent);
        // Clears whatever the layout placed in the container so only the ad view and logo remain.
        rlContent.removeAllViews();
        if (view != null) {
            // A view can have only one parent, so it is detached before being added here.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            rlContent.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Added after the ad view, so the logo sits above it in the container.
        AdLogoUtil.addDefaultImageLogo(rlContent, platform, true, 14);
    }


    private void initLp() {
        try {
            Window window = getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                // A dim of 0.55 darkens what lies behind the dialog to a bit over half.
                attributes.dimAmount = 0.55f;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
