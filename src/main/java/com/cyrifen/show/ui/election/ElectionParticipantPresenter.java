/*
 * Dagger creates this presenter in activity scope with the error handler, app manager and
 * application, and fills dataManager through member injection. It issues no requests of its own.
 * onDestroy clears the three constructor references after the base class's own cleanup.
 */
package com.cyrifen.show.ui.election;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.ui.ViewContracts;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 *
 * 参选者列表
 */
@ActivityScope
public class ElectionParticipantPresenter extends BasePresenter<ViewContracts.CommonView> {
    /**
     * Set by member injection after the constructor runs, so it is still null inside the
     * constructor.
     */
    @Inject
    DataManager dataManager;

    private RxErrorHandler rxErrorHandler;
    private AppManager appManager;
    private Application application;

    @Inject
    public ElectionParticipantPresenter(RxErrorHandler handler, AppManager manager, Application application) {
        this.application = application;
        this.rxErrorHandler = handler;
        this.appManager = manager;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }


    @Override
    public void onDestroy() {
        // The base cleanup runs first, while the references below are still set.
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.application = null;
    }
}
