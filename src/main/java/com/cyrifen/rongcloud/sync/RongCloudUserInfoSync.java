package com.cyrifen.rongcloud.sync;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.rongcloud.db.model.User;
import com.cyrifen.rongcloud.model.LoginInfo2;
import com.cyrifen.rongcloud.net.NetManager;
import com.cyrifen.rongcloud.tools.CallChatRoomPlugin;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * Keeps RongCloud's user-info cache filled from the app server (GET api/v6/user/{id}): the logged-in
 * user at once, every other user when the IM first asks for them.
 */
public class RongCloudUserInfoSync {
    private final Context context;

    public RongCloudUserInfoSync(Context context) {
        this.context = context.getApplicationContext();
    }

    public void sync(LoginInfo2 loginInfo) {
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                fetch(userId);
                return null;
            }
        }, true);
        fetch(loginInfo.getId());
    }

    private void fetch(final String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        EasyHttp.get("api/v6/user/" + userId).baseUrl(HttpConfig.getBaseUrl())
                .headers("token", NetManager.getInstance(context).getHeaderAuth())
                .execute(new HttpCallback<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(ApiResult<String> result) {
                        if (result.getError_code() == 200 && result.getData() != null) {
                            User user = CallChatRoomPlugin.parseUserInfo(result.getData());
                            String portrait = user.getPortraitUri();
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, user.getName(),
                                    TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait)));
                        }
                    }
                });
    }
}
