/* Stand-in for the Baidu ASR helper's setup check: checks the record permission and reports (what 100, obj this) to the handler. */
package com.baidu.speech.core.mini;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

public class AutoCheck {
    private final Context context;
    private final Handler handler;
    private String errorMessage = "";

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
    }

    public void checkAsr(Map<String, Object> params) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            errorMessage = "RECORD_AUDIO permission missing";
        }
        handler.sendMessage(Message.obtain(handler, 100, this));
    }

    public String obtainErrorMessage() {
        return errorMessage;
    }
}
