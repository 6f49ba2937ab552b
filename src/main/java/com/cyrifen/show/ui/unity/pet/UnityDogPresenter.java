/*
 * Sends the pet screen's drift-bottle and task requests and routes each answer to the attached
 * ViewContracts.BottleView. Every public request method calls a private twin with retried set to
 * false. That twin builds an EasyHttp request carrying the user token, and its callback may call
 * the twin once more with retried set to true, so each public call makes at most two requests. The
 * bottle requests share one scheme of result codes: 450 tells the view to handle a login
 * elsewhere, 200 delivers the result, and other codes toast the server's reason. On create the
 * presenter asks for storage permission, and onDestroy drops its helpers.
 */
package com.cyrifen.show.ui.unity.pet;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.Gson;
import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.http.request.GetRequest2;
import com.cyrifen.http.request.PostRequest;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.utils.PermissionUtil;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.BottleMail;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

/**
 * Scoped to one activity. rootView comes from BasePresenter and can be null by the time a response
 * arrives, so the request callbacks test it before each view call.
 */
@ActivityScope
public class UnityDogPresenter extends BasePresenter<ViewContracts.BottleView> {

    // 由 Dagger 注入
    @Inject
    DataManager sharedPreferencesUtils; // SP存储


    /**
     * Used for the network check and its toast in the receive and verify requests. It is set to
     * null in onDestroy.
     */
    private Application application;                    // 用于网络检测和提示


    /**
     * Handed to PermissionUtil together with the storage permission request.
     */
    private RxErrorHandler errorHandler;                // RxJava 错误处理
    /**
     * Only stored here and cleared in onDestroy.
     */
    private AppManager appManager;

    /**
     * 定义构造函数
     */
    @Inject
    public UnityDogPresenter(RxErrorHandler handler, AppManager appManager, Application application) {
        this.application = application;
        this.errorHandler = handler;
        this.appManager = appManager;
    }

    /**
     * Called on the ON_CREATE lifecycle event, so the storage permission request starts as the
     * screen is created.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        // 请求存储权限
        requestStoragePermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 释放对象内存，防止内存泄露
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }


    /**
     * 接收漂流瓶请求
     */
    public void getBottleReceiveData(final SnapShowApplication snapShowApplication, final String type) {
        // Starts with retried set to false, so the 410 branch in the callback may repeat the
        // request exactly once.
        getBottleReceiveData(snapShowApplication, type, false);
    }

