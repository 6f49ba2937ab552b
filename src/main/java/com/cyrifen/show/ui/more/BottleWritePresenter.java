/*
 * Posts a written bottle to the server and reports the result to the bound view. writeBottle
 * builds a JSON body holding the mail text and sends it with the user's token as a header. The
 * callback then branches on the returned error code: 410 resends the same request once, 450 tells the
 * view the login is in use elsewhere, 200 reports success, and any other code shows the server's
 * reason as a toast. rootView can be null once the view is detached, so every call on it is
 * guarded. onDestroy clears the injected collaborators.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

@ActivityScope
public class BottleWritePresenter extends BasePresenter<ViewContracts.BottleWriteView> {

    /**
     * These three are set by the injecting constructor and cleared in onDestroy.
     */
    private RxErrorHandler errorHandler;
    private AppManager configStore;
    private Application application;
    @Inject
    DataManager appManager;

    @Inject
    public BottleWritePresenter(RxErrorHandler handler, AppManager configStore, Application application) {
        super();
        this.errorHandler = handler;
        this.configStore = configStore;
        this.application = application;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.configStore = null;
        this.application = null;
    }

    /**
     * app supplies the token and the context for toasts. mail is sent under the key "mail" and
     * handed back to the view on success or error.
     */
    public void writeBottle(final SnapShowApplication app,final String mail) {
        writeBottle(app, mail, false);
    }

    private void writeBottle(final SnapShowApplication app,final String mail, final boolean retried) {
        Logger2.log(true, TAG, "postBottleWriteData" + " mail：" + mail);
        JSONObject jsonObject = new JSONObject();
        try {
            // If the body cannot be built, a toast is shown and no request is sent.
            jsonObject.put("mail", mail);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastShortRes(app,R.string.toast_exception_http_param);
            return;
        }

        EasyHttp.post("api/v7/bottle/write")
                .config(HttpConfig.getDefault())
                .headers("token", AppUtils.getAuthToken(app.getUserToken()))
                .upJson(jsonObject.toString())
                .execute(new HttpCallback<String>() {

                    @Override
                    public void onSuccess(ApiResult<String> stringApiResult) {
                        Logger2.log(true,TAG,"postBottleWriteData EasyHttp_onSuccess apiResult："+ stringApiResult.toString());
                        // 410: the request is sent again once
                        if(stringApiResult.getError_code()==410 && !retried){
                            // The retry is a complete new request with the same arguments; a
                            // second 410 is handled like any other code.
                            writeBottle(app,mail, true);
                            return;
                        }
                        // The success and 450 branches also need a live view. For example, code
                        // 200 arriving after the view detached falls through to the toast of
                        // getError_reason.
                        if (rootView != null && stringApiResult.getError_code() == 450) {
                            rootView.onLoginOther();
                        } else if(rootView!= null && stringApiResult.getError_code() == 200){
                            rootView.onBottleWrite(stringApiResult.getError_code(), mail);
                        }else{
                            ToastUtils.showToastShort(app,stringApiResult.getError_reason());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(true, TAG, "postBottleWriteData EasyHttp_onError ApiException：" + e.getMessage());
                        // Only 450 is handled without a toast. Every other failure code goes to
                        // the view as if it were a result code, and the exception is shown as a
                        // toast even when no view is bound.
                        if (rootView != null && e.getCode() == 450) {
                            rootView.onLoginOther();
                        } else {
                            if(rootView != null)
                            rootView.onBottleWrite(e.getCode(), mail);
                            ToastUtils.showApiExceptionToast(app,e);
                        }
                    }
                },false);
    }
}
