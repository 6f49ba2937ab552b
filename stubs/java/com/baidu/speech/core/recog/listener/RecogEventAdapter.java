/* Stand-in for the Baidu ASR helper that turns engine events into StatusRecogListener calls. */
package com.baidu.speech.core.recog.listener;

import com.baidu.speech.EventListener;
import com.baidu.speech.core.recog.RecogResult;

public class RecogEventAdapter implements EventListener {
    private final StatusRecogListener listener;

    public RecogEventAdapter(StatusRecogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        RecogResult result = RecogResult.parseJson(params);
        switch (name) {
            case "asr.ready": listener.onAsrReady(); break;
            case "asr.begin": listener.onAsrBegin(); break;
            case "asr.end": listener.onAsrEnd(); break;
            case "asr.partial": listener.onAsrPartialResult(result.getResultsRecognition(), result); break;
            case "asr.finish":
                if (result.hasError()) {
                    listener.onAsrFinishError(result.getError(), result.getSubError(), result.getDesc(), result);
                } else {
                    listener.onAsrFinish(result);
                }
                break;
            case "asr.long-speech.finish": listener.onAsrLongFinish(); break;
            case "asr.exit": listener.onAsrExit(); break;
            case "asr.loaded": listener.onOfflineLoaded(); break;
            case "asr.unloaded": listener.onOfflineUnLoaded(); break;
            default: break;
        }
    }
}
