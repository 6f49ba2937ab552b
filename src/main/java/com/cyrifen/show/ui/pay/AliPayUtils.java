/*
 * Starts Alipay payments and turns the SDK's raw result maps into callback calls. A payment begins
 * either from an app id and private key, where OrderInfoUtil builds and signs the order string, or
 * from a ready order string. Both paths run the blocking PayTask.payV2 on a new thread and post
 * the result map to the handler as MSG_PAY_RESULT. The handler wraps that map in PayResult and
 * picks onSuccess, onConfirming or onFailure from its resultStatus. getInstance shares one
 * instance, while create and newInstance build a fresh one each time.
 */
package com.cyrifen.show.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.telviza.base.baseutil.NetworkUtils;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.util.ToastUtils;

import java.util.Map;

/**
 * 描述：支付宝支付工具类
 */
public class AliPayUtils {
    private static final String TAG = "!!! ### AliPayUtils ";
    private static final int MSG_PAY_RESULT = 1;

    /**
     * Filled by the first getInstance call and never replaced by later calls, so it keeps that
     * first call's context and callback.
     */
    static AliPayUtils instance;
    Context context;
    AliPayCallback callback;

    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * constructs this object. Create instances on the main thread so that thread has a Looper and
     * the callbacks run there. Results from both pay methods arrive here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    // A null map gives a PayResult with all fields null; no status matches it, so
                    // it ends in onFailure(null, null).
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Logger2.log(TAG + "payJso：" + new Gson().toJson(payResult));

                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        if (callback != null) {
                            callback.onSuccess(resultStatus, "支付成功");
                        }
                    } else {
                        // “8000”与“6004”代表支付结果确认中，其余代表支付失败
                        if (TextUtils.equals(resultStatus, "8000") ||
                                TextUtils.equals(resultStatus, "6004")) {
                            // 支付结果确认中
                            if (callback != null) {
                                callback.onConfirming(resultStatus, "支付结果确认中");
                            }
                        } else {
                            // Known failure codes replace the SDK's result text with a fixed
                            // message, for example "6001" becomes the cancelled text. Any other
                            // code passes the raw result string through unchanged.
                            if (TextUtils.equals(resultStatus, "6001")) {
                                resultInfo = "支付已取消";
                            } else if (TextUtils.equals(resultStatus, "5000")) {
                                resultInfo = "重复请求";
                            } else if (TextUtils.equals(resultStatus, "4000")) {
                                resultInfo = "支付失败";
                            } else if (TextUtils.equals(resultStatus, "6002")) {
                                resultInfo = "网络连接出错";
                            }
                            // 支付失败
                            if (callback != null) {
                                callback.onFailure(resultStatus, resultInfo);
                            }
                        }
                    }
                    break;
            }
        }
    };

    private AliPayUtils(Context context, AliPayCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setCallback(AliPayCallback callback) {
        this.callback = callback;
    }

    /**
     * Not synchronized, and it returns the existing instance whatever arguments are passed, so a
     * later caller gets the first context. Use setCallback or create when the screen changes.
     */
    public static AliPayUtils getInstance(Context context, AliPayCallback callback) {
        if (instance == null) {
            instance = new AliPayUtils(context, callback);
        }

        return instance;
    }

    /** A fresh instance bound to the given screen (callers spell it create or newInstance). */
    public static AliPayUtils create(Context context, AliPayCallback callback) {
        return new AliPayUtils(context, callback);
    }

    public static AliPayUtils newInstance(Context context, AliPayCallback callback) { return create(context, callback); }

    /**
     * 支付宝支付
     */
    public void payOrderInfo(String pid, String rsa_private, String rsa2_private) {
        // 当前网络不可用
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showToastShortRes(context, R.string.toast_network_unavailable);
            return;
        }

        // Needs the app id plus at least one of the two keys; when both keys are present,
        // rsa_private is the one used below.
        if (TextUtils.isEmpty(pid) || (TextUtils.isEmpty(rsa2_private) && TextUtils.isEmpty(rsa_private))) {
            ToastUtils.showToastShortRes(context, R.string.toast_zhifubao_missing_appid_rsa);
            return;
        }

        String orderInfo;
        // When rsa_private is non-empty, it signs with the flag set to true; otherwise
        // rsa2_private is used with the flag false. The same flag goes to both buildOrderParamMap
        // and getSign.
        boolean rsa2 = !TextUtils.isEmpty(rsa_private);
        Map<String, String> params = OrderInfoUtil.buildOrderParamMap(pid, rsa2);
        String orderParam = OrderInfoUtil.buildOrderParam(params);
        String sign = OrderInfoUtil.getSign(params, rsa2 ? rsa_private : rsa2_private, rsa2);
        // The final order string is the encoded params, an ampersand, then the sign part returned
        // by getSign.
        orderInfo = orderParam + "&" + sign;
        final String query = orderInfo;

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // The context must be an Activity, or the cast throws on this worker thread. payV2
                // blocks until the payment UI returns, and true asks the SDK to show its loading
                // view.
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.payV2(query, true);
                Logger2.log(TAG + "payZhiFuBaoData：" + result.toString());

                // The result goes back through the handler so the callbacks run on the handler's
                // thread and not on this worker thread.
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void pay(String orderInfo) { payOrderString(orderInfo); }

    /**
     * 支付宝支付
     *
     * @param orderInfo 支付参数字符串
     */
    public void payOrderString(String orderInfo) {
        // Sends a caller-supplied order string unchanged, skipping the network and key checks in
        // payOrderInfo; the Activity cast and threading work the same way.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Logger2.log(TAG + "setAliPay：" + result.toString());

                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Copies the three keys it knows from the SDK map and ignores any others; a missing key leaves
     * its field null.
     */
    class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public PayResult(Map<String, String> rawResult) {
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        public String getMemo() {
            return memo;
        }

        public String getResult() {
            return result;
        }

        public String getResultStatus() {
            return resultStatus;
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={"
                    + memo + "};result={" + result + "}";
        }
    }

    /**
     * Each callback gets the raw resultStatus first and a message second. For onFailure, the
     * message is either a fixed text or the SDK's result string.
     */
    public interface AliPayCallback {
        void onSuccess(String result, String msg);
        void onFailure(String result, String msg);
        void onConfirming(String result, String msg);
    }

}
