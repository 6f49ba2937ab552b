package com.cyrifen.show.ui;

/**
 * The calls the Unity player makes on the main screen: each Native* method reports a state or
 * an event from the engine, and the screen hands it on (mostly as an EventBus event).
 */
public interface MainViewContract {

    void NativeCameraLoadingStatus();
    void NativeUnityStartUpInitStatus();
    String NativeGetCommonResPathStatus(String flag);
    void NativeReturnDynamicData(String type, String json);
    void NativeGetSettingInfoStatus(String flag, String value);
    void NativeGetPreviewWindowStatus(String state);
    void NativeCallBackRoomIMSendMessage(String message);
    void NativeCallBackConnetBroadcastServerCode(String code);
    void NativeCallBackLivingReconnectCode(String code);
    void NativeCallBackLivingRoomServerCode(String code);
    void NativeCallBackGameUserInit(String userData);
    void NativeCallBackRoomViewerInit(String viewData);
    void NativeCallBackRoomViewerUpdate(String userId, String state);
    void NativeCallBackRoomViewerSelected(String userId);
    void NativeCallBackLivingRoomServerErrorContentCode(String code);
    void NativeCallBackGameLineRoomServerCode(String code, String state);
    void NativeCallBackGameLineRoomServerErrorContentCode(String errorMsg);
    void NativeSelectAlubmStatus(String albumInf);
    void NativeFilterEffectLoadingStatus(String sourceInf, String closeInf);
    void NativeSendFuncModeMsgBoxStatus();
    void NativeGetFuTrackingStatus(String status);
    void NativeGetFucActionBusyStatus(String state);
    void NativeCallBackGetAvatarPurchasedItemListStateEvent(String status);
    void NativeGetBluChatUnityVersionStatus(String status);
    void NativeCallBackSetVoiceLetterAction(String index, String status);
    void NativeCallBackGameUserUpdate(String adminId, String status);
    void NativeCallBackSetPetTravelMailboxByServiceEvent(String indexes);
    void NativeCallBackSetPetTravelMailboxStateEvent(String index, String status);
    void NativeSetDivaProjectSongSwitchStatus(String type, String song);
    void NativeReturnMainMenuPreviewStatus(String status);
    void NativeSetFilterMACButtonClickCountStatus(String filterName, String modeName);
    void NativeSetESDataStatistics(String sourceId, String sourceType);
    void NativeSetESDataStatisticsByRecord(String videoPath, String audioPath, String callBackState, String percentCount);
    void NativeSetSCESDataStatistics(String trackEventId, String trackEventValue);
    void NativeReturnVideoPath(String videoPath, String audioPath, String status);
    void NativeReturnPhotoPath(String photoPath);
    void NativeReturnVolumeByDivaSongStatus(String status);
    void NativeChangeFlashOnStatus(String status);
    void NativeChangeSwitchCameraStatus(String status);
    void NativeGetLoadingInitStatus();
    void NativeCallBackSetVoiceAction(String index, String status);
    String NativeGetLiuHaiPingHeightStatus();
    void NativeCallBackInputDialogEvent(String input);
    void NativeCallBackSetFunctionUIStateEvent(String index, String status);
    void NativeCallBackSetRoleFollowActionStateEvent(String userId, String followRole);
    void NativeCallBackRoleFollowListStateEvent(String followData);
    void NativeCallBackCancelEffectLoadingUI();
}
