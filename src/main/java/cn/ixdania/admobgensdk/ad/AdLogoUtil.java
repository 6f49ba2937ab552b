package cn.ixdania.admobgensdk.ad;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixdania.admobgensdk.R;

/**
 * The small marks an ad carries: the "ad" label with the platform in a corner, and the skip button
 * of a splash.
 */
public final class AdLogoUtil {
    private AdLogoUtil() {
    }

    /**
     * Adds the ad label (e.g. "广告 · gdt") to the bottom corner of the layout.
     *
     * @param right    bottom right corner, otherwise bottom left
     * @param textSize label text size in sp
     */
    public static void addDefaultImageLogo(RelativeLayout layout, String platform, boolean right, int textSize) {
        if (layout == null || layout.findViewWithTag("admobgen_logo") != null) {
            return;
        }
        TextView logo = new TextView(layout.getContext());
        logo.setTag("admobgen_logo");
        logo.setText(layout.getContext().getString(R.string.admobgensdk_logo, platform == null ? "" : platform));
        logo.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize * 0.6f);
        logo.setTextColor(Color.WHITE);
        logo.setBackgroundColor(0x66000000);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(right ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        layout.addView(logo, params);
    }

    /**
     * The skip button of a splash ad.
     */
    public static TextView getDefaultJumpView(Activity activity) {
        TextView jump = new TextView(activity);
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        jump.setPadding(2 * padding, padding, 2 * padding, padding);
        jump.setGravity(Gravity.CENTER);
        jump.setTextColor(Color.WHITE);
        jump.setBackgroundColor(0x66000000);
        jump.setText(R.string.admobgensdk_skip);
        return jump;
    }
}
