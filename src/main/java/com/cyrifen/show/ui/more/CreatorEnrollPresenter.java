/*
 * Runs a creator enrollment flow for either a personal or a company applicant. A GET to the
 * matching developer endpoint returns server storage paths, and these are written into the
 * caller's upload configs by type. The configs are then uploaded to OSS one at a time: each
 * success records its URL and moves on to the next index kept in shared state, and the finished
 * list goes to the view. The post methods send the form fields and the resulting URLs as a JSON
 * body, then pass the returned data to the view. Each public entry point checks the network first
 * and shows the loading layout, hides it when the request fails, and on a first 410 reply resends
 * once with the same arguments.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import com.telviza.base.baseutil.NetworkUtils;
import com.telviza.base.baseutil.ToastUtil2;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.di.scope.FragmentScope;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.DeveloperOssCallback;
import com.cyrifen.show.model.entity.OssCallback;
import com.cyrifen.show.model.entity.OssUploadConfig;
import com.cyrifen.show.oss.OssUploadUtil;
import com.cyrifen.show.oss.UploadListener;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;
import com.cyrifen.show.widget.LoadingLayout;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

/**
 * Presenter scoped to a fragment. The upload chain keeps its progress in two fields, so only one
 * chain should run at a time on a given instance.
 */
@FragmentScope
public class CreatorEnrollPresenter extends BasePresenter<ViewContracts.OssUploadView> {
    /**
     * The three constructor-injected references are cleared in onDestroy. After that, the post
     * callbacks that show toasts through this.application receive null.
     */
    private RxErrorHandler errorHandler;
    private AppManager model;
    private Application application;

    /**
     * Field-injected by the DI graph, unlike the three constructor values.
     */
    @Inject
    DataManager dataManager;

    /**
     * Index of the config now uploading. The success callback reads it to work out the next index,
     * so it must stay in step with the chain.
     */
    private int currentUploadIndex;
    /**
     * Set from fillServerPaths, which returns the caller's own list. Changes made here, such as
     * server paths and OSS URLs, therefore land on the objects the caller passed in.
     */
    private List<OssUploadConfig> ossUploadConfigs;

    @Inject
    public CreatorEnrollPresenter(RxErrorHandler handler, AppManager appManager, Application application) {
        this.errorHandler = handler;
        this.model = appManager;
        this.application = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.model = null;
        this.application = null;
    }

    /**
     * Public entry point. It starts with retried false, so the server may answer 410 once before
     * the result is final.
     */
    public void loadPersonalOssCallback(SnapShowApplication application, List<OssUploadConfig> ossUploadConfigList) {
        loadPersonalOssCallback(application, ossUploadConfigList, false);
    }

