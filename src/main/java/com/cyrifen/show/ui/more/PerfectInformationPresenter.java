/*
 * Backs the profile-editing screen: it checks a nickname with the server and saves nickname, sex,
 * gender visibility and introduction, then optionally replaces the avatar. Saving is a chain:
 * updateUserInfo posts the profile, uploadAvatar asks the server for upload credentials, and
 * uploadPhotoToOss sends the file to object storage before the view receives onUserinfoSuccess
 * with the profile and the uploaded image. The loading dialog opened before the profile post stays
 * open across these asynchronous steps and is dismissed on each failure path and after the upload
 * completes. Every view call is guarded by a null check on rootView, because callbacks can arrive
 * when no view is attached.
 */
package com.cyrifen.show.ui.more;

import android.app.Application;
import android.text.TextUtils;

import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.http.request.GetRequest2;
import com.cyrifen.http.request.PostRequest2;
import com.cyrifen.mana.di.scope.ActivityScope;
import com.cyrifen.mana.manager.AppManager;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.data.DataManager;
import com.cyrifen.mana.mvp.BasePresenter;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.ApiResultGson;
import com.cyrifen.show.model.entity.CheckData;
import com.cyrifen.show.model.entity.ImageFormer;
import com.cyrifen.show.model.entity.OssCallback;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.oss.OssUploadUtil;
import com.cyrifen.show.oss.UploadListener;
import com.cyrifen.show.ui.ViewContracts;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.ToastUtils;

import java.io.File;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONObject;

@ActivityScope
public class PerfectInformationPresenter extends BasePresenter<ViewContracts.UserInfoEditView> {
   /**
    * application, appManager and errorHandler come in through the constructor and are cleared in
    * onDestroy; dataManager is injected into the field instead.
    */
   private Application application;
   @Inject
   DataManager dataManager;
   private AppManager appManager;
   private RxErrorHandler errorHandler;

