/* Stand-in for the Baidu ASR helper's listener base: each callback records the engine state in status. */
package com.baidu.speech.core.recog.listener;

import com.baidu.speech.core.recog.RecogResult;

public class StatusRecogListener {
    public static final int STATUS_NONE = 2;
    public static final int STATUS_READY = 3;
    public static final int STATUS_SPEAKING = 4;
    public static final int STATUS_RECOGNITION = 5;
    public static final int STATUS_FINISHED = 6;
    public static final int STATUS_LONG_SPEECH_FINISHED = 7;

    protected int status = STATUS_NONE;

    public void onAsrReady() {
        status = STATUS_READY;
    }

    public void onAsrBegin() {
        status = STATUS_SPEAKING;
    }

    public void onAsrEnd() {
        status = STATUS_RECOGNITION;
    }

    public void onAsrPartialResult(String[] results, RecogResult recogResult) {
    }

    public void onAsrOnlineNluResult(String nluResult) {
        status = STATUS_FINISHED;
    }

    public void onAsrFinalResult(String[] results, RecogResult recogResult) {
        status = STATUS_FINISHED;
    }

    public void onAsrFinish(RecogResult recogResult) {
        status = STATUS_FINISHED;
    }

    public void onAsrFinishError(int errorCode, int subErrorCode, String errorMessage, RecogResult recogResult) {
        status = STATUS_FINISHED;
    }

    public void onAsrLongFinish() {
        status = STATUS_LONG_SPEECH_FINISHED;
    }

    public void onAsrExit() {
        status = STATUS_NONE;
    }

    public void onOfflineLoaded() {
    }

    public void onOfflineUnLoaded() {
    }
}
