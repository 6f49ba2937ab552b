package com.cyrifen.mana.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.cyrifen.mana.base.BaseApplication;

import java.util.Locale;

/**
 * Holds the application context and the language the user picked ("" = follow the system; else a
 * code such as "zh_CN"). The choice is kept in preferences and applied to the app's resources.
 */
public final class AppContextHolder {
    private static final String PREFS = "app_context";
    private static final String KEY_LANGUAGE = "language";
    private static AppContextHolder instance;
    private String language;

    private AppContextHolder() {
        language = getSavedLanguage();
    }

    public static synchronized AppContextHolder getInstance() {
        if (instance == null) {
            instance = new AppContextHolder();
        }
        return instance;
    }

    public static Context getContext() {
        return BaseApplication.instance();
    }

    /**
     * The system locale as language_COUNTRY, e.g. "en_US".
     */
    @SuppressWarnings("deprecation")
    public static String getLocaleString(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage() : locale.getLanguage() + "_" + locale.getCountry();
    }

    public String getLanguage() {
        return language;
    }

    public String getSavedLanguage() {
        return prefs().getString(KEY_LANGUAGE, "");
    }

    /**
     * Saves the choice and switches the app's resources to it; "" goes back to the system locale.
     */
    @SuppressWarnings("deprecation")
    public void setLanguage(String language) {
        this.language = language == null ? "" : language;
        prefs().edit().putString(KEY_LANGUAGE, this.language).apply();
        String[] parts = this.language.split("_");
        Locale locale = this.language.isEmpty() ? Locale.getDefault() : new Locale(parts[0], parts.length > 1 ? parts[1] : "");
        Configuration config = getContext().getResources().getConfiguration();
        config.setLocale(locale);
        getContext().getResources().updateConfiguration(config, getContext().getResources().getDisplayMetrics());
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
