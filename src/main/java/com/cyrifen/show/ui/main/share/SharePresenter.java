/*
 * Presenter for the share screen, scoped to one activity, built by injection with an error
 * handler, an app manager and the Application, each kept in a field. Paging state starts at page
 * number 1 with firstLoad true. setShareTask has an empty body.
 */
package com.cyrifen.show.ui.main.share;

import android.app.Application;

import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.ui.main.VideoSquareContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class SharePresenter extends BasePresenter<VideoSquareContract.View2> {
    private RxErrorHandler errorHandler;
    private int pageIndex;
    private int pageNumber = 1;
    private boolean firstLoad = true;
    private AppManager dataManager;
    private Application application;

    public void setShareTask(ShareTask shareTask) {
    }

    @Inject
    public SharePresenter(RxErrorHandler errorHandler, AppManager dataManager, Application application) {
        this.application = application;
        this.errorHandler = errorHandler;
        this.dataManager = dataManager;
    }
}