    private void getBottleReceiveData(final SnapShowApplication snapShowApplication, final String type, final boolean retried) {
        // Code 410 calls this method again once with the same arguments; a second 410 shows the
        // server's reason like any other code.
        Logger2.log(true, tag, "getBottleReceiveData");
        // 网络不可用
        if (!NetworkUtils.isNetworkAvailable(application)) {
            // Only this request and the verify request check the network first. With no connection
            // they toast and return without sending anything, and no view method is called.
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            return;
        }

        // The token is read from the application each time a request is built, so the 410 retry
        // reads it again. type is never sent to the server; it is only passed back to the view
        // together with the result.
        GetRequest2 request = EasyHttp.get("api/v7/bottle/receive")
                .config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(snapShowApplication.getUserToken()));
        request.execute(new HttpCallback<List<BottleMail>>() {

            /**
             * 网络请求失败
             */
            @Override
            public void onError(ApiException e) {
                Logger2.log(true, tag, "getBottleReceiveData EasyHttp_onError ApiException：" + e.getMessage());
                // With no view attached, a 450 error falls through to the generic exception toast
                // instead of the login handling.
                if (rootView != null && e.getCode() == 450) {
                    rootView.onLoginOther();
                } else {
                    ToastUtils.showApiExceptionToast(snapShowApplication, e);
                }
            }

            /**
             * 网络请求成功
             */
            @Override
            public void onSuccess(ApiResult<List<BottleMail>> data) {
                // The whole result is serialized with Gson only for this log line.
                Logger2.log(true, tag, "getBottleReceiveData EasyHttp_onSuccess apiResult：" + new Gson().toJson(data));
                // The success branches are checked in a fixed order: a first 410 retries, 450 goes
                // to login, 200 delivers the data, and anything else shows the server's reason.
                if (data.getError_code() == 410 && !retried) {
                    // 重新调用方法本身
                    getBottleReceiveData(snapShowApplication, type, true);
                } else if (rootView != null && data.getError_code() == 450) {
                    rootView.onLoginOther();
                } else if (rootView != null && data.getError_code() == 200) {
                    // data.getData() is the list of bottles from the server, and type is forwarded
                    // unchanged.
                    rootView.onBottleReceive(type, data.getData());
                } else {
                    // With no view attached, codes 450 and 200 also reach this branch, so the
                    // server's reason is toasted instead.
                    ToastUtils.showToastShort(snapShowApplication, data.getError_reason());
                }
            }

        }, false);
    }


    /**
     * 漂流瓶写请求
     */
    public void postBottleWriteData(final SnapShowApplication snapShowApplication, final String mail) {
        // Uses the same retry scheme as the receive request, but no network check comes before it.
        postBottleWriteData(snapShowApplication, mail, false);
    }

    private void postBottleWriteData(final SnapShowApplication snapShowApplication, final String mail, final boolean retried) {
        Logger2.log(true, tag, "postBottleWriteData mail：" + mail);
        // The body is a one-field JSON object; for example, mail "hi" gives {"mail":"hi"}. It is
        // sent with upJson alongside the token parameter.
        JSONObject postJSON = new JSONObject();
        try {
            postJSON.put("mail", mail);
        } catch (Exception e) {
            // If the body cannot be built, the user sees a parameter-error toast and no request
            // goes out.
            e.printStackTrace();
            ToastUtils.showToastShortRes(snapShowApplication, R.string.toast_exception_http_param);
            return;
        }

        PostRequest request = EasyHttp.post("api/v7/bottle/write")
                .config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(snapShowApplication.getUserToken()))
                .upJson(postJSON.toString());
        request.execute(new HttpCallback<String>() {

            @Override
            public void onError(ApiException e) {
                Logger2.log(true, tag, "postBottleWriteData EasyHttp_onError ApiException：" + e.getMessage());
                if (rootView != null && e.getCode() == 450) {
                    rootView.onLoginOther();
                } else {
                    // For any error other than 450, the view still receives the failing code
                    // through onBottleWrite before the toast appears.
                    if (rootView != null) {
                        rootView.onBottleWrite(e.getCode());
                    }
                    ToastUtils.showApiExceptionToast(snapShowApplication, e);
                }
            }

            @Override
            public void onSuccess(ApiResult<String> data) {
                Logger2.log(true, tag, "postBottleWriteData EasyHttp_onSuccess apiResult：" + data.toString());
                if (data.getError_code() == 410 && !retried) {
                    // 重新调用方法本身
                    postBottleWriteData(snapShowApplication, mail, true);
                } else if (rootView != null && data.getError_code() == 450) {
                    rootView.onLoginOther();
                } else if (rootView != null && data.getError_code() == 200) {
                    // The code is 200 at this point, so on success the view always receives 200.
                    rootView.onBottleWrite(data.getError_code());
                } else {
                    ToastUtils.showToastShort(snapShowApplication, data.getError_reason());
                }
            }
        }, false);
    }


    /**
     * 申请读写权限
     */
    public void requestStoragePermission() {
        // rootView and its RxPermissions are read when this method is called, so a view must be
        // attached by then. The listener methods only log, or pass fixed text to the view.
        PermissionUtil.requestExternalStorage(new PermissionUtil.PermissionListener() {
            @Override
            public void onSuccess() {
                Logger2.log(true, tag, "PermissionUtil onRequestPermissionSuccess 拿到写文件的权限");
            }

            @Override
            public void onFailure(List<String> permissions) {
                // The failure and settings cases hand fixed text to the view; any prompt shown to
                // the user is up to the view.
                rootView.showMessage("$$$    Request permissions failure");
            }

            @Override
            public void onNeedSettings(List<String> permissions) {
                rootView.showSettings("$$$    Need to go to the settings");
            }
        }, rootView.getRxPermissions(), errorHandler);
    }


    /**
     * 任务完成请求
     */
    public void postTaskFinishData(final SnapShowApplication snapShowApplication, final String identifier) {
        // Uses the same single-retry entry point as the other requests.
        postTaskFinishData(snapShowApplication, identifier, false);
    }

    private void postTaskFinishData(final SnapShowApplication snapShowApplication, final String identifier, final boolean retried) {
        Logger2.log(true, tag, "postTaskFinishData identifier：" + identifier);

        // 网络不可用
        if (! NetworkUtils.isNetworkAvailable(snapShowApplication)) {
            // Offline, this request just returns. The check uses the application passed in, not
            // the stored field, and shows no toast.
            return;
        }

        // If the body cannot be built, the stack trace is printed and the method returns. Unlike
        // the bottle posts, no toast is shown.
        JSONObject postData = new JSONObject();
        try {
            postData.put("identifier", identifier);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Logger2.log(true, tag, "postTaskFinishData upJson：" + postData.toString());

        PostRequest request = EasyHttp.post("api/v8/task/finish")
                .config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(snapShowApplication.getUserToken()))
                .upJson(postData.toString());
        request.execute(new HttpCallback<String>() {

            /**
             * 网络请求失败
             */
            @Override
            public void onError(ApiException e) {
                // Errors are only logged here. The view hears nothing and no toast appears.
                Logger2.log(true, tag, "postTaskFinishData EasyHttp_onError ApiException：" + e.getMessage());
            }

            /**
             * 网络请求成功
             */
            @Override
            public void onSuccess(ApiResult<String> data) {
                Logger2.log(true, tag, "postTaskFinishData EasyHttp_onSuccess apiResult：" + data.toString());
                // A first 410 retries once. A 450 or any other code, a second 410 included, is
                // ignored, with no login prompt or toast.
                if (data.getError_code() == 410 && !retried) {
                    // 重新调用方法本身
                    postTaskFinishData(snapShowApplication, identifier, true);
                } else if (rootView != null && data.getError_code() == 200) {
                    // onTaskFinish receives the data string from the response.
                    rootView.onTaskFinish(data.getData());
                }
            }

        });
    }


    /**
     * 漂流瓶校验请求
     */
    public void getBottleVerifyData(final SnapShowApplication snapShowApplication, final String mark, final String content) {
        // content is never sent; only the token and mark go to the server. content comes back to
        // the view through onBottleVerify together with the Boolean result.
        getBottleVerifyData(snapShowApplication, mark, content, false);
    }

    private void getBottleVerifyData(final SnapShowApplication snapShowApplication, final String mark, final String content, final boolean retried) {
        Logger2.log(true, tag, "getBottleVerifyData  mark：" + mark + " content：" + content);
        // 网络不可用
        if (!NetworkUtils.isNetworkAvailable(application)) {
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            return;
        }

        // mark is added as a second request parameter after the token.
        GetRequest2 request = EasyHttp.get("api/v7/bottle/verify")
                .config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(snapShowApplication.getUserToken()))
                .params("mark", mark);
        request.execute(new HttpCallback<Boolean>() {

            /**
             * 网络请求失败
             */
            @Override
            public void onError(ApiException e) {
                Logger2.log(true, tag, "getBottleVerifyData EasyHttp_onError ApiException：" + e.getMessage());
                if (rootView != null && e.getCode() == 450) {
                    rootView.onLoginOther();
                } else {
                    ToastUtils.showApiExceptionToast(snapShowApplication, e);
                }
            }

            /**
             * 网络请求成功
             */
            @Override
            public void onSuccess(ApiResult<Boolean> data) {
                Logger2.log(true, tag, "getBottleVerifyData EasyHttp_onSuccess apiResult：" + data.toString());
                // Like the other requests, only code 200 goes to the view through onBottleVerify;
                // any other code shows the server's reason as a toast.
                if (data.getError_code() == 410 && !retried) {
                    // 重新调用方法本身
                    getBottleVerifyData(snapShowApplication, mark, content, true);
                } else if (rootView != null && data.getError_code() == 450) {
                    rootView.onLoginOther();
                } else if (rootView != null && data.getError_code() == 200) {
                    rootView.onBottleVerify(content, data.getData());
                } else {
                    ToastUtils.showToastShort(snapShowApplication, data.getError_reason());
                }
            }

        }, false);
    }


    /**
     * 漂流瓶回复请求
     */
    public void postBottleReplyData(final SnapShowApplication snapShowApplication, final String mail, final String mark) {
        // Sends both mail and mark in the JSON body, for example {"mail":"hi","mark":"m1"}. No
        // network check comes before the request.
        postBottleReplyData(snapShowApplication, mail, mark, false);
    }

    private void postBottleReplyData(final SnapShowApplication snapShowApplication, final String mail, final String mark, final boolean retried) {
        Logger2.log(true, tag, "postBottleReplyData mail：" + mail + " mark：" + mark);
        // On a failure to build the body, this method shows the same parameter-error toast as the
        // write request and sends nothing.
        JSONObject postJSON = new JSONObject();
        try {
            postJSON.put("mail", mail);
            postJSON.put("mark", mark);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(snapShowApplication, R.string.toast_exception_http_param);
            return;
        }

        PostRequest request = EasyHttp.post("api/v7/bottle/reply")
                .config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(snapShowApplication.getUserToken()))
                .upJson(postJSON.toString());
        request.execute(new HttpCallback<String>() {

            @Override
            public void onError(ApiException e) {
                Logger2.log(true, tag, "postBottleReplyData EasyHttp_onError ApiException：" + e.getMessage());
                if (rootView != null && e.getCode() == 450) {
                    rootView.onLoginOther();
                } else {
                    if (rootView != null) {
                        // As with the write request, any error except 450 is also passed to the
                        // view, through onBottleReply, before the toast appears.
                        rootView.onBottleReply(e.getCode());
                    }
                    ToastUtils.showApiExceptionToast(snapShowApplication, e);
                }
            }

            @Override
            public void onSuccess(ApiResult<String> data) {
                Logger2.log(true, tag, "postBottleReplyData EasyHttp_onSuccess apiResult：" + data.toString());
                if (data.getError_code() == 410 && !retried) {
                    // 重新调用方法本身
                    postBottleReplyData(snapShowApplication, mail, mark, true);
                } else if (rootView != null && data.getError_code() == 450) {
                    rootView.onLoginOther();
                } else if (rootView != null && data.getError_code() == 200) {
                    // The code is 200 here, so the view always receives 200 on success.
                    rootView.onBottleReply(data.getError_code());
                } else {
                    ToastUtils.showToastShort(snapShowApplication, data.getError_reason());
                }
            }
        }, false);
    }


    /**
     * 漂流瓶已读请求
     */
    public void postBottleReadData(final SnapShowApplication snapShowApplication, final int id, final String type) {
        // Uses the same single-retry entry point as the other bottle posts; there is no network
        // check.
        postBottleReadData(snapShowApplication, id, type, false);
    }

    private void postBottleReadData(final SnapShowApplication snapShowApplication, final int id, final String type, final boolean retried) {
        Logger2.log(true, tag, "postBottleReadData id：" + id + " type：" + type);
        JSONObject postJSON = new JSONObject();
        try {
            // id is optional in the body. For example, id 5 with type "a" sends
            // {"id":5,"type":"a"}, while id 0 or a negative id sends only {"type":"a"}.
            if (id > 0) {
                postJSON.put("id", id);
            }
            postJSON.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(snapShowApplication, R.string.toast_exception_http_param);
            return;
        }

        PostRequest request = EasyHttp.post("api/v7/bottle/read")
                .config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(snapShowApplication.getUserToken()))
                .upJson(postJSON.toString());
        request.execute(new HttpCallback<String>() {

            @Override
            public void onError(ApiException e) {
                Logger2.log(true, tag, "postBottleReadData EasyHttp_onError ApiException：" + e.getMessage());
                if (rootView != null && e.getCode() == 450) {
                    rootView.onLoginOther();
                } else {
                    if (rootView != null) {
                        // On the error path the view gets an empty string instead of the caller's
                        // type, along with the error code.
                        rootView.onBottleRead("", e.getCode());
                    }
                    ToastUtils.showApiExceptionToast(snapShowApplication, e);
                }
            }

            @Override
            public void onSuccess(ApiResult<String> data) {
                Logger2.log(true, tag, "postBottleReadData EasyHttp_onSuccess apiResult：" + data.toString());
                if (data.getError_code() == 410 && !retried) {
                    // 重新调用方法本身
                    postBottleReadData(snapShowApplication, id, type, true);
                } else if (rootView != null && data.getError_code() == 450) {
                    rootView.onLoginOther();
                } else if (rootView != null && data.getError_code() == 200) {
                    // On success the view gets the caller's type and code 200.
                    rootView.onBottleRead(type, data.getError_code());
                } else {
                    ToastUtils.showToastShort(snapShowApplication, data.getError_reason());
                }
            }
        }, false);
    }


}
