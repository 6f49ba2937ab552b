package com.cyrifen.show.util;

import android.content.Context;

import com.cyrifen.show.util2.StatisticsHelper;

/**
 * Event statistics for the video, share and start screens (recorded by {@link StatisticsHelper}).
 */
public class Analytics {

    public static final String FEEDBACK_PAGE = StatisticsHelper.guideFeedback;
    public static final String FEEDBACK_EMAIL = StatisticsHelper.guideFeedbackEmail;
    public static final String CATEGORY_START = StatisticsHelper.guideStart;
    public static final String CATEGORY_GENDER = StatisticsHelper.guideSexChange;
    public static final String KEY_GENDER = StatisticsHelper.sex;

    /**
     * An event counted without attributes.
     */
    public static void onEvent(Context context, String eventId) {
        StatisticsHelper.sendCalculation(context, eventId);
    }

    /**
     * An event with one attribute.
     */
    public static void onEvent(Context context, String eventId, String key, String value) {
        StatisticsHelper.sendStatistics(context, eventId, key, value);
    }

}
