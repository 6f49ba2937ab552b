/*
 * Shows short, long, resource-based and timed toasts through one static Toast reference. Every
 * show call cancels the previous toast before creating a new one from the application context, so
 * at most the latest message stays on screen. The API helpers map server error codes to a toast or
 * to silence and then delegate to the short-toast methods. cancelToast dismisses whatever toast
 * was created last.
 */
package com.cyrifen.show.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @describe Toast显示
 */

public class ToastUtils {

    /**
     * Passed to Logger2.log with every call, so each show, cancel and failure is logged.
     */
    private static final boolean DEBUG = true;
    private static final String TAG = "!!! ###  ToastTools ";
    /**
     * Last toast created by any method here. It is replaced on each show and never reset to null,
     * so cancel calls act on the most recent one.
     */
    private static Toast toast;

    /**
     * 显示较短Toast
     *
     * @param mContext
     * @param message
     */
    public static void show(CharSequence message) {
        // Lets callers without a Context toast through the application-wide context.
        showToastShort(com.cyrifen.mana.base.BaseApplication.getBaseApplication(), message);
    }

    public static void showToastShort(Context mContext, CharSequence message) {
        // The log line is written before the checks, so rejected calls are still logged.
        Logger2.log(DEBUG, TAG, "showToastShort mContext：" + mContext + " message：" + message);
        // A null context or empty message returns early, and any toast already showing stays up.
        if (mContext == null || TextUtils.isEmpty(message)) {
            return;
        }
        try {
            if (toast != null) {
                toast.cancel();
            }
            // Uses the application context so the toast does not keep a passed-in Activity
            // reachable.
            toast = Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            // Any failure while creating or showing is logged and swallowed, so callers never
            // receive the exception.
            e.printStackTrace();
            Logger2.log(DEBUG, TAG, "showToastShort exception：" + e.toString());
        }
    }

    /**
     * 显示API错误信息Toast
     *
     * @param mContext
     * @param apiException
     */
    public static void showApiExceptionToast(Context mContext, ApiException apiException) {
        showApiExceptionToast(mContext, false, apiException);
    }

    /**
     * 显示API错误信息Toast
     *
     * @param mContext
     * @param showError418Msg
     * @param apiException
     */
    public static void showApiExceptionToast(Context mContext, boolean showError418Msg, ApiException apiException) {
        if (mContext != null) {
            // apiException must be non-null whenever the context is non-null. Only the context is
            // checked.
            int errorCode = apiException.getCode();
            // Code 450 shows nothing and 500 shows the generic string resource. Any other code,
            // 418 included, shows the exception's own message.
            if (errorCode == 450) {
                //不显示Toast
            } else if (!showError418Msg && errorCode == 418) {
                ToastUtils.showToastShort(mContext, apiException.getMessage());
            } else if (apiException.getCode() == 500) {
                ToastUtils.showToastShortRes(mContext, R.string.toast_api_error);
            } else {
                ToastUtils.showToastShort(mContext, apiException.getMessage());
            }
        }
    }

    /**
     * 显示结果错误信息Toast
     *
     * @param mContext
     * @param result
     */
    public static void showApiResultToast(Context mContext, ApiResult result) {
        showApiResultToast(mContext, false, result);
    }

    /**
     * 显示较短Toast
     *
     * @param mContext
     * @param message
     */
    public static void showToastShortRes(Context mContext, int message) {
        Logger2.log(DEBUG, TAG, "showToastShort mContext：" + mContext + " message：" + message);
        // A non-positive id is treated as no message and skipped, in the same way an empty text is
        // in showToastShort.
        if (mContext == null || message <=0) {
            return;
        }
        try {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log(DEBUG, TAG, "showToastShort exception：" + e.toString());
        }
    }

    /**
     * 显示结果错误信息Toast
     *
     * @param mContext
     * @param showError418Msg
     * @param result
     */
    public static void showApiResultToast(Context mContext, boolean showError418Msg, ApiResult result) {
        if (mContext != null) {
            // Same code mapping as the ApiException version but read from error_code and
            // error_reason. result must be non-null when the context is.
            if (result.getError_code() == 450) {
                //不显示Toast
            } else if (!showError418Msg && result.getError_code() == 418) {
                ToastUtils.showToastShort(mContext, result.getError_reason());
            } else if (result.getError_code() == 500) {
                ToastUtils.showToastShortRes(mContext, R.string.toast_api_error);
            } else {
                ToastUtils.showToastShort(mContext, result.getError_reason());
            }
        }
    }

    /**
     * 显示较长Toast
     *
     * @param mContext
     * @param message
     */
    public static void showToastLong(Context mContext, CharSequence message) {
        Logger2.log(DEBUG, TAG, "showToastLong mContext：" + mContext + " message：" + message);
        if (mContext == null || TextUtils.isEmpty(message)) {
            return;
        }
        try {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log(DEBUG, TAG, "showToastLong exception：" + e.toString());
        }
    }

    /**
     * 取消Toast
     */
    public static void cancelToast() {
        // The reference is not cleared, so a later show call will cancel this same toast again
        // before replacing it.
        Logger2.log(DEBUG, TAG, "cancelToast ");
        try {
            if (toast != null) {
                toast.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log(DEBUG, TAG, "cancelToast exception：" + e.toString());
        }
    }

    /**
     * 显示较长Toast
     *
     * @param mContext
     * @param message
     */
    public static void showToastLongRes(Context mContext, int message) {
        Logger2.log(DEBUG, TAG, "showToastLong mContext：" + mContext + " message：" + message);
        if (mContext == null || message <= 0) {
            return;
        }
        try {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log(DEBUG, TAG, "showToastLong exception：" + e.toString());
        }
    }

    /**
     * 显示时间可控Toast
     *
     * @param mContext
     * @param message
     * @param duration
     */
    public static void showToastDuration(Context mContext, int message, int duration) {
        Logger2.log(DEBUG, TAG, "showToastDuration mContext：" + mContext + " message：" + message + " duration：" + duration);
        // Only the context is checked. The message id and duration go straight to makeText and the
        // timer.
        if (mContext == null) {
            return;
        }
        try {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(mContext.getApplicationContext(), message, duration);
            toast.show();
            // A new Timer per call cancels, after duration milliseconds, the toast this call
            // showed, then stops its own thread. duration is also
            // passed to makeText as the toast length.
            final Toast shown = toast;
            // With duration 0 the cancel runs almost at once. A negative duration makes schedule
            // throw IllegalArgumentException, which the catch below absorbs after the toast is
            // already showing.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancels the captured toast, not the field, so a newer toast shown meanwhile
                    // is not dismissed by this timer.
                    shown.cancel();
                    timer.cancel();
                }
            }, duration);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log(DEBUG, TAG, "showToastDuration exception：" + e.toString());
        }
    }

}
