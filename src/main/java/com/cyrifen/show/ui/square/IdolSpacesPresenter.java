/*
 * Fetches an idol's page data and toggles the current user's follow on that idol over HTTP, then
 * reports each outcome to the attached SquareView. Both request methods take the same path: check
 * connectivity, show a loading state, build the request with the shared headers and the formatted
 * user token, then handle the callback. In the callback, a 410 code sends the identical request
 * once more, a 418 error reports the user as prohibited, and any other non-200 code (or a second
 * 410) shows the server's reason as a toast. The view is null-checked before every use, and the
 * injected dependencies are cleared in onDestroy.
 */
package com.cyrifen.show.ui.square;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.bubing.tools.network.NetworkUtils;
import com.cyrifen.common.config.HeaderProvider;
import com.cyrifen.common.tools.Logger;
import com.cyrifen.http.HttpClient;
import com.cyrifen.http.callback.SimpleCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.request.HttpRequest;
import com.cyrifen.http.request.PostRequest;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.mana.di.scope.PresenterScope;
import com.cyrifen.mana.storage.PreferenceStore;
import com.cyrifen.mana.integration.RepositoryManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.mana.mvp.LoadingEvent;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.FollowData;
import com.cyrifen.show.model.entity.IdolInfo;
import com.cyrifen.show.tools.LoadingHelper;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.ui.SquareContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

@PresenterScope
public class IdolSpacesPresenter extends BasePresenter<SquareContract.SquareView> {

    @Inject
    PreferenceStore model;

    private RxErrorHandler errorHandler;
    private RepositoryManager repositoryManager;
    private Application application;

    /**
     * Constructor injection supplies the error handler, repository manager and Application. The
     * Application is kept so the callbacks can show toasts through it instead of through the
     * Context passed to each call.
     */
    @Inject
    public IdolSpacesPresenter(RxErrorHandler handler, RepositoryManager repositoryManager, Application application) {
        this.application = application;
        this.errorHandler = handler;
        this.repositoryManager = repositoryManager;
    }

    /**
     * Drops the injected references once the presenter is destroyed, so it does not keep them
     * alive afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.repositoryManager = null;
        this.application = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    /**
     * 获取偶像主页数据
     */
    public void getIdolData(final Context context, final SnapShowApplication application,
                            final int idolId) {
        getIdolData(context, application, idolId, false);
    }

