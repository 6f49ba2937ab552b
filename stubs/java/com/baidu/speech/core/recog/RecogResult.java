/* Stand-in for the Baidu ASR helper's parsed result: the event's JSON text, its error codes and result lines. */
package com.baidu.speech.core.recog;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecogResult {
    private String origalJson;
    private String[] resultsRecognition = new String[0];
    private int error;
    private int subError;
    private String desc;

    public static RecogResult parseJson(String json) {
        RecogResult result = new RecogResult();
        result.origalJson = json;
        try {
            JSONObject o = new JSONObject(json == null ? "{}" : json);
            result.error = o.optInt("error");
            result.subError = o.optInt("sub_error");
            result.desc = o.optString("desc");
            JSONArray arr = o.optJSONArray("results_recognition");
            if (arr != null) {
                result.resultsRecognition = new String[arr.length()];
                for (int i = 0; i < arr.length(); i++) {
                    result.resultsRecognition[i] = arr.optString(i);
                }
            }
        } catch (Exception e) {
            result.error = -1;
        }
        return result;
    }

    public String getOrigalJson() {
        return origalJson;
    }

    public String[] getResultsRecognition() {
        return resultsRecognition;
    }

    public boolean hasError() {
        return error != 0;
    }

    public int getError() {
        return error;
    }

    public int getSubError() {
        return subError;
    }

    public String getDesc() {
        return desc;
    }
}
