/*
 * Presenter injected into UnityRecordActivity that asks for external storage permission once its
 * observed lifecycle reaches ON_CREATE. PermissionUtil reports the outcome to one of three
 * callbacks: success is only logged, a plain denial shows a message, and a denial with
 * never-ask-again asks the view to show settings. The constructor takes the error handler, app
 * manager and application, while dataManager is injected into its field afterwards.
 */
package com.cyrifen.show.ui.unity.record;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.utils.PermissionUtil;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.ui.ViewContracts;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class UnityRecordPresenter extends BasePresenter<ViewContracts.PermissionView> {

    private RxErrorHandler errorHandler;
    private AppManager appManager;
    private Application application;

    /**
     * Set after construction by field injection, so it is still null inside the constructor.
     */
    @Inject DataManager dataManager;


    @Inject
    public UnityRecordPresenter(RxErrorHandler handler, AppManager appManager, Application application) {

        this.application = application;
        this.errorHandler = handler;
        this.appManager = appManager;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        requestStoragePermission();
    }

    /**
     * References are dropped after the base cleanup; requestStoragePermission needs errorHandler
     * and rootView, so it must not run after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * 如果没有权限, 就申请获取权限
     */
    public void requestStoragePermission() {
        PermissionUtil.requestExternalStorage(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                Logger2.log(tag + "PermissionUtil onRequestPermissionSuccess 拿到写文件的权限");
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                rootView.showMessage("$$$    Request permissions failure");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                rootView.showSettings("$$$    Need to go to the settings");
            }
        }, rootView.getRxPermissions(), errorHandler);
    }

}
