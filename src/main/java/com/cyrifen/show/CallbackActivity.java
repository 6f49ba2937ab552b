/*
 * Receives the result of a QQ wallet payment. onCreate creates the QQ open-pay API and passes it
 * the launch Intent, and onNewIntent passes it any later Intent. The API then calls
 * onOpenResponse, which maps the return code to a Chinese description, posts a PayQQWalletEvent on
 * the default EventBus and closes the activity.
 */
package com.cyrifen.show;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.model.event.PayQQWalletEvent;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

import org.simple.eventbus.EventBus;

public class CallbackActivity extends Activity implements IOpenApiListener {
    IOpenApi api;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        api = OpenApiFactory.getInstance(this,
                "YOUR_QQ_APP_ID");
        // 处理与QQApi交互的Intent传值
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
    /**
     * 处理Activity被重复启动时传入的Intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest Intent, and the api used here is the
        // one created in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onOpenResponse(BaseResponse response) {
        // These defaults stay when the response is null or is not a PayResponse, so the event
        // still carries -102 and the unknown description.
        int errCode = -102; //未知的错误
        String desc = "未知";
        Logger2.log("!!! ### CallbackActivity onOpenResponse, BaseResponse = " + response);
        if (response != null && response instanceof PayResponse) {
            PayResponse payResponse = (PayResponse) response;
            errCode = payResponse.retCode;
            Logger2.log("!!! ### CallbackActivity onOpenResponse, payResponse = " + new Gson().toJson(payResponse));
            if (!payResponse.isPayByWeChat()) {
                Logger2.log("!!! ### CallbackActivity onOpenResponse,isPayByWeChat payResponse = " + new Gson().toJson(payResponse));
            }
            // isSuccess is checked before the code table. A code not listed here, such as -7,
            // keeps the unknown description but still sends its own code.
            if (payResponse.isSuccess()) {
                desc = "支付成功";
            } else if (errCode == -1) {
                // 支付取消
                desc = "支付取消";
            } else if (errCode == -2 || errCode == -4 || errCode == -5) {
                // 支付失败
                desc = "账户异常";
            } else if (errCode == -3) {
                desc = "订单重复提交";
            } else if (errCode == -6) {
                desc = "支付密码输入错误次数超过上限";
            } else if (errCode == -100) {
                desc = "网络异常错误";
            } else if (errCode == -101) {
                desc = "参数错误";
            }
        }
        // The event is posted in every case, success or failure, and finish ends the activity
        // right after.
        EventBus.getDefault().post(new PayQQWalletEvent(errCode, desc));
        finish();
    }
}
