/*
 * Fragment-scoped presenter for the same view contract that keeps the injected error handler,
 * AppManager and Application and drops all three in onDestroy after the base teardown; it adds no
 * behaviour of its own.
 */
package com.cyrifen.show.ui.main;

import android.app.Application;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyrifen.mana.di.scope.FragmentScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class BaseFragmentPresenter extends BasePresenter<VideoSquareContract.VideoSquareView> {
    private RxErrorHandler errorHandler;
    private AppManager integrationManager;

    private Application application;

    @Inject
    public BaseFragmentPresenter(RxErrorHandler handler, AppManager integrationManager, Application application) {
        this.errorHandler = handler;
        this.integrationManager = integrationManager;
        this.application = application;
    }

    /**
     * Empty hook that runs on the owner's ON_CREATE event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.integrationManager = null;
        this.application = null;
    }
}
