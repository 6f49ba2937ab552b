package com.cyrifen.show.base;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.ADMobGenSdkConfig;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.mana.app.AppContextHolder;
import com.cyrifen.mana.base.BaseApplication;
import com.cyrifen.mana.di.component.AppComponent;
import com.cyrifen.mana.image.loader.ImageLoader;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.model.entity.ImageFormer;
import com.cyrifen.show.model.entity.TokenAuth;
import com.cyrifen.show.model.entity.UserConfig;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.entity.UserToken;
import com.cyrifen.show.model.event.UserTokenEvent;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util.HttpTokenInterceptor;
import com.google.gson.Gson;

import org.simple.eventbus.EventBus;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The app's Application. It builds the AppComponent that every screen's DI hook receives, and
 * keeps the signed-in user's token: in memory, and as JSON in the app's preferences so it survives
 * a restart.
 */
public class SnapShowApplication extends BaseApplication {
    /** Preferences file of the app's own data (DataManager) and of the pending push body. */
    public static final String APP_SHARENAME = "snapshow";
    /** Key of the push body a notification click left for LaunchActivity. */
    public static final String KEY_UMENG_DATA = "umeng_data";
    private static final String KEY_USER_TOKEN = "user_token";
    private final Gson gson = new Gson();
    private UserToken userToken;
    private static boolean tokenInterceptorAdded;

    @Override
    public void onCreate() {
        super.onCreate();
        RxErrorHandler errorHandler = RxErrorHandler.builder().with(this)
                .responseErrorListener((context, t) -> Logger2.log(true, "RxErrorHandler", String.valueOf(t)))
                .build();
        appComponent = new AppComponent.Impl(this, APP_SHARENAME, errorHandler, new ImageLoader());
        // The language picked in Settings in an earlier run applies from the start.
        AppContextHolder.getInstance().setLanguage(AppContextHolder.getInstance().getSavedLanguage());
        try {
            // The library's own group (its interceptor service, which init looks up) needs the same as no dex is scanned.
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
        // The routes are registered from the group the tree holds, which works where no dex is scanned.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$app());
        reloadEasyHttp();
        ADMobGenSDK.instance().initSdk(this, new ADMobGenSdkConfig.Builder().appId("show").platforms("toutiao", "gdt", "AdMob").build());
    }

    public static SnapShowApplication getSnapShowApplication() {
        return (SnapShowApplication) instance();
    }

    /**
     * Sets up the HTTP client with the current token.
     */
    public void reloadEasyHttp() {
        // The base URL comes from HttpConfig; the common headers carry the signed-in token.
        TokenAuth auth = AppUtils.getTokenAuth(getUserToken());
        if (auth != null && auth.getToken() != null) {
            HttpConfig.commonHeaders().put("token", auth.getToken());
        } else {
            HttpConfig.commonHeaders().remove("token");
        }
        if (!tokenInterceptorAdded) {
            EasyHttp.addInterceptor(new HttpTokenInterceptor());
            tokenInterceptorAdded = true;
        }
    }

    /**
     * The current token, read back from preferences on first use; null when none was saved.
     */
    public UserToken getUserToken() {
        if (userToken == null) {
            String json = appComponent.dataManager().getString(KEY_USER_TOKEN, null);
            userToken = json == null ? null : gson.fromJson(json, UserToken.class);
        }
        return userToken;
    }

    public void saveUserToken(UserToken token) {
        saveUserToken(false, token);
    }

    /**
     * Stores the token (null clears it) and posts a UserTokenEvent: USER_TOKEN_SAVED for a sign-in
     * (the screens then reload what depends on the user), else USER_TOKEN_CHANGED.
     */
    public void saveUserToken(boolean signedIn, UserToken token) {
        userToken = token;
        store();
        // The HTTP client's token header follows the saved token (sign-in, log out, anonymous login).
        reloadEasyHttp();
        EventBus.getDefault().post(new UserTokenEvent(signedIn ? UserTokenEvent.USER_TOKEN_SAVED : UserTokenEvent.USER_TOKEN_CHANGED, token));
    }

    public void updateUserMoneyCoin(String money, String coin) {
        UserData user = userOf(getUserToken());
        if (user != null) {
            user.setMoney(money);
            user.setCoin(coin);
            store();
            EventBus.getDefault().post(new UserTokenEvent(UserTokenEvent.USER_TOKEN_CHANGED, userToken));
        }
    }

    public void updateUserMoney(String money) {
        UserData user = userOf(getUserToken());
        if (user != null) {
            user.setMoney(money);
            store();
            EventBus.getDefault().post(new UserTokenEvent(UserTokenEvent.USER_TOKEN_CHANGED, userToken));
        }
    }

    public void updateUserCoin(String coin) {
        UserData user = userOf(getUserToken());
        if (user != null) {
            user.setCoin(coin);
            store();
            EventBus.getDefault().post(new UserTokenEvent(UserTokenEvent.USER_TOKEN_CHANGED, userToken));
        }
    }

    /**
     * Replaces the token's user data; does nothing without a token.
     */
    public void updateUserData(UserData userData) {
        if (getUserToken() != null) {
            userToken.setUser(userData);
            store();
        }
    }

    public void updateUserNickname(String nickname, String sex, boolean showGender, String introduce) {
        UserData user = userOf(getUserToken());
        if (user != null) {
            user.setNickname(nickname);
            user.setSex(sex);
            user.setShow_gender(showGender);
            user.setIntroduce(introduce);
            store();
            EventBus.getDefault().post(new UserTokenEvent(UserTokenEvent.USER_TOKEN_CHANGED, userToken));
        }
    }

    public void updateUserPhoto(ImageFormer avatar) {
        UserData user = userOf(getUserToken());
        if (user != null) {
            user.setAvatar(avatar);
            store();
            EventBus.getDefault().post(new UserTokenEvent(UserTokenEvent.USER_TOKEN_CHANGED, userToken));
        }
    }

    /**
     * Sets whether the user gets ads and posts USER_CONFIG_CHANGED; does nothing without a token.
     */
    public void updateUserConfig(boolean ad) {
        if (getUserToken() == null) {
            return;
        }
        if (userToken.getConfig() == null) {
            userToken.setConfig(new UserConfig());
        }
        userToken.getConfig().setAd(ad);
        store();
        EventBus.getDefault().post(new UserTokenEvent(UserTokenEvent.USER_CONFIG_CHANGED, userToken));
    }

    private static UserData userOf(UserToken token) {
        return token == null ? null : token.getUser();
    }

    private void store() {
        appComponent.dataManager().put(KEY_USER_TOKEN, userToken == null ? null : gson.toJson(userToken));
    }
}
