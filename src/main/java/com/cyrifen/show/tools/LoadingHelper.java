package com.cyrifen.show.tools;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cyrifen.mana.mvp.LoadingParams;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.widget.LoadingLayout;

/**
 * The loading, token and status bar helpers of {@link AppUtils}, with the names some screens use.
 */
public class LoadingHelper extends AppUtils {

    public static void show(LoadingLayout loadingLayout, LoadingParams params) { showLoadingLayout(loadingLayout, null); }

    /**
     * Sizes the view to the status bar (the notch on notched screens) and returns that height.
     */
    public static int getStatusBarHeight(Context context, View statusBar) {
        adjustViewHeight(context, statusBar);
        return statusBar.getLayoutParams().height;
    }
}
