package com.cyrifen.mana.di.component;

import android.app.Application;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.data.helper.AppDataHelper;
import com.cyrifen.mana.image.loader.ImageLoader;
import com.cyrifen.mana.manager.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * App-wide objects every screen component depends on. No annotation processor runs, so the app
 * builds it by hand as an AppComponent.Impl. The get* spellings are one-line aliases that some
 * components use.
 */
public interface AppComponent {

    Application application();

    DataManager dataManager();

    AppManager appManager();

    RxErrorHandler rxErrorHandler();

    AppDataHelper settings();

    ImageLoader imageLoader();

    default Application getApplication() {
        return application();
    }

    default DataManager getDataManager() {
        return dataManager();
    }

    default AppManager getConfig() {
        return appManager();
    }

    default RxErrorHandler getRxErrorHandler() {
        return rxErrorHandler();
    }

    /**
     * One instance of each object for the application's lifetime.
     */
    final class Impl implements AppComponent {
        private final Application application;
        private final DataManager dataManager;
        private final AppManager appManager;
        private final RxErrorHandler rxErrorHandler;
        private final AppDataHelper settings = new AppDataHelper();
        private final ImageLoader imageLoader;

        public Impl(Application application, String prefsName, RxErrorHandler rxErrorHandler, ImageLoader imageLoader) {
            this.application = application;
            this.dataManager = new DataManager(application, prefsName);
            this.appManager = new AppManager(application);
            this.rxErrorHandler = rxErrorHandler;
            this.imageLoader = imageLoader;
        }

        @Override
        public Application application() {
            return application;
        }

        @Override
        public DataManager dataManager() {
            return dataManager;
        }

        @Override
        public AppManager appManager() {
            return appManager;
        }

        @Override
        public RxErrorHandler rxErrorHandler() {
            return rxErrorHandler;
        }

        @Override
        public AppDataHelper settings() {
            return settings;
        }

        @Override
        public ImageLoader imageLoader() {
            return imageLoader;
        }
    }
}
