package com.cyrifen.show.util;

import android.content.Context;

import com.cyrifen.show.util2.StatisticsHelper;

/**
 * Usage events of the record and idol space pages, reported through {@link StatisticsHelper}.
 */
public class EventReporter extends StatisticsHelper {

    public static final String RECORD_EVENT = "RECORD_EVENT";
    public static final String RECORD_COMPLETE = "RECORD_COMPLETE";
    public static final String RECORD_SEAT = "RECORD_SEAT";
    public static final String PAGE_IDOL_SPACE = "PAGE_IDOL_SPACE";
    public static final String ACTION_FOLLOW = "ACTION_FOLLOW";
    public static final String ACTION_UNFOLLOW = "ACTION_UNFOLLOW";
    public static final String ACTION_VIEW = "ACTION_VIEW";

    public static void report(Context context, String eventId, String key, String value) { onEvent(context, eventId, key, value); }
}
