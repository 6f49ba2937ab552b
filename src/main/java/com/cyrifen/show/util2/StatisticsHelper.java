package com.cyrifen.show.util2;

import android.content.Context;

import com.cyrifen.mana.log.Logger2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Usage statistics: named events with key/value attributes, counters and the signed-in account.
 * Each event is handed to {@link #record(String, Map)}, which writes it to the log.
 */
public class StatisticsHelper {

    private static final String TAG = "StatisticsHelper";

    // Event ids and attribute keys.
    public static final String ACCOUNT_OAUTH_CODE = "ACCOUNT_OAUTH_CODE";
    public static final String ACCOUNT_PHONE = "ACCOUNT_PHONE";
    public static final String ACCOUNT_QQ = "ACCOUNT_QQ";
    public static final String ACCOUNT_WECHAT = "ACCOUNT_WECHAT";
    public static final String ACCOUNT_WEIBO = "ACCOUNT_WEIBO";
    public static final String ACTION_LOGIN = "ACTION_LOGIN";
    public static final String ACTION_REGISTER = "ACTION_REGISTER";
    public static final String CATEGORY_ACCOUNT = "CATEGORY_ACCOUNT";
    public static final String EVENT_ACCOUNT = "EVENT_ACCOUNT";
    public static final String EVENT_ACCOUNT_INFO = "EVENT_ACCOUNT_INFO";
    public static final String EVENT_VIDEO_COVER = "EVENT_VIDEO_COVER";
    public static final String KEY_COVER_CONFIRM = "KEY_COVER_CONFIRM";
    public static final String RECORD_CATEGORY = "RECORD_CATEGORY";
    public static final String RECORD_COMPLETE_EVENT = "RECORD_COMPLETE_EVENT";
    public static final String RECORD_START_EVENT = "RECORD_START_EVENT";
    public static final String avatarSettingInfoClickStatus = "avatarSettingInfoClickStatus";
    public static final String checkResourceSuccessCount = "checkResourceSuccessCount";
    public static final String downloadResourceFailReason = "downloadResourceFailReason";
    public static final String downloadResourceSuccessCount = "downloadResourceSuccessCount";
    public static final String functionMode = "functionMode";
    public static final String guideBanner = "guideBanner";
    public static final String guideFeedback = "guideFeedback";
    public static final String guideFeedbackEmail = "guideFeedbackEmail";
    public static final String guideSexChange = "guideSexChange";
    public static final String guideSingleBannerClickCount = "guideSingleBannerClickCount";
    public static final String guideStart = "guideStart";
    public static final String guideStartDivaProject = "guideStartDivaProject";
    public static final String guideStartDressup = "guideStartDressup";
    public static final String guideTab = "guideTab";
    public static final String guideTabClickCount = "guideTabClickCount";
    public static final String idolElectionChannel = "idolElectionChannel";
    public static final String idolElectionChannelIdolClick = "idolElectionChannelIdolClick";
    public static final String idolElectionChannelLookIdolRankByTimeClick = "idolElectionChannelLookIdolRankByTimeClick";
    public static final String idolElectionChannelLookIdolRankClick = "idolElectionChannelLookIdolRankClick";
    public static final String idolElectionChannelLookMoreIdolClick = "idolElectionChannelLookMoreIdolClick";
    public static final String idolElectionDetail = "idolElectionDetail";
    public static final String idolElectionDetailPageCommentCount = "idolElectionDetailPageCommentCount";
    public static final String idolElectionDetailPageFollowCount = "idolElectionDetailPageFollowCount";
    public static final String idolElectionDetailPageShareCount = "idolElectionDetailPageShareCount";
    public static final String idolElectionDetailPageSupportCount = "idolElectionDetailPageSupportCount";
    public static final String idolElectionDetailPageViewCount = "idolElectionDetailPageViewCount";
    public static final String idolElectionEntry = "idolElectionEntry";
    public static final String idolElectionEntryPageEntryButtonClick = "idolElectionEntryPageEntryButtonClick";
    public static final String idolElectionEntryPageLookMyIdolClick = "idolElectionEntryPageLookMyIdolClick";
    public static final String idolElectionEntryPageReentryButtonClick = "idolElectionEntryPageReentryButtonClick";
    public static final String idolElectionEntryPageSubmitButtonClick = "idolElectionEntryPageSubmitButtonClick";
    public static final String idolListClickCount = "idolListClickCount";
    public static final String idolZoneStatus = "idolZoneStatus";
    public static final String idolsDressupStatus = "idolsDressupStatus";
    public static final String loadingAverageSpeed = "loadingAverageSpeed";
    public static final String loadingDuration = "loadingDuration";
    public static final String multilingualSelectionAppStartup = "multilingualSelectionAppStartup";
    public static final String openIdolElectionEntryPageCount = "openIdolElectionEntryPageCount";
    public static final String platform = "platform";
    public static final String publishBtnClickCount = "publishBtnClickCount";
    public static final String publishSuccessCount = "publishSuccessCount";
    public static final String pushEvent = "pushEvent";
    public static final String pushInformation = "pushInformation";
    public static final String pushMessage = "pushMessage";
    public static final String pushSubscribe = "pushSubscribe";
    public static final String recordModeDialogCount = "recordModeDialogCount";
    public static final String recordModeStatus = "recordModeStatus";
    public static final String registerPageOpenCount = "registerPageOpenCount";
    public static final String resourceDownloadStatus = "resourceDownloadStatus";
    public static final String resourceRecord = "resourceRecord";
    public static final String settingInfoChangPitch = "settingInfoChangPitch";
    public static final String settingInfoEffect = "settingInfoEffect";
    public static final String settingInfoShadow = "settingInfoShadow";
    public static final String sex = "sex";
    public static final String shareBackClick = "shareBackClick";
    public static final String shareCancel = "shareCancel";
    public static final String shareEnter = "shareEnter";
    public static final String shareSuccess = "shareSuccess";
    public static final String userAccountActionStatus = "userAccountActionStatus";
    public static final String verificationCodeBtnClickCount = "verificationCodeBtnClickCount";
    public static final String verificationCodeRequestCount = "verificationCodeRequestCount";
    public static final String verificationCodeStatus = "verificationCodeStatus";
    public static final String verificationCodeVerifyCount = "verificationCodeVerifyCount";
    public static final String verificationCodeVerifySuccessCount = "verificationCodeVerifySuccessCount";
    public static final String versionName = "versionName";
    public static final String videoCommentCount = "videoCommentCount";
    public static final String videoCommentLikeCount = "videoCommentLikeCount";
    public static final String videoFollowedCount = "videoFollowedCount";
    public static final String videoLikeCount = "videoLikeCount";
    public static final String videoPlayCount = "videoPlayCount";
    public static final String videoPlaybackStatus = "videoPlaybackStatus";
    public static final String videoRecordCompleteDivaProject = "videoRecordCompleteDivaProject";
    public static final String videoRecordCompleteFilter = "videoRecordCompleteFilter";
    public static final String videoRecordOtherStatus = "videoRecordOtherStatus";
    public static final String videoRecordSceneAction = "videoRecordSceneAction";
    public static final String videoRecordSingleAction = "videoRecordSingleAction";
    public static final String videoSquareSingleVideoStatus = "videoSquareSingleVideoStatus";
    public static final String videoSquareSvLikeTimes = "videoSquareSvLikeTimes";
    public static final String videoSquareSvPlayPercent = "videoSquareSvPlayPercent";
    public static final String videoSquareSvPlayPosition = "videoSquareSvPlayPosition";
    public static final String videoSquareSvPlaybackTimes = "videoSquareSvPlaybackTimes";
    public static final String videoUpdateStatus = "videoUpdateStatus";

    /**
     * An event with one attribute, e.g. (shareSuccess, platform, "QQ").
     */
    public static void sendStatistics(Context context, String eventId, String key, String value) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(key, value);
        record(eventId, params);
    }

    public static void onEvent(Context context, String eventId, String key, String value) {
        sendStatistics(context, eventId, key, value);
    }

    /**
     * An event counted without attributes.
     */
    public static void sendCalculation(Context context, String eventId) {
        record(eventId, new LinkedHashMap<>());
    }

    public static void sendCountData(Context context, String eventId) {
        sendCalculation(context, eventId);
    }

    public static void sendEvent(Context context, String eventId, Map<String, ?> params) {
        record(eventId, params == null ? new LinkedHashMap<>() : new LinkedHashMap<String, Object>(params));
    }

    public static void sendEventWithParams(Context context, String eventId, String key1, String value1, String key2, String value2) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(key1, value1);
        params.put(key2, value2);
        record(eventId, params);
    }

    public static void sendEventWithLongParams(Context context, String eventId, String key1, String value1,
                                               String key2, long value2, String key3, long value3) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(key1, value1);
        params.put(key2, value2);
        params.put(key3, value3);
        record(eventId, params);
    }

    /**
     * Ties later events to the account that signed in with the given provider.
     */
    public static void signInProfileWithUser(String provider, Object user) {
        account = provider + ":" + user;
        Logger2.log(true, TAG, "signIn " + account);
    }

    private static String account = "";

    private static void record(String eventId, Map<String, Object> params) {
        Logger2.log(true, TAG, "event " + eventId + " " + params + (account.isEmpty() ? "" : " account " + account));
    }
}
