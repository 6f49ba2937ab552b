/*
 * Loads one page of an idol's square videos over HTTP for the grid fragment and reports back
 * through the view contract. The public loadVideos starts a request that has not been retried. The
 * private one sends a GET with the user token header and the lastid and limit parameters. Its
 * callback then chooses between retrying, delivering data, stopping the spinner, a prohibit notice
 * and a toast. The view is reached through mView, which is checked for null before each call.
 */
package com.cyrifen.show.ui.square;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.mana.di.scope.FragmentScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class SpaceGridPresenter extends BasePresenter<ViewContracts.IdolVideoView> {

    private RxErrorHandler errorHandler;
    private AppManager cache;
    private Application application;

    @Inject
    public SpaceGridPresenter(RxErrorHandler handler, AppManager cache, Application application) {
        this.application = application;
        this.errorHandler = handler;
        this.cache = cache;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.cache = null;
        this.application = null;
    }

    /**
     * Entry point for the fragment. The retry flag starts false, so a 410 answer can be retried
     * once.
     */
    public void loadVideos(SnapShowApplication application, int idolId, boolean isRefresh, int lastId, int limit) {
        loadVideos(application, idolId, isRefresh, lastId, limit, false);
    }

    private void loadVideos(SnapShowApplication application, int idolId, boolean isRefresh, int lastId, int limit, boolean retried) {
        Logger2.log("!!! getIdolData  idolId：" + idolId + " isRefresh：" + isRefresh + " lastid：" + lastId + " limit：" +limit );
        // The idol id is part of the path, and a lastid of 0 asks for the first page.
        EasyHttp.get("api/v8/square/" + idolId + "/video")
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .params("lastid", String.valueOf(lastId))
                .params("limit", String.valueOf(limit))
                .execute(new HttpCallback<List<VideoItem>>(){
					
					@Override
                    public void onError(ApiException e) {
                        Logger2.log("!!! getUserInfoData EasyHttp_onError ApiException：" + e.getMessage());
                        if (null != mView) {
                            mView.onIdolVideoEnd(isRefresh);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<List<VideoItem>> apiResult) {
                        Logger2.log("!!! getUserInfoData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // On 410 the same request is sent again once with the same arguments;
                        // a repeated 410 ends the list.
                        if (apiResult.getError_code() == 410 && !retried) {
                            loadVideos( application, idolId, isRefresh, lastId, limit, true);
                        } else {
                            // The view gets the data for every code but a first 410, even on
                            // failure, so its spinner always stops; data may be null then.
                            if(null != mView){
                                mView.onIdolVideoList( isRefresh, lastId, apiResult.getData());
                            }
                            // In this branch, any code other than 200 shows the server's reason as
                            // a toast after the view has been updated.
                            if (apiResult.getError_code() != 200) {
                                if(null != mView) {
                                    // A 419 answer also tells the view that the idol is
                                    // prohibited, and the fragment passes this on to its listener.
                                    if (apiResult.getError_code() == 419)
                                        mView.onIdolProhibit();
                                }
                                ToastUtil2.showShort(application, apiResult.getError_reason());
                            }
                        }
                    }
                });
    }
}
