/*
 * Presenter for the start screen. On the lifecycle ON_CREATE event it asks for external storage
 * permission and reports a denial through the view's showMessage, or a permanent denial through
 * showError. It holds the injected error handler, app manager and application until onDestroy
 * releases them.
 */
package com.cyrifen.show.ui.start;

import android.app.Application;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyrifen.show.mana.di.scope.PresenterBinding;
import com.cyrifen.mana.utils.PermissionUtil;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@PresenterBinding
public class StartPresenter extends BasePresenter<StartContract.View> {
    private RxErrorHandler rxErrorHandler;
    private AppManager appManager;
    private Application application;

    /**
     * Flags that requestPermissions updates when initRequest is true; they change as soon as the
     * request is issued, not when its result arrives.
     */
    private int retryCount = 1;
    private boolean firstRequest = true;
    private int pendingCount;

    @Inject
    public StartPresenter(RxErrorHandler rxErrorHandler, AppManager appManager, Application application) {
        this.application = application;
        this.rxErrorHandler = rxErrorHandler;
        this.appManager = appManager;
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    void onCreate() {
        requestPermissions(true);
    }

    /**
     * The callbacks run later, once the permission result is known. Passing initRequest true
     * resets retryCount to 1, and clears firstRequest on the first such call.
     */
    public void requestPermissions(boolean initRequest) {
        PermissionUtil.requestExternalStorage(new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(List<String> permissions) {
                rootView.showMessage("Request permissions failure");
            }

            @Override
            public void onNeverAskAgain(List<String> permissions) {
                rootView.showError("Need to go to the settings");
            }
        }, rootView.getRxPermissions(), rxErrorHandler);

        if (initRequest) {
            retryCount = 1;
        }
        if (initRequest && firstRequest) {
            firstRequest = false;
        }
    }

    /**
     * Drops the injected references once the presenter is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.application = null;
    }

}
