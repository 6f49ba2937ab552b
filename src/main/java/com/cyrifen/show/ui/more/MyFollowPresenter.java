/*
 * Loads pages of followed users and changes a follow relation over HTTP for MyFollowActivity,
 * reporting results through the FollowView methods on mRootView. Each public method checks the
 * network and builds a request that carries the user's auth token. When the server answers with
 * code 410, the same call is repeated once through a private overload whose retried flag stops
 * further repeats. onDestroy clears the injected application and helpers, after which loadFollows
 * returns at once.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.http.request.GetRequest2;
import com.cyrifen.http.request.PostRequest2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.UserFollow;
import com.cyrifen.show.model.entity.UserRelation;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

@ActivityScope
public class MyFollowPresenter extends BasePresenter<ViewContracts.FollowView> {

	private RxErrorHandler errorHandler;
	private Application application;
	@Inject
	DataManager dataStore;


	private AppManager storage;

	@Inject
	public MyFollowPresenter(RxErrorHandler errorHandler, AppManager storage,
							 Application application
	) {

		this.application = application;
		this.errorHandler = errorHandler;
		this.storage = storage;
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
	void onCreate() {

	}

	/**
	 * loadFollows checks application, so once it is null here no further page requests are made.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.errorHandler = null;
		this.storage = null;
		this.application = null;

	}

	public void loadFollows(SnapShowApplication app, boolean isRefresh, int lastid,int limit) {
		loadFollows(app, isRefresh, lastid, limit, false);
	}

	/**
	 * The view is told about the network state before anything else; when offline, that call ends
	 * the animation and no request is made. The GET sends lastid as the cursor and limit as the
	 * page size, both as strings.
	 */
	private void loadFollows(SnapShowApplication app, boolean isRefresh, int lastid,int limit, boolean retried) {
		Logger2.log(true,TAG, "getFollowData  isRefresh：" + isRefresh + " lastid：" + lastid + " limit：" + limit);

		if (application == null) return;
		if (mRootView != null) mRootView.onAvailableNetwork(NetworkUtils.isNetworkAvailable(application),isRefresh);
		if (!NetworkUtils.isNetworkAvailable(application)) return;

		GetRequest2 getRequest2 = EasyHttp.get("api/v9/relation/favorites")
				.config(HttpConfig.get())
				.headers("token", AppUtils.getAuthToken(app.getUserToken()))
				.params("lastid", String.valueOf(lastid))
				.params("limit", String.valueOf(limit));

		getRequest2.execute(new HttpCallback<List<UserFollow>>() {
			@Override
			public void onError(ApiException apiException) {
				Logger2.log(true,TAG, "getFollowData EasyHttp_onError code：" + apiException.getCode() + " exception：" + apiException.getMessage());
				// Transport and parse errors only end the animation; no toast is shown here.
				if (mRootView != null) mRootView.onDataFail(isRefresh);
			}

			@Override
			public void onSuccess(ApiResult<List<UserFollow>> apiResult) {
				Logger2.log(true,TAG, "getFollowData EasyHttp_onSuccess apiResult：" + apiResult.toString());
				// Code 410 resends the same request once; a second 410 is handled like any other
				// code.
				if (apiResult.getError_code() == 410 && !retried) {
					loadFollows(app,isRefresh, lastid,limit, true);
				} else {
					// The view receives the data even when the code is not 200, and the server's
					// reason is then shown as a toast.
					if (mRootView != null) mRootView.onDataSuccess(isRefresh, lastid, apiResult.getData());

					if (apiResult.getError_code() != 200) {
						ToastUtils.showToastShort(application, apiResult.getError_reason());
					}
				}
			}
		});
	}

	public void updateRelation(SnapShowApplication app, UserFollow userInfo) {
		updateRelation(app, userInfo, false);
	}

	/**
	 * The network check runs before the argument check, so an offline tap still toasts even when
	 * the row is null. Rows with an id of 0 or below are ignored.
	 */
	private void updateRelation(SnapShowApplication app, UserFollow userInfo, boolean retried) {

		Logger2.log(true,TAG,"putRelationUserData  userInfo：");
		if (!NetworkUtils.isNetworkAvailable(app)) {
			AppUtils.hideLoadingLayout(mRootView == null ? null:mRootView.getLoadLayout());
			ToastUtils.showToastShortRes(app,R.string.toast_network_unavailable);
			return;
		}
		if (userInfo == null || userInfo.getId() <= 0) {
			return;
		}

		JSONObject mainJson = new JSONObject();
		try {
			// Sends the opposite of the row's current state, so a row whose isFollow is true asks
			// to unfollow.
			mainJson.put("follow",!userInfo.isFollow());// 关注: true  取消 :false
			mainJson.put("user_id",userInfo.getId());

		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToastShortRes(app,R.string.toast_exception_http_param);
			return;
		}
		Logger2.log(true,TAG,"putRelationUserData  json："+mainJson.toString());

		// The overlay shown here is hidden on error and on the final response, but not between a
		// 410 and its repeat.
		AppUtils.showLoadingLayout(mRootView == null ? null:mRootView.getLoadLayout(),app.getResources().getString(R.string.loading_msg_data));
		PostRequest2 postRequest = EasyHttp.post("api/v9/relation/set")
				.config(HttpConfig.get())
				.headers("token", AppUtils.getAuthToken(app.getUserToken()))
				.upJson(mainJson.toString());

		postRequest.execute(new HttpCallback<UserRelation>() {
			@Override
			public void onError(ApiException apiException) {
				Logger2.log(true,TAG,"putRelationUserData EasyHttp_onError ApiException："+apiException.getMessage());
				AppUtils.hideLoadingLayout(mRootView == null ? null:mRootView.getLoadLayout());
				ToastUtils.showApiExceptionToast(application, apiException);
			}

			@Override
			public void onSuccess(ApiResult<UserRelation> apiResult) {
				Logger2.log(true,TAG,"putRelationUserData EasyHttp_onSuccess apiResult："+apiResult.toString());
				if (apiResult.getError_code() == 410 && !retried) {
					// On the first 410 the call is repeated once with the overlay still showing,
					// and showLoading runs again.
					updateRelation(app, userInfo, true);
				} else {
					AppUtils.hideLoadingLayout(mRootView == null ? null:mRootView.getLoadLayout());
					// Only a 200 result updates the rows; any other code, including a second 410,
					// shows the server's reason as a toast.
					if (apiResult.getError_code() == 200 && mRootView != null) {
						mRootView.onRelationUser(userInfo,apiResult.getData());
					} else {
						ToastUtils.showToastShort(application, apiResult.getError_reason());
					}
				}

			}
		});
	}
}
