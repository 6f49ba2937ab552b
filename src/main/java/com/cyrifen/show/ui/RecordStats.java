package com.cyrifen.show.ui;

import com.cyrifen.show.util2.StatisticsHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The mode and state flags of the current recording session (seat switch, AR, record mode,
 * effect, geji state ...). The actions (stop, camera switch, geji completion) are reported as
 * statistics events carrying the flags as they stand.
 */
public class RecordStats {

    private static final String EVENT = "RECORD_STATS";
    private static final Map<String, String> FLAGS = new LinkedHashMap<>();

    public static void reset() { synchronized (FLAGS) { FLAGS.clear(); } }

    public static void setSwitchSeat(String value) { set("switchSeat", value); }
    public static void setArMode(String value) { set("arMode", value); }
    public static void setRecordMode(String value) { set("recordMode", value); }
    public static void setEffectLabel(String value) { set("effectLabel", value); }
    public static void setRecordReady(String value) { set("recordReady", value); }
    public static void setVideoPath(String value) { set("videoPath", value); }
    public static void setGejiRecording(String value) { set("gejiRecording", value); }
    public static void setGejiFirstPart(String value) { set("gejiFirstPart", value); }
    public static void setGejiActive(String value) { set("gejiActive", value); }
    public static void setSmallWindow(String value) { set("smallWindow", value); }
    public static void setPreview(String value) { set("preview", value); }
    public static void setDisguise(String value) { set("disguise", value); }
    public static void setAction(String value) { set("action", value); }
    public static void setMenuState(String value) { set("menuState", value); }

    public static void stopRecord() { report("stopRecord"); }
    public static void switchCamera() { report("switchCamera"); }
    public static void onGejiComplete() { report("gejiComplete"); }

    private static void set(String key, String value) {
        synchronized (FLAGS) { FLAGS.put(key, value); }
    }

    private static void report(String action) {
        Map<String, Object> params;
        synchronized (FLAGS) { params = new LinkedHashMap<String, Object>(FLAGS); }
        params.put("action", action);
        StatisticsHelper.sendEvent(null, EVENT, params);
    }
}
