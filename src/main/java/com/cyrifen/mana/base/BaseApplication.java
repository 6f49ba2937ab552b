package com.cyrifen.mana.base;

import android.app.Application;

import com.cyrifen.mana.di.component.AppComponent;

/**
 * Application base: holds the single instance and the AppComponent that BaseActivity and
 * BaseFragment hand to their screens' DI hooks. The subclass builds the component in onCreate.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    protected AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication instance() {
        return instance;
    }

    public static BaseApplication getBaseApplication() {
        return instance;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