   /**
    * Lifecycle hook for ON_CREATE with no work.
    */
   @androidx.lifecycle.OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_CREATE)
   void onCreate() {
   }

   @Inject
   public PerfectInformationPresenter(RxErrorHandler errorHandler, AppManager appManager, Application application) {
      this.application = application;
      this.errorHandler = errorHandler;
      this.appManager = appManager;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Drops the injected references once the presenter is destroyed.
      this.errorHandler = null;
      this.appManager = null;
      this.application = null;
   }

   /**
    * Sends a GET with the user's token header and the nickname as a query parameter; unlike
    * updateUserInfo, it neither checks connectivity nor shows the loading dialog. Both outcomes
    * report through the view's onNicknameChecked.
    */
   public void checkNickname(SnapShowApplication app, String nickname) {
      StringBuilder builder = new StringBuilder();
      builder.append(this.TAG);
      builder.append("postNicknameCheck  nickname：");
      builder.append(nickname);
      Logger2.log(builder.toString());
      EasyHttp.get("api/v1/validate/nickname").baseUrl(HttpConfig.getBaseUrl()).headers("token", AppUtils.getAuthToken(app.getUserToken())).params("nickname", nickname).execute(new HttpCallback<CheckData>() {
         @Override
         public void onError(ApiException exception) {
            StringBuilder message = new StringBuilder();
            message.append(PerfectInformationPresenter.this.TAG);
            message.append("postNicknameCheck EasyHttp_onError ApiException：");
            message.append(exception.getMessage());
            Logger2.log(message.toString());
            if (PerfectInformationPresenter.this.rootView != null) {
               // A transport or API failure is reported as code -1 with an empty reason and no
               // data, so the view handles failure through the same callback as a server answer.
               PerfectInformationPresenter.this.rootView.onNicknameChecked(-1, "", null);
            }

         }

         @Override
         public void onSuccess(ApiResult<CheckData> result) {
            StringBuilder message = new StringBuilder();
            message.append(PerfectInformationPresenter.this.TAG);
            message.append("postNicknameCheck EasyHttp_onSuccess apiResult：");
            message.append(result.toString());
            Logger2.log(message.toString());
            if (PerfectInformationPresenter.this.rootView != null) {
               // The server's code, reason and data are passed on as they are, including when the
               // code is not a success code.
               PerfectInformationPresenter.this.rootView.onNicknameChecked(result.getError_code(), result.getError_reason(), result.getData());
            }

         }
      });
   }

   /**
    * avatarPath is optional: null, empty or a path to a file that no longer exists saves only the
    * text fields.
    */
   public void updateUserInfo(SnapShowApplication app, String avatarPath, String nickname, String sex, boolean showGender, String introduce) {
      StringBuilder builder = new StringBuilder();
      builder.append(this.TAG);
      builder.append("putUserInfoData avatarPath：");
      builder.append(avatarPath);
      builder.append(" nickname：");
      builder.append(nickname);
      builder.append(" sex：");
      builder.append(sex);
      builder.append(" show_gender：");
      builder.append(showGender);
      builder.append(" introduce：");
      builder.append(introduce);
      Logger2.log(builder.toString());
      // When offline, only a toast is shown; no dialog opens and the view gets no callback.
      if (!NetworkUtils.isNetworkAvailable(this.application)) {
         ToastUtils.showToastShortRes(this.application, R.string.toast_network_unavailable);
      } else {
         // org.json drops a key whose value is null, so a null nickname, sex or introduce is left
         // out of the body, not sent as null.
         JSONObject json = new JSONObject();

         try {
            json.put("nickname", nickname);
            json.put("sex", sex);
            json.put("show_gender", showGender);
            json.put("introduce", introduce);
         } catch (Exception exception) {
            exception.printStackTrace();
            ToastUtils.showToastShortRes(this.application, R.string.toast_exception_http_param);
            // Returning here, before the dialog is shown, means there is nothing to dismiss on
            // this path.
            return;
         }

         if (this.rootView != null) {
            // The dialog opens only after the network check and body building succeed, so every
            // later exit path must dismiss it.
            this.rootView.getLoadDialog().show();
         }

         ((PostRequest2)EasyHttp.post("api/v1/profile").baseUrl(HttpConfig.getBaseUrl()).headers("token", AppUtils.getAuthToken(app.getUserToken())).upJson(json.toString())).execute(new HttpCallback<UserData>() {
            @Override
            public void onError(ApiException exception) {
               StringBuilder message = new StringBuilder();
               message.append(PerfectInformationPresenter.this.TAG);
               message.append("putUserInfoData EasyHttp_onError ApiException：");
               message.append(exception.getMessage());
               Logger2.log(message.toString());
               if (PerfectInformationPresenter.this.rootView != null) {
                  PerfectInformationPresenter.this.rootView.getLoadDialog().dismiss();
               }

               ToastUtils.showApiExceptionToast(PerfectInformationPresenter.this.application, exception);
            }

            @Override
            public void onSuccess(ApiResult<UserData> result) {
               StringBuilder message = new StringBuilder();
               message.append(PerfectInformationPresenter.this.TAG);
               message.append("putUserInfoData EasyHttp_onSuccess apiResult：");
               message.append(result.toString());
               Logger2.log(message.toString());
               // Only code 200 counts as saved; any other code closes the dialog and shows the
               // server's reason text.
               if (result.getError_code() == 200) {
                  // The server may omit the profile; fall back to the values just sent
                  if (result.getData() == null) {
                     UserData data = new UserData();
                     data.setNickname(nickname);
                     data.setSex(sex);
                     data.setShow_gender(showGender);
                     data.setIntroduce(introduce);
                     result.setData(data);
                  }

                  // With no avatar to upload, the view is told of success with a null image. The
                  // presenter does not dismiss the dialog on this path.
                  if (TextUtils.isEmpty(avatarPath)) {
                     if (PerfectInformationPresenter.this.rootView != null) {
                        PerfectInformationPresenter.this.rootView.onUserinfoSuccess(result.getData(), null);
                     }
                  } else {
                     File file = new File(avatarPath);
                     // A path whose file is missing is treated like no avatar: no error is shown
                     // and the profile result is still delivered.
                     if (file.exists()) {
                        // The dialog stays open; uploadAvatar and uploadPhotoToOss are responsible
                        // for closing it from here on.
                        PerfectInformationPresenter.this.uploadAvatar(app, file, result.getData());
                     } else if (PerfectInformationPresenter.this.rootView != null) {
                        PerfectInformationPresenter.this.rootView.onUserinfoSuccess(result.getData(), null);
                     }
                  }
               } else {
                  if (PerfectInformationPresenter.this.rootView != null) {
                     PerfectInformationPresenter.this.rootView.getLoadDialog().dismiss();
                  }

                  ToastUtils.showToastShort(PerfectInformationPresenter.this.application, result.getError_reason());
               }

            }
         });
      }
   }

   /**
    * Posts to the avatar endpoint with only the token header and no body, and expects upload
    * credentials back. The profile returned by the save step is carried along so it can be handed
    * to the view after the upload.
    */
   private void uploadAvatar(SnapShowApplication app, File file, UserData userData) {
      StringBuilder builder = new StringBuilder();
      builder.append(this.TAG);
      builder.append("putUserAvatarPhoto  avatarUrl：");
      builder.append(file.getPath());
      Logger2.log(builder.toString());
      // Going offline between the two requests closes the dialog left open by updateUserInfo, and
      // the view gets no success call even though the profile was already saved.
      if (!NetworkUtils.isNetworkAvailable(this.application)) {
         if (this.rootView != null) {
            this.rootView.getLoadDialog().dismiss();
         }

         ToastUtils.showToastShortRes(this.application, R.string.toast_network_unavailable);
      } else {
         ((PostRequest2)EasyHttp.post("api/v1/profile/avatar").baseUrl(HttpConfig.getBaseUrl()).headers("token", AppUtils.getAuthToken(app.getUserToken()))).execute(new HttpCallback<OssCallback>() {
            @Override
            public void onError(ApiException exception) {
               StringBuilder message = new StringBuilder();
               message.append(PerfectInformationPresenter.this.TAG);
               message.append("putUserAvatarPhoto EasyHttp_onError ApiException：");
               message.append(exception.getMessage());
               Logger2.log(message.toString());
               if (PerfectInformationPresenter.this.rootView != null) {
                  PerfectInformationPresenter.this.rootView.getLoadDialog().dismiss();
               }

               ToastUtils.showApiExceptionToast(PerfectInformationPresenter.this.application, exception);
            }

            @Override
            public void onSuccess(ApiResult<OssCallback> result) {
               StringBuilder message = new StringBuilder();
               message.append(PerfectInformationPresenter.this.TAG);
               message.append("putUserAvatarPhoto EasyHttp_onSuccess apiResult：");
               message.append(result.toString());
               Logger2.log(message.toString());
               // Both a 200 code and a non-null payload are required, because uploadPhotoToOss
               // needs the credentials object.
               if (result.getError_code() == 200 && result.getData() != null) {
                  PerfectInformationPresenter.this.uploadPhotoToOss(userData, file, result.getData());
               } else {
                  if (PerfectInformationPresenter.this.rootView != null) {
                     PerfectInformationPresenter.this.rootView.getLoadDialog().dismiss();
                  }

                  ToastUtils.showToastShort(PerfectInformationPresenter.this.application, result.getError_reason());
               }

            }
         });
      }
   }

   /**
    * Sends the file with the credentials returned by the server and reports the outcome through
    * the listener below.
    */
   private void uploadPhotoToOss(UserData userData, File file, OssCallback callback) {
      if (this.rootView != null) {
         this.rootView.getLoadDialog().show();
      }

      OssUploadUtil.uploadPhotoToOss(file, callback, new UploadListener() {
         @Override
         public void onProgress(String id, long totalSize, long currentSize) {
            StringBuilder message = new StringBuilder();
            message.append(PerfectInformationPresenter.this.TAG);
            message.append("OssUploadPhotoUtil uploadPhoto onProgress id：");
            message.append(id);
            message.append(" totalSize：");
            message.append(totalSize);
            message.append(" currentSize：");
            message.append(currentSize);
            Logger2.log(message.toString());
            // Besides logging the byte counts, each progress report dismisses the loading dialog.
            if (PerfectInformationPresenter.this.rootView != null) {
               PerfectInformationPresenter.this.rootView.getLoadDialog().dismiss();
            }

         }

         @Override
         public void onSuccess(String id, String url, String response) {
            StringBuilder message = new StringBuilder();
            message.append(PerfectInformationPresenter.this.TAG);
            message.append("OssUploadPhotoUtil uploadPhoto onFileUploadSuccess id：");
            message.append(id);
            message.append(" url：");
            message.append(url);
            message.append(" response：");
            message.append(response);
            Logger2.log(message.toString());
            // The dialog is dismissed and the result delivered only if a view is attached; with no
            // view, the parsed image is never produced.
            if (PerfectInformationPresenter.this.rootView != null) {
               PerfectInformationPresenter.this.rootView.getLoadDialog().dismiss();
               // The raw response string from the storage upload is parsed into an ApiResult whose
               // data is cast to ImageFormer, then sent to the view together with the saved
               // profile.
               ApiResult result = (new ApiResultGson()).parseImageApiResult(response);
               PerfectInformationPresenter.this.rootView.onUserinfoSuccess(userData, (ImageFormer)result.getData());
            }

         }

         // The failure path closes the loading dialog and shows a toast; it does not call
         // onUserinfoSuccess.
         @Override
         public void onFailure(Exception exception) {
            StringBuilder message = new StringBuilder();
            message.append(PerfectInformationPresenter.this.TAG);
            message.append("OssUploadPhotoUtil uploadPhoto onFileUploadError Exception：");
            message.append(exception.toString());
            Logger2.log(message.toString());
            if (PerfectInformationPresenter.this.rootView != null) {
               PerfectInformationPresenter.this.rootView.getLoadDialog().dismiss();
            }

            ToastUtils.showToastShortRes(PerfectInformationPresenter.this.application, R.string.toast_upload_header_pic_fail);
         }
      });
   }
}