    private void loadPersonalOssCallback(SnapShowApplication application, List<OssUploadConfig> ossUploadConfigList, boolean retried) {
        //请求获取 OSS 存储回调参数
        Logger2.log(true, TAG, "getImageOssCallData ：");
        //先检查网络
        if (!NetworkUtils.isNetworkAvailable(application)) {
            // Hides any loading view that is still shown, for example from the first attempt when
            // this is the 410 resend, before reporting that there is no network.
            AppUtils.hideLoadingLayout(null == mRootView ? null : mRootView.getLoadLayout());
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            return;
        }
        //展示提示信息
        AppUtils.showLoadingLayout(null == mRootView ? null : mRootView.getLoadLayout(), application.getString(R.string.loading_msg_data));
        //构造请求参数
        EasyHttp.get("api/v10/developer/personal").config(HttpConfig.defaultConfig()).params("token", AppUtils.getAuthToken(application.getUserToken()))
                .execute(new HttpCallback<DeveloperOssCallback>() {
                    @Override
                    public void onError(ApiException e) {
                        // Transport or parse failures arrive here, not in onSuccess. They end the
                        // flow with the loading view hidden.
                        Logger2.log(TAG + "getPersonalOssCallData EasyHttp_onError ApiException：" + e.getMessage());
                        //隐藏加载提示
                        AppUtils.hideLoadingLayout(null == mRootView ? null : mRootView.getLoadLayout());
                        //展示错误提示
                        ToastUtils.showApiExceptionToast(application, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<DeveloperOssCallback> apiResult) {
                        // onSuccess covers any reply the client parsed, so the server's own error
                        // code still decides the branch below.
                        Logger2.log(TAG + "getPersonalOssCallData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // A first 410 repeats the same request once with the same list. The token
                        // is read from the application again, and the loading view stays shown.
                        if (apiResult.getError_code() == 410 && !retried) {
                            loadPersonalOssCallback(application, ossUploadConfigList, true);
                        }else if (apiResult.getError_code() == 200) {
                            // Reached only for code 200. A 410 on the resend skips the first
                            // branch because retried is now true, and ends in the last else with
                            // the loading view hidden. Here, a null payload also stops the flow
                            // before any upload starts.
                            if (null != apiResult && null != apiResult.getData()) {
                                //获取到了 OSS 存储的回调信息
                                //将需要的存储路径信息赋值给要上传的实体类
                                ossUploadConfigs = fillServerPaths(ossUploadConfigList, apiResult.getData());
                                //依次进行上传
                                uploadNextImage(application, null == mRootView ? null : mRootView.getLoadLayout(), 0);
                            } else {
                                //隐藏加载提示
                                AppUtils.hideLoadingLayout(null == mRootView ? null : mRootView.getLoadLayout());
                                //展示错误提示
                                ToastUtils.showToastShort(application, "图片回调数据异常");
                            }
                        } else {
                            //隐藏加载提示
                            AppUtils.hideLoadingLayout(null == mRootView ? null : mRootView.getLoadLayout());
                            //展示错误提示
                            ToastUtils.showApiResultToast(application, apiResult);
                        }
                    }
                });
    }

    /**
     * Company counterpart of loadPersonalOssCallback. It starts with retried false and, on
     * success, runs the same fill-and-upload chain.
     */
    public void loadCompanyOssCallback(SnapShowApplication application, List<OssUploadConfig> ossUploadConfigList) {
        loadCompanyOssCallback(application, ossUploadConfigList, false);
    }

    private void loadCompanyOssCallback(SnapShowApplication application, List<OssUploadConfig> ossUploadConfigList, boolean retried) {
        //请求获取 OSS 存储回调参数
        Logger2.log(true, TAG, "getImageOssCallData ：");
        //先检查网络
        if (!NetworkUtils.isNetworkAvailable(application)) {
            // Same network guard as the personal path. This path's loading message is the submit
            // text rather than the data text.
            AppUtils.hideLoadingLayout(null == mRootView ? null : mRootView.getLoadLayout());
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            return;
        }
        //展示提示信息
        AppUtils.showLoadingLayout(null == mRootView ? null : mRootView.getLoadLayout(), application.getString(R.string.loading_msg_submit));
        //构造请求参数
        EasyHttp.get("api/v10/developer/company").config(HttpConfig.defaultConfig()).params("token", AppUtils.getAuthToken(application.getUserToken()))
                .execute(new HttpCallback<DeveloperOssCallback>() {
                    @Override
                    public void onError(ApiException e) {
                        // Ends the company flow on a transport or parse failure with the loading
                        // view hidden.
                        Logger2.log(TAG + "getCompanyOssCallData EasyHttp_onError ApiException：" + e.getMessage());
                        //隐藏加载提示
                        AppUtils.hideLoadingLayout(null == mRootView ? null : mRootView.getLoadLayout());
                        //展示错误提示
                        ToastUtils.showApiExceptionToast(application, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<DeveloperOssCallback> apiResult) {
                        // Branches on the server error code, exactly as the personal callback
                        // does.
                        Logger2.log(TAG + "getCompanyOssCallData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // A first 410 repeats the company request once with the same list. The
                        // loading view stays shown until the resend's result arrives.
                        if (apiResult.getError_code() == 410 && !retried) {
                            loadCompanyOssCallback(application, ossUploadConfigList, true);
                        }else if (apiResult.getError_code() == 200) {
                            // Code 200 with data fills the server paths and starts the upload
                            // chain at index 0. Without data, the flow stops before any upload
                            // starts.
                            if (null != apiResult && null != apiResult.getData()) {
                                //获取到了 OSS 存储的回调信息
                                //将需要的存储路径信息赋值给要上传的实体类
                                ossUploadConfigs = fillServerPaths(ossUploadConfigList, apiResult.getData());
                                //依次进行上传
                                uploadNextImage(application, null == mRootView ? null : mRootView.getLoadLayout(),0);
                            } else {
                                //隐藏加载提示
                                AppUtils.hideLoadingLayout(null == mRootView ? null : mRootView.getLoadLayout());
                                //展示错误提示
                                ToastUtils.showToastShort(application, "图片回调数据异常");
                            }
                        } else {
                            //隐藏加载提示
                            AppUtils.hideLoadingLayout(null == mRootView ? null : mRootView.getLoadLayout());
                            //展示错误提示
                            ToastUtils.showApiResultToast(application, apiResult);
                        }
                    }
                });
    }

    /**
     * 给上传文件实例集合填充服务器存储路径
     */
    private List<OssUploadConfig> fillServerPaths(List<OssUploadConfig> ossUploadConfigList, DeveloperOssCallback developerOssCallback) {
        // Maps each config's type to one path from the reply: 1 takes the card front path, 2 the
        // card back path, 3 the business license path. Any other type, or a path that comes back
        // empty, leaves that config's server path as it was.
        for (OssUploadConfig config : ossUploadConfigList) {
            // For example, a type 1 config with a non-empty card front path gets that path. A type
            // 1 config whose card front path is empty keeps its earlier server path.
            if (1 == config.getType() && !TextUtils.isEmpty(developerOssCallback.getCard_front_path())) {
                config.setServerPath(developerOssCallback.getCard_front_path());
            }
            if (2 == config.getType() && !TextUtils.isEmpty(developerOssCallback.getCard_behind_path())) {
                config.setServerPath(developerOssCallback.getCard_behind_path());
            }
            // The personal and company flows both run this same mapping. A type 3 config therefore
            // takes the license path whenever the reply carries one.
            if (3 == config.getType() && !TextUtils.isEmpty(developerOssCallback.getBusiness_license_path())) {
                config.setServerPath(developerOssCallback.getBusiness_license_path());
            }
        }
        // The same list instance comes back, changed in place rather than copied.
        return ossUploadConfigList;
    }

    /**
     * 依次上传文件
     */
    private void uploadNextImage(SnapShowApplication application, LoadingLayout loadingLayout, int index) {
        // With a null or empty list, this method neither uploads nor notifies the view, and the
        // loading layout stays as it was.
        if (null != ossUploadConfigs && ossUploadConfigs.size() > 0) {
            currentUploadIndex = index;
            // The past-the-end check ends the chain. With two configs, indexes 0 and 1 upload, and
            // index 2 lands here and delivers the list.
            if (currentUploadIndex > ossUploadConfigs.size()-1) {
                //全部上传完毕了
                if (null != loadingLayout) {
                    loadingLayout.setVisibility(View.GONE);
                }
                // The view receives every config, now carrying both its server path and the OSS
                // URL each upload recorded.
                mRootView.onOssUploadConfig(ossUploadConfigs);
            }else {
                //获取当前要上传的信息
                OssUploadConfig config = ossUploadConfigs.get(currentUploadIndex);
                //直接上传到 OSS
                uploadImageToOss(application, config, loadingLayout);
            }
        }
    }

    /**
     * 上传手机照片
     */
    private void uploadImageToOss(SnapShowApplication application, OssUploadConfig ossUploadConfig, LoadingLayout loadingLayout) {
        // Uploads one config's local file to OSS. The next step runs only from the listener.
        Logger2.log(TAG + "OssUploadPhotoUtil uploadImageToOss ossUploadConfig：" + ossUploadConfig.toString());
        // The local source is the config's original path. The server path from the GET goes only
        // into the callback object below.
        File mFile = new File(ossUploadConfig.getOriginalPath());
        // Carries the server path that the GET placed on this config into the upload request.
        OssCallback ossCallback = new OssCallback(ossUploadConfig.getServerPath());
        // The upload is asynchronous. Its listener methods may fire off the UI thread, which is
        // why both outcome handlers post back through the activity.
        OssUploadUtil.uploadPhotoToOss(mFile, ossCallback, new UploadListener() {
            @Override
            public void onSuccess(String id, String url, String response) {
                Logger2.log(TAG + "OssUploadPhotoUtil uploadImageToOss onFileUploadSuccess id：" + id + " url：" + url + " response：" + response);
                // If the view or its activity is gone, the result is dropped and the chain stops,
                // so later configs are not uploaded.
                if (null != mRootView && null != mRootView.getActivity()) {
                    mRootView.getActivity().runOnUiThread(() -> {
                        //更新完当前图片的地址
                        for (OssUploadConfig config : ossUploadConfigs) {
                            // The match is by type, not by instance, so every config that shares
                            // this type receives the same URL.
                            if (config.getType() == ossUploadConfig.getType()) {
                                config.setOssUrl(url);
                            }
                        }
                        //上传下一张
                        uploadNextImage(application, loadingLayout, (currentUploadIndex + 1));
                    });
                }
            }

            // Progress is not shown; only the success and failure outcomes move the flow.
            @Override
            public void onProgress(String srcPath, long currentSize, long totalSize) {

            }

            @Override
            public void onFailure(Exception e) {
                // A failure ends the chain at the current index. The index is not advanced and the
                // view is not notified, so the user must start the flow again.
                Logger2.log(TAG + "OssUploadPhotoUtil uploadImageToOss onFileUploadError Exception：" + e.toString());
                if (null != mRootView && null != mRootView.getActivity()) {
                    mRootView.getActivity().runOnUiThread(() -> {
                        // The toast names the failed item by its original title, and the loading
                        // layout is hidden directly rather than through AppUtils.
                        ToastUtil2.showShort(application, ossUploadConfig.getOriginalTitle() + " 上传失败，请重试");
                        if (null != loadingLayout) {
                            loadingLayout.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * 提交个人认证数据到服务器
     */
    public void postPersonalData(SnapShowApplication application, String id, String name, String mail, String phone, String qq,
                                 String card_front_url, String card_behind_url,
                                 String production_url_first, String production_url_second, String production_url_third) {
        // Public entry point for the personal form. It starts with retried false, allowing one 410
        // resend.
        postPersonalData(application, id, name, mail, phone, qq, card_front_url, card_behind_url, production_url_first, production_url_second, production_url_third, false);
    }

    private void postPersonalData(SnapShowApplication application, String id, String name, String mail, String phone, String qq,
                                  String card_front_url, String card_behind_url,
                                  String production_url_first, String production_url_second, String production_url_third, boolean retried) {
        // Writes every submitted field to the log before the network check.
        Logger2.log(true, TAG, "postDeveloperPersonalData name：" + name + " mail：" + mail + " phone：" + phone + " qq：" + qq
                + " card_front_url：" + card_front_url + " card_behind_url：" + card_behind_url + " production_url_first：" + production_url_first
                + " production_url_second：" + production_url_second + " production_url_third：" + production_url_third);
        //先检查网络
        if (!NetworkUtils.isNetworkAvailable(application)) {
            // The loading view is hidden here because this may be the 410 resend, in which case
            // the first attempt left it shown.
            AppUtils.hideLoadingLayout(null == mRootView ? null : mRootView.getLoadLayout());
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            return;
        }
        //构造请求参数
        JSONObject jsonObject = new JSONObject();
        // The body keys match the personal form fields. The id argument is not sent; it is passed
        // back to the view on success.
        try {
            jsonObject.put("name", name);
            jsonObject.put("mail", mail);
            jsonObject.put("phone", phone);
            jsonObject.put("qq", qq);
            jsonObject.put("card_front_url", card_front_url);
            jsonObject.put("card_behind_url", card_behind_url);
            jsonObject.put("production_url_first", production_url_first);
            jsonObject.put("production_url_second", production_url_second);
            jsonObject.put("production_url_third", production_url_third);
        } catch (Exception e) {
            // The loading view has not been shown yet at this point, so only a toast is needed
            // before returning.
            e.printStackTrace();
            ToastUtils.showToastShortRes(application, R.string.toast_exception_http_param);
            return;
        }
        //展示提示信息
        AppUtils.showLoadingLayout(null == mRootView ? null : mRootView.getLoadLayout(), application.getString(R.string.loading_msg_submit));
        // Logs the exact JSON body that is sent below.
        Logger2.log(true, TAG, "postDeveloperPersonalData upJson：" + jsonObject.toString());
        //发起提交请求
        EasyHttp.post("api/v10/developer/personal").config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(application.getUserToken()))
                .upJson(jsonObject.toString())
                .execute(new HttpCallback<String>() {
                    // On a transport or parse failure, the loading view is hidden and the toast
                    // goes through the injected Application rather than the parameter.
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(true, TAG, "postDeveloperPersonalData EasyHttp_onError ApiException：" + e.getMessage());
                        //隐藏加载提示
                        AppUtils.hideLoadingLayout(null == mRootView ? null : mRootView.getLoadLayout());
                        //展示错误提示
                        ToastUtils.showApiExceptionToast(CreatorEnrollPresenter.this.application, e);
                    }

                    // Any parsed reply lands here, whatever the server's error code.
                    @Override
                    public void onSuccess(ApiResult<String> apiResult) {
                        // Logs the reply before branching on its error code.
                        Logger2.log(true, TAG, "postDeveloperPersonalData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // A first 410 resubmits the same arguments once and re-reads the token. The
                        // loading view stays up until a final result arrives.
                        if (apiResult.getError_code() == 410 && !retried) {
                            // The recursive call passes retried true, so a second 410 falls
                            // through to the error toast below.
                            postPersonalData(application, id, name, mail, phone, qq, card_front_url, card_behind_url, production_url_first, production_url_second, production_url_third, true);
                        }else {
                            //隐藏加载提示
                            AppUtils.hideLoadingLayout(null == mRootView ? null : mRootView.getLoadLayout());
                            // Success needs both code 200 and an attached view. When the view is
                            // gone, a code 200 reply falls to the else branch and shows the result
                            // toast instead.
                            if (apiResult.getError_code() == 200 && null != mRootView) {
                                //上传成功
                                mRootView.onUploadSuccess(id, apiResult.getData());
                            } else {
                                //展示错误提示
                                ToastUtils.showApiResultToast(CreatorEnrollPresenter.this.application, apiResult);
                            }
                        }
                    }
                }, false);
    }

    /**
     * 提交企业认证数据到服务器
     */
    public void postCompanyData(SnapShowApplication application, String id, String company_name, String company_mail, String phone, String name,
                                String card_front_url, String card_behind_url, String business_license_url,
                                String production_url_first, String production_url_second, String production_url_third) {
        // Public entry point for the company form. It starts with retried false, allowing one 410
        // resend.
        postCompanyData(application, id, company_name, company_mail, phone, name, card_front_url, card_behind_url, business_license_url, production_url_first, production_url_second, production_url_third, false);
    }

    private void postCompanyData(SnapShowApplication application, String id, String company_name, String company_mail, String phone, String name,
                                 String card_front_url, String card_behind_url, String business_license_url,
                                 String production_url_first, String production_url_second, String production_url_third, boolean retried) {
        // Writes every company field to the log before the network check.
        Logger2.log(true, TAG, "postDeveloperCompanyData company_name：" + company_name + " company_mail：" + company_mail + " phone：" + phone + " name：" + name
                + " card_front_url：" + card_front_url + " card_behind_url：" + card_behind_url + " business_license_url：" + business_license_url
                + " production_url_first：" + production_url_first + " production_url_second：" + production_url_second + " production_url_third：" + production_url_third);
        //先检查网络
        if (!NetworkUtils.isNetworkAvailable(application)) {
            // Hides a loading view left from a first attempt before reporting that there is no
            // network.
            AppUtils.hideLoadingLayout(null == mRootView ? null : mRootView.getLoadLayout());
            ToastUtils.showToastShortRes(application, R.string.toast_network_unavailable);
            return;
        }
        //构造请求参数
        JSONObject jsonObject = new JSONObject();
        // The company body adds the business license URL and uses company name and mail keys. As
        // on the personal form, id is not sent.
        try {
            jsonObject.put("company_name", company_name);
            jsonObject.put("company_mail", company_mail);
            jsonObject.put("phone", phone);
            jsonObject.put("name", name);
            jsonObject.put("card_front_url", card_front_url);
            jsonObject.put("card_behind_url", card_behind_url);
            jsonObject.put("business_license_url", business_license_url);
            jsonObject.put("production_url_first", production_url_first);
            jsonObject.put("production_url_second", production_url_second);
            jsonObject.put("production_url_third", production_url_third);
        } catch (Exception e) {
            // Returns before the loading view is shown, so a toast alone reports the error.
            e.printStackTrace();
            ToastUtils.showToastShortRes(application, R.string.toast_exception_http_param);
            return;
        }
        //展示提示信息
        AppUtils.showLoadingLayout(null == mRootView ? null : mRootView.getLoadLayout(), application.getString(R.string.loading_msg_submit));
        // Logs the exact company JSON body that is sent below.
        Logger2.log(true, TAG, "postDeveloperCompanyData upJson：" + jsonObject.toString());
        //发起提交请求
        EasyHttp.post("api/v10/developer/company").config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(application.getUserToken()))
                .upJson(jsonObject.toString())
                .execute(new HttpCallback<String>() {
                    // Transport or parse failures end the submission with the loading view hidden.
                    @Override
                    public void onError(ApiException e) {
                        Logger2.log(true, TAG, "postDeveloperCompanyData EasyHttp_onError ApiException：" + e.getMessage());
                        //隐藏加载提示
                        AppUtils.hideLoadingLayout(null == mRootView ? null : mRootView.getLoadLayout());
                        //展示错误提示
                        ToastUtils.showApiExceptionToast(CreatorEnrollPresenter.this.application, e);
                    }

                    @Override
                    public void onSuccess(ApiResult<String> apiResult) {
                        // Logs the company reply before the error code decides the outcome.
                        Logger2.log(true, TAG, "postDeveloperCompanyData EasyHttp_onSuccess apiResult：" + apiResult.toString());
                        // A first 410 resubmits the same company arguments once, as the personal
                        // form does.
                        if (apiResult.getError_code() == 410 && !retried) {
                            // Resends with retried true, so a second 410 reaches the error toast.
                            postCompanyData(application, id, company_name, company_mail, phone, name, card_front_url, card_behind_url, business_license_url, production_url_first, production_url_second, production_url_third, true);
                        }else {
                            //隐藏加载提示
                            AppUtils.hideLoadingLayout(null == mRootView ? null : mRootView.getLoadLayout());
                            // Both code 200 and an attached view are needed before the returned
                            // data is passed back with the caller's id.
                            if (apiResult.getError_code() == 200 && null != mRootView) {
                                //上传成功
                                mRootView.onUploadSuccess(id, apiResult.getData());
                            } else {
                                //展示错误提示
                                ToastUtils.showApiResultToast(CreatorEnrollPresenter.this.application, apiResult);
                            }
                        }
                    }
                }, false);
    }

    /**
     * Runs on the owner's ON_CREATE lifecycle event; the body is empty, so nothing happens at
     * creation.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {

    }
}
