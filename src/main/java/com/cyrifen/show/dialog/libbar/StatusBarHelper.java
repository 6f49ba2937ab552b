package com.cyrifen.show.dialog.libbar;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Makes the status bar of an activity, fragment or dialog fragment transparent, sizes a
 * placeholder view to the bar's height and picks light or dark bar icons.
 */
public class StatusBarHelper {

    private final Activity activity;
    private final DialogFragment dialogFragment;
    private boolean darkFont;
    private StatusBarFlag flag = StatusBarFlag.FLAG_SHOW_BAR;

    private StatusBarHelper(Activity activity, DialogFragment dialogFragment) {
        this.activity = activity;
        this.dialogFragment = dialogFragment;
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(activity, null);
    }

    public static StatusBarHelper with(Fragment fragment) {
        return new StatusBarHelper(fragment.getActivity(),
                fragment instanceof DialogFragment ? (DialogFragment) fragment : null);
    }



    public StatusBarHelper darkFont(boolean dark, float alpha) {
        this.darkFont = dark;
        return this;
    }

    public StatusBarHelper setFlag(StatusBarFlag flag) {
        this.flag = flag;
        init();
        return this;
    }

    /**
     * Applies the settings to the window.
     */
    public void init() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (flag == StatusBarFlag.FLAG_HIDE_NAVIGATION_BAR) {
            ui |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.getDecorView().setSystemUiVisibility(ui);
    }

    /**
     * Gives the placeholder view the status bar's height.
     */
    public StatusBarHelper statusBarView(View view) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.height = getStatusBarHeight(view);
                view.setLayoutParams(params);
            }
        }
        return this;
    }

    /**
     * Puts the window's bars back as they were.
     */
    public void release() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    private Window getWindow() {
        if (dialogFragment != null) {
            Dialog dialog = dialogFragment.getDialog();
            return dialog == null ? null : dialog.getWindow();
        }
        return activity == null ? null : activity.getWindow();
    }

    private static int getStatusBarHeight(View view) {
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
    }
}