    private void getIdolData(final Context context, final SnapShowApplication application,
                             final int idolId, final boolean retried) {
        Logger.log(logTag + "getIdolData  userInfo：");
        // Going offline returns before showLoading; a loading state left by the first attempt of a
        // 410 resend is hidden.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (view != null) {
                view.hideLoading();
            }
            ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        if (view != null) {
            view.showLoading(LoadingEvent.Event_Obtain);
        }
        // The idol id is appended to the path, e.g. idolId 42 gives "api/v2/idol/42", and the
        // token is sent as a query parameter.
        HttpRequest httpRequest = HttpClient.get("api/v2/idol/" + idolId)
                .headers(HeaderProvider.getHeaders())
                .params("token", LoadingHelper.getAuthToken(application.getUserToken()));
        httpRequest.execute(new SimpleCallback<IdolInfo>() {
            @Override
            public void onError(ApiException e) {
                Logger.log(logTag + " getIdolData EasyHttp_onError ApiException：" + e.getMessage());
                if (view != null) {
                    view.hideLoading();
                    // For a 418 error the view gets onUserProhibit. For every other error it gets
                    // onIdolSuccess(null), so it still leaves the loading state with no data. The
                    // error toast is shown in both cases.
                    if (e.getCode() == 418) {//用户被禁用
                        view.onUserProhibit();
                    } else {
                        view.onIdolSuccess(null);
                    }
                }
                ToastUtils.showApiExceptionToast(application, e);
            }

            @Override
            public void onSuccess(ApiResult<IdolInfo> t) {
                Logger.log(logTag + "getIdolData EasyHttp_onSuccess apiResult：" + t.toString());
                // A first 410 result re-invokes this method once with the same arguments and
                // returns before hideLoading; the repeated call shows the loading state again.
                if (t.getError_code() == 410 && !retried) {//重新请求
                    getIdolData(context, application, idolId, true);
                    return;
                }
                // The data is handed to the view before the code is checked, so the view also
                // receives getData() for non-200 results.
                if (view != null) {
                    view.hideLoading();
                    view.onIdolSuccess(t.getData());
                }
                if (t.getError_code() == 200) {//SUCCESS
                } else {//异常弹toast
                    // A 419 code additionally reports the idol as prohibited; the error reason
                    // toast is shown for every non-200 code.
                    if (view != null && t.getError_code() == 419) {
                        view.onIdolProhibit();
                    }
                    ToastUtils.showToastShort(application, t.getError_reason());
                }

            }
        });
    }

    /**
     * 关注或取消关注偶像
     */
    public void putFollowData(final Context context, final SnapShowApplication application,
                              final IdolInfo idol) {
        putFollowData(context, application, idol, false);
    }

    private void putFollowData(final Context context, final SnapShowApplication application,
                               final IdolInfo idol, final boolean retried) {
        Logger.log(logTag + "putFollowData  userInfo：");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (view != null) {
                view.hideLoading();
            }
            ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
            return;
        }
        //请求体：切换关注状态
        JSONObject content = new JSONObject();
        try {
            // The body asks for the opposite of the current state, e.g. isFollowed() true sends
            // {"follow":false}.
            content.put("follow", !idol.isFollowed());
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building the body aborts before the loading state is shown.
            ToastUtils.showToastShortRes(context, R.string.toast_exception_http_param);
            return;
        }

        if (view != null) {
            view.showLoading(LoadingEvent.Event_Submit);
        }

        // POSTs to the idol's follow path, e.g. id 7 gives "api/v2/idol/7/follow", with the token
        // as a parameter and the JSON body.
        PostRequest httpRequest = HttpClient.post("api/v2/idol/" + idol.getId() + "/follow")
                .headers(HeaderProvider.getHeaders())
                .params("token", LoadingHelper.getAuthToken(application.getUserToken()))
                .upJson(content.toString());
        httpRequest.execute(new SimpleCallback<FollowData>() {
            @Override
            public void onError(ApiException e) {
                Logger.log(logTag + "putFollowData EasyHttp_onError ApiException：" + e.getMessage());
                if (view != null) {
                    view.hideLoading();
                    // Unlike getIdolData, errors other than 418 trigger no further view callback
                    // here, only the toast below.
                    if (e.getCode() == 418) {//用户被禁用
                        IdolSpacesPresenter.this.view.onUserProhibit();
                    }
                }
                ToastUtils.showApiExceptionToast(application, e);
            }

            @Override
            public void onSuccess(ApiResult<FollowData> t) {
                Logger.log(logTag + "putFollowData EasyHttp_onSuccess apiResult：" + t.toString());
                // A first 410 result repeats the whole call once with the same IdolInfo,
                // including rebuilding the body from its still-unchanged follow state.
                if (t.getError_code() == 410 && !retried) {//重新请求
                    putFollowData(context, application, idol, true);
                    return;
                }
                if (view != null) {
                    view.hideLoading();
                }
                // On 200 the IdolInfo is flipped in place, only while a view is attached, and that
                // same object is passed to onFollowSuccess.
                if (t.getError_code() == 200) {//SUCCESS
                    if (view != null) {
                        idol.setFollowed(!idol.isFollowed());
                        if (t.getData() != null) {
                            // The returned follow count is clamped at zero, e.g. -1 becomes 0. If
                            // the response carries no data, the previous count is kept.
                            idol.setFollow_user_count(t.getData().getFollow_count() < 0 ? 0 : t.getData().getFollow_count());
                        }
                        IdolSpacesPresenter.this.view.onFollowSuccess(idol);
                    }
                } else {//异常弹toast
                    // For this request it is code 416, not 419, that reports the idol as
                    // prohibited.
                    if (view != null && t.getError_code() == 416) {
                        IdolSpacesPresenter.this.view.onIdolProhibit();
                    }
                    ToastUtils.showToastShort(application, t.getError_reason());
                }
            }
        });
    }

}
