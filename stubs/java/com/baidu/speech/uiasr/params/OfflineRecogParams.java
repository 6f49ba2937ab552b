/* Stand-in for the Baidu ASR helper's offline parameters: the grammar file to load for offline commands. */
package com.baidu.speech.uiasr.params;

import java.util.HashMap;
import java.util.Map;

public class OfflineRecogParams {
    public static Map<String, Object> fetchOfflineParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("decoder", 2);
        params.put("grammar", "assets:///baidu_speech_grammar.bsg");
        return params;
    }
}
