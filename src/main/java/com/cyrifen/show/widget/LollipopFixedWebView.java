/*
 * Provides a WebView whose constructors all pass the caller's context through createCompatContext.
 * That method returns the context unchanged except on API 21 and 22, where it returns one made by
 * createConfigurationContext with a fresh Configuration.
 */
package com.cyrifen.show.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(createCompatContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(createCompatContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(createCompatContext(context), attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(createCompatContext(context), attrs, defStyle, defStyleRes);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(createCompatContext(context), attrs, defStyle, privateBrowsing);
    }

    /**
     * On Android 5.x, returns a context created with a new default configuration.
     */
    public static Context createCompatContext(Context context) {
        final int sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion < Build.VERSION_CODES.LOLLIPOP || sdkVersion >= Build.VERSION_CODES.M) { // Only for Android 5.0 to Android 5.1.1
            return context;
        }

        // new Configuration() starts from default values rather than copying the context's current
        // configuration.
        Configuration configuration = new Configuration();

        return context.createConfigurationContext(configuration);
    }
}
