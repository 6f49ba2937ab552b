/*
 * Fetches one page of an idol's videos for the list fragment and reports back through the view
 * contract. The public loadVideos starts a request that has not been retried. The private one
 * sends a GET with the token header and the lastid and limit parameters. Unlike the grid
 * presenter, only a 200 answer reaches onVideoList. Every other answer stops the spinner through
 * onVideoListEnd, and non-200 codes also show the server's reason as a toast.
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
public class SpaceListPresenter extends BasePresenter<ViewContracts.VideoListView> {

    private RxErrorHandler errorHandler;
    private AppManager cache;
    private Application application;

	@Inject
	public SpaceListPresenter(RxErrorHandler handler, AppManager cache, Application application) {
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
     * The retry flag starts false, which allows one resend on a 410 answer.
     */
    public void loadVideos(SnapShowApplication application, int idolId, boolean isRefresh, int lastId, int limit) {
        loadVideos(application, idolId, isRefresh, lastId, limit, false);
    }

    private void loadVideos(SnapShowApplication application, int idolId, boolean isRefresh, int lastId, int limit, boolean retried) {
        Logger2.log("!!! getIdolData  idolId：" + idolId + " isRefresh：" + isRefresh + " lastid：" + lastId + " limit：" +limit );
        // The idol id is part of the path, and a lastid of 0 asks for the first page.
        EasyHttp.get("api/v1/idol/" + idolId + "/video")
                .baseUrl(HttpConfig.getBaseUrl())
                .headers("token", AppUtils.getAuthToken(application.getUserToken()))
                .params("lastid", String.valueOf(lastId))
                .params("limit", String.valueOf(limit))
                .execute(new HttpCallback<List<VideoItem>>(){

					@Override
                    public void onError(ApiException e) {
                        Logger2.log("!!! getUserInfoData EasyHttp_onError ApiException：" + e.getMessage());
                        if (null != mView) {
                            mView.onVideoListEnd(isRefresh);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResult<List<VideoItem>> apiResult) {
                        Logger2.log("!!! getUserInfoData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // On 410 the same request is sent again once with the same arguments;
                        // a repeated 410 ends the list.
                        if (apiResult.getError_code() == 410 && !retried) {
                            loadVideos( application, idolId, isRefresh, lastId, limit, true);
                        } else if (apiResult.getError_code() == 200) {
                            // Only a 200 answer hands data to the view; in every other case the
                            // list is left alone.
                            if(null != mView){
                                mView.onVideoList( isRefresh, lastId, apiResult.getData());
                            }
                        } else {
                            // Any other code, including a second 410, stops the spinner and then
                            // shows the server's reason as a toast.
                            if(null != mView){
                                mView.onVideoListEnd(isRefresh);
                            }
                            ToastUtil2.showShort(application, apiResult.getError_reason());
                        }
                    }
                });
    }
}
