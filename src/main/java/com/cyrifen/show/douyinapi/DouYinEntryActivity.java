/*
 * Activity that receives the Douyin open SDK's callback intent. onCreate creates an OpenApi
 * instance and passes this activity's intent to handleIntent, with the activity itself as the
 * handler. Each handler callback posts an Item on the default EventBus and then finishes the
 * activity. The Item's first value is 3 for an error intent, 1 for a request and 2 for an
 * authorization response, which also carries the state and the auth code. Share responses are only
 * logged. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.cyrifen.show.douyinapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.ui.more.Item;

import org.simple.eventbus.EventBus;

/**
 * 处理抖音开放SDK的回调
 *
 */
public class DouYinEntryActivity extends Activity implements IApiEventHandler {
    protected final boolean loggable = true;
    protected final String logTag = "!!! ### " + DouYinEntryActivity.class.getSimpleName() + " ";

    // DouYinOpenApi是第三方SDK需要使用的OpenApi接口
    DouYinOpenApi openApi;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
        // 通过DouYinOpenApiFactory拿到OpenApi实例
        openApi = DouYinOpenApiFactory.create(this);
        // 调用 handleIntent 方法处理抖音SDK的调用结果
        openApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onErrorIntent(@Nullable Intent intent) {
        // Intent may be null per its annotation, in which case no extras are logged.
        Logger2.log(loggable, logTag, "onErrorIntent intent出错啦 extras：" + (intent == null ? null : intent.getExtras()));
        // The error event carries empty strings for both text values.
        EventBus.getDefault().post(new Item(3, "", ""));
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        Logger2.log(loggable, logTag, "onReq BaseReq " + req.toString());
        EventBus.getDefault().post(new Item(1, "", ""));
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // 分享结果
        if (resp.getType() == 4) {
            // The cast relies on responses of type 4 being Share.Response; its fields are only
            // logged.
            Share.Response shareResp = (Share.Response) resp;
            Logger2.log(loggable, logTag, "onResp Share.Response errorCode："
                   + shareResp.errorCode + " errorMsg：" + shareResp.errorMsg + " extras："
                   + shareResp.extras + " state："
                   + shareResp.state + " subErrorCode："
                   + shareResp.subErrorCode);
        }
        // 授权结果
        if (resp.getType() == 2) {
            // The cast relies on responses of type 2 being Authorization.Response.
            Authorization.Response authResp = (Authorization.Response) resp;
            Logger2.log(loggable, logTag, "onResp Authorization.Response "
                    + (resp.isSuccess() ? "授权成功" : "授权失败")
                    + " errorCode："
                    + authResp.errorCode + " errorMsg：" + authResp.errorMsg + " extras："
                    + authResp.extras + " state："
                    + authResp.state + " grantedPermissions："
                    + authResp.grantedPermissions);

            // Posted whether authorization succeeded or failed; isSuccess only changes the log
            // text.
            EventBus.getDefault().post(new Item(2, authResp.state, authResp.authCode));
        }
        // Runs for every response type, including types other than 2 and 4, which finish without
        // posting anything.
        finish();
    }
}
