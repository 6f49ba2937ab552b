/*
 * Forwards commands from the Android side to the Unity runtime. Each static method writes a log
 * line through Logger2 and then calls UnityPlayer.UnitySendMessage with the fixed receiver
 * "NativeManager", a Unity method name and one string payload. Numeric codes travel as text and
 * are read on the Unity side; the log strings record what each code means. The class keeps no
 * state beyond two constants, so the methods are independent of one another. Two methods build
 * JSON payloads, and several are plain aliases that delegate to another method.
 */
package com.cyrifen.show.ui;

import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.model.entity.BottleMail;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * unity 与 android 交互类
 */
public class UnityCameraUtil {

    /**
     * Passed as the tag argument of each Logger2 call here, so the log output from this class can
     * be filtered by this one prefix.
     */
    protected static final String logTag = "!!! ### UnityCameraUtil ";
    /**
     * Passed as the first argument of each Logger2.log call in this class, so changing it here
     * affects all of those calls at once.
     */
    private static final boolean logEnabled = true;

    /**
     * No validation is done: whatever string the caller passes, an empty one included, is
     * forwarded unchanged to Unity.
     */
    public static void setUnityMuteSound(String flag) {//是否静音
        Logger2.log(logEnabled, logTag, "setUnityMuteSound. flag： " + flag);
        // UnitySendMessage finds the receiver object and method by name, so both strings must
        // match the Unity side exactly, spelling included. The same holds for every call in this
        // class.
        UnityPlayer.UnitySendMessage("NativeManager", "UnityMuteSound", flag);
    }

    public static void setPreviewActionStatus(String flag) {//Unity界面预览
        // Per the log text, 0 hides the Unity preview and 1 keeps it visible.
        Logger2.log(logEnabled, logTag, "SetPreviewActionStatus.(Unity界面预览 0:隐藏/1:不隐藏) flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetPreviewActionStatus", flag);
    }

    /**
     * The id is sent as text, so a caller holding a number must convert it to a string first.
     */
    public static void setViewingScreenStatus(String index) {//切换场景画幕
        Logger2.log(logEnabled, logTag, "SetViewingScreenStatus.(切换场景画幕 场景画幕的id) index： " + index);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetViewingScreenStatus", index);
    }

    /**
     * setMultiLanguageStatus and setLanguage both delegate here, so a change to this method
     * affects all three entry points. The value is a language name.
     */
    public static void setMulitLanguageStatus(String value) {//多语言的语种类型
        Logger2.log(logEnabled, logTag, "setMulitLanguageStatus.(多语言的语种类型 语种名称) value： " + value);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetMulitLanguageStatus", value);
    }

    /**
     * 0 clears the current action, and any other value selects an action by its ordinal. setAction
     * is separate: it sends to a different Unity method, where 0 clears and -1 closes.
     */
    public static void setAnimActionStatus(String index) {//设置播放特定动作
        Logger2.log(logEnabled, logTag, "setAnimActionStatus.(设置播放特定动作 0:清空动作/其他按动作序号排列) index： " + index);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetAnimActionStatus", index);
    }

    public static void setSelectESModelType(String flag) {//虚拟装扮选择男女
        // Per the log text, 0 selects female and 1 male, and 2 and 3 select the two further model
        // types named there.
        Logger2.log(logEnabled, logTag, "setSelectESModelType.(虚拟装扮选择男女 0:女/1:男/2:超自燃/3:次时代女) flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySelectESModelType", flag);
    }

    public static void setSwitchCameraStandStatus(String flag) {//切换机位切换
        // Per the log text, 0 selects the default camera stand and -1 returns the camera to its
        // position.
        Logger2.log(logEnabled, logTag, "SetSwitchCameraStandStatus.(切换机位切换 0:默认机位/:自由机位/-1:镜头回位) flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetSwitchCameraStandStatus", flag);
    }

    public static void setScreenResolution(String flag) {//动态设置分辨率(默认非全屏)
        // 1 asks Unity to lower the resolution, and 0 leaves it unchanged.
        Logger2.log(logEnabled, logTag, "SetScreenResolution.(动态设置分辨率(默认非全屏) 1:降低分辨率/0:不降低) flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetScreenResolution", flag);
    }

    /**
     * The Unity method keeps the spelling "Contrl", which differs from this Java name, so search
     * the Unity side by the string. 0 stops and 1 resumes the music, the lyric scrolling and the
     * model animation during segmented recording.
     */
    public static void controlDivaProjectMusicAction(String value) {//分段录制时，停止音乐、歌词的滚动、模型的动画
        Logger2.log(logEnabled, logTag, "contrlDivaProjectMusicAction.(分段录制时，停止音乐、歌词的滚动、模型的动画 0:停止/1:开启) value： " + value);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityContrlDivaProjectMusicAction", value);
    }

    public static void setNavigationBarMode(String flag) {//导航栏显示方式
        Logger2.log(logEnabled, logTag, "setNavigationBarMode. flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityShowNavigationBarMode", flag);
    }

    /**
     * Targets UnityShowStatusBarMode. setHideStatusBar acts on the status bar through a separate
     * method, UnityIsHideStatusBar.
     */
    public static void setStatusBarMode(String mode) {//顶部状态栏显示方式
        Logger2.log(logEnabled, logTag, "setStatusBarMode. flag： " + mode);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityShowStatusBarMode", mode);
    }

    public static void setPreviewWindowStatus(String flag) {//预览界面小窗口是否显示
        // 0 hides the small preview window and 1 shows it.
        Logger2.log(logEnabled, logTag, "setPreviewWindowStatus.(预览界面小窗口是否显示 0:不显示/1:显示）) flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetPreviewWindowStatus", flag);
    }

    public static void setAsyncTrackFaceStatus(String value) {//是否开启异步追踪
        Logger2.log(logEnabled, logTag, "setASYNCTrackFaceStatus.(是否开启异步追踪 0:关闭/1:开启) value： " + value);
        // The Unity method spells ASYNC in capitals while the Java name does not. 0 turns
        // asynchronous face tracking off and 1 turns it on.
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetASYNCTrackFaceStatus", value);
    }

    /**
     * The root path is sent exactly as the caller builds it, so any separators or trailing slash
     * are the caller's choice.
     */
    public static void setESResourcesPath(String path) {//下载资源的路径根目录
        Logger2.log(logEnabled, logTag, "setESResourcesPath.(下载资源的路径根目录) flag： " + path);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetESResourcesPath", path);
    }

    public static void setGameServerStatus(String param) {//游戏服务器状态
        Logger2.log(logEnabled, logTag, "UnitySetGameServerStatus. param： " + param);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetGameServerStatus", param);
    }

    public static void setMiniFuncModeStatus(String value) {//设置最小模式功能
        // 0 switches to the minimal feature set and 1 to the full one.
        Logger2.log(logEnabled, logTag, "setMiniFuncModeStatus.(设置最小模式功能 0:最小功能/1:完整功能) value： " + value);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetMiniFuncModeStatus", value);
    }

    public static void setSettingChangePitchValueStatus(String value) {//应用设置-变声器开关
        Logger2.log(logEnabled, logTag, "setSettingChangePitchValueStatus.(应用设置-变声器开关) value： " + value);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetSettingChangePitchValueStatus", value);
    }

    public static void setSettingEffectSwitchStatus(String flag) {//应用设置-特效开关
        Logger2.log(logEnabled, logTag, "setSettingEffectSwitchStatus.(应用设置-特效开关) flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetSettingEffectSwitchStatus", flag);
    }

    public static void setRoomChatGiftEffectStatus(String param) {//房间聊天礼物特效状态
        Logger2.log(logEnabled, logTag, "UnitySetRoomChatGiftEffectStatus. param：" + param);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetRoomChatGiftEffectStatus", param);
    }

    /**
     * setShadow delegates here. 1 shows shadows and 0 hides them.
     */
    public static void setSettingShadowSwitchStatus(String flag) {//应用设置-阴影开关
        Logger2.log(logEnabled, logTag, "setSettingShadowSwitchStatus.(应用设置-阴影开关 1:显示/0:不显示) flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetSettingShadowSwitchStatus", flag);
    }

    public static void setModeActionStatus(String flag) {//选择模式
        // 0 selects the two-dimensional mode and 1 selects AR.
        Logger2.log(logEnabled, logTag, "setModeActionStatus.(选择模式 0:二次元/1:AR) value： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetModeActionStatus", flag);
    }

    /**
     * Expects the path of a photo already copied from the album into app storage. setAlbumPhoto
     * delegates here.
     */
    public static void setBMGResourceStatus(String path) {//返回照片路径接口
        Logger2.log(logEnabled, logTag, "setBMGResourceStatus.(返回照片路径接口 从相册上存到应用的路径) path： " + path);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetBMGResourceStatus", path);
    }

    /**
     * setLivingRoomServer delegates here, so both names produce this method's log line.
     */
    public static void setConnetBroadcastServerStatus(String param) {//偶像剧场直播信息
        Logger2.log(logEnabled, logTag, "UnitySetConnetBroadcastServerStatus.(设置偶像剧场直播信息) param： " + param);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetConnetBroadcastServerStatus", param);
    }

    /**
     * Takes no argument and sends an empty payload, because UnitySendMessage needs a message
     * string. This class only sends the request and has no receiving side.
     */
    public static void setDivaProjectSongSwitchStatus() {//用于获取歌姬计划菜单面板信息获取
        Logger2.log(logEnabled, logTag, "SetDivaProjectSongSwitchStatus.(用于获取歌姬计划菜单面板信息获取)");
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetDivaProjectSongSwitchStatus", "");
    }

    /**
     * This is the only method that sends without writing a log line, so its calls never appear in
     * the Logger2 output.
     */
    public static void roomVoiceState(String state) {
        UnityPlayer.UnitySendMessage("NativeManager", "UnityRoomVoiceState", state);
    }

    /**
     * The payload is empty, so any on or off state of the flash lives on the Unity side. Java
     * cannot tell which way the toggle went.
     */
    public static void flashOn() {//闪光灯切换
        Logger2.log(logEnabled, logTag, "flash (闪光灯切换)");
        UnityPlayer.UnitySendMessage("NativeManager", "UnityFlashOn", "");
    }

    /**
     * Pairs with startRecord. It needs no argument because the target directory was given when
     * recording started.
     */
    public static void stopRecord() {//停止录制视频
        Logger2.log(logEnabled, logTag, "stopRecord (停止录制视频)");
        UnityPlayer.UnitySendMessage("NativeManager", "UnityStopRecordVideo", "");
    }

    public static void startRecord(String videoPath) {//开始录制视频
        Logger2.log(logEnabled, logTag, "startRecord.(开始录制视频 存放视频的目录) videoPath： " + videoPath);
        // The directory in which the video is stored is passed as the payload.
        UnityPlayer.UnitySendMessage("NativeManager", "UnityStartRecordVideo", videoPath);
    }

    public static void takePhoto(String photoPath) {//拍照
        Logger2.log(logEnabled, logTag, "takePhoto.(拍照 存放照片的目录) photoPath： " + photoPath);
        // The directory in which the photo is stored is passed as the payload.
        UnityPlayer.UnitySendMessage("NativeManager", "UnityPhotograph", photoPath);
    }

    public static void switchCamera() {//切换前后置摄像头
        Logger2.log(logEnabled, logTag, "switchCamera (切换前后置摄像头)");
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySwitchFrontRearCamera", "");
    }

    public static void clearEffect() {//清空当前滤镜特效
        Logger2.log(logEnabled, logTag, "clearEffect (清空当前滤镜特效)");
        // Sends to UnityCancelAllEffectList. clearFilter is a different entry that sends to
        // UnityClearFilter and carries a flag.
        UnityPlayer.UnitySendMessage("NativeManager", "UnityCancelAllEffectList", "");
    }

    public static void showLoadingEffectUI() {// 加载滤镜进度提示
        Logger2.log(logEnabled, logTag, "ShowLoadingEffectUI (加载滤镜进度提示)");
        UnityPlayer.UnitySendMessage("NativeManager", "UnityShowLoadingEffectUI", "");
    }

    /**
     * The Java name mentions effect tips, but the call targets UnityShowNoviceBootUIText, and the
     * log describes showing (1) or hiding (0) the main Unity menu.
     */
    public static void showEffectTipsText(String flag) {// 显示隐藏Unity中的主菜单
        Logger2.log(logEnabled, logTag, "showEffectTipsText.(显示隐藏Unity中的主菜单 1:显示/0:隐藏) flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityShowNoviceBootUIText", flag);
    }

    public static void pauseUnity(String flag) {//暂停Unity
        // pauseUnity and startUnity share the same flag scheme: 0 leaves the camera view running
        // and 1 pauses it.
        Logger2.log(logEnabled, logTag, "pauseUnity.(暂停Unity 0:不暂停相机视图/1:暂停相机视图) flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityPauseGame", flag);
    }

    public static void startUnity(String flag) {//开启Unity
        Logger2.log(logEnabled, logTag, "startUnity.(开启Unity 0:不暂停相机视图/1:暂停相机视图) flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityStartGame", flag);
    }

    public static void stopEffectCoroutine(String flag) {//强制暂停正在执行的加载特效的线程
        // 1 interrupts the coroutine that is currently loading an effect, and 0 lets it continue.
        Logger2.log(logEnabled, logTag, "stopEffectCoroutine.(强制暂停正在执行的加载特效的线程 0:不中断/1:中断) flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityStopEffectCoroutine", flag);
    }

    public static void changeEffect(String effectPath) {//切换滤镜特效
        Logger2.log(logEnabled, logTag, "changeEffect.(切换滤镜特效) effectPath： " + effectPath);
        // The Unity receiver is UnitySelectServerEffect, not a name derived from changeEffect.
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySelectServerEffect", effectPath);
    }

    public static void checkEffectModeIsRunning(String flag) {//修改滤镜切换方式
        Logger2.log(logEnabled, logTag, "checkEffectModeIsRunning.(修改滤镜切换方式 1:在滤镜模式下/0:不在滤镜模式下) flag： " + flag);
        // 1 reports that the filter mode is active and 0 that it is not.
        UnityPlayer.UnitySendMessage("NativeManager", "UnityCheckEffectModeIsRunning", flag);
    }

    public static void setFaceUnityRunningMode(String flag) {//设置FaceUnity的模式
        // Per the log text: 0 turns the image off, 1 gives face tracking plus beauty, 2 beauty
        // only, 3 multi-person face tracking and 4 face tracking only.
        Logger2.log(logEnabled, logTag, "setFUSetRuningMode.(设置FaceUnity的模式 0:关闭图像/1:人脸追踪＋美颜/2:只有美颜/3:人脸追踪(多人追踪)例如面具设置/4:只有人脸追踪) flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityFUSetRuningMode", flag);
    }

    public static void showFairEffect() {//美颜效果
        Logger2.log(logEnabled, logTag, "showFairEffect.");
        UnityPlayer.UnitySendMessage("NativeManager", "UnityShowFairEffect", "");
    }

    public static void addListenerComponent(String flag) {//控制unity声音
        // 0 removes and 1 adds the listener component that controls Unity sound.
        Logger2.log(logEnabled, logTag,
                "addListenerComponent.(控制unity声音 0:移除/1:添加) flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityAddListenerComponent", flag);
    }

    public static void getDynamicDataStatus(String flag) {//获取场景／动画／滤镜列表信息
        Logger2.log(logEnabled, logTag,
                "GetDynamicDataStatus.(获取场景／动画／滤镜列表信息) flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityGetDynamicDataStatus", flag);
    }

    /**
     * Takes no argument, so every call sends the same fixed value. Changing it means editing the
     * literal below.
     */
    public static void setVideoBitRate() {//设置录制时的码率
        Logger2.log(logEnabled, logTag,
                "setVideoBitRate： ");
        // The bit rate is sent as decimal text, not as a number, and the Unity side must parse it.
        String param = "7372800";
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetVideoBitRate", param);
    }

    public static void selectESModelByDivaType(String flag) {//进入歌姬计划
        // 0 enters with the female model and 1 with the male. exitModelByDivaAction is the
        // matching exit call.
        Logger2.log(logEnabled, logTag,
                "selectESModelByDivaType.(进入歌姬计划 0:女/1:男) flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySelectESModelByDivaType", flag);
    }

    public static void exitModelByDivaAction(String flag) {//退出歌姬计划
        // The log text says to call this from the back button with 0 to exit. 1 means enter.
        Logger2.log(logEnabled, logTag,
                "exitModelByDivaAction.(退出歌姬计划 0:退出/1:进入(在返回按钮调用即可 默认调用0)) flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityExitModelByDivaAction", flag);
    }

    public static void getVolumeByDivaSongStatus(String value) {//歌姬计划-背景音量 背景音乐的音量
        Logger2.log(logEnabled, logTag,
                "getVolumeByDivaSongStatus.(歌姬计划-背景音量 背景音乐的音量) value： " + value);
    }

    public static void setHideStatusBar(String isHide) {//顶部状态栏是否显示
        Logger2.log(logEnabled, logTag,
                "isHideStatusBar. isHide： " + isHide);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityIsHideStatusBar", isHide);
    }

    public static void setFullScreenMode(String flag) {//是否全屏控制 0:不全屏/1:全屏
        Logger2.log(logEnabled, logTag,
                "fullScreenMode.(是否全屏控制 0:不全屏/1:全屏) flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityFullScreenMode", flag);
    }

    public static void resetDivaProjectAction(String value) {//是否重置歌姬计划操作 1:开始录制/0:结束录制(分段录制停止)
        // 1 marks the start of recording and 0 its end when segmented recording stops. It works
        // alongside controlDivaProjectMusicAction.
        Logger2.log(logEnabled, logTag,
                "resetDivaProjectAction.(是否重置歌姬计划操作 1:开始录制/0:结束录制(分段录制停止)) value： " + value);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityResetDivaProjectAction", value);
    }

    public static void gameLoadRoom() {//游戏场景加载房间
        Logger2.log(logEnabled, logTag,
                "UnityGameLoadRoom. param： ");
        UnityPlayer.UnitySendMessage("NativeManager", "UnityGameLoadRoom", "");
    }

    public static void gameServerReconnectStatus(String param) {//游戏服务器重连状态
        // This is for the game server. livingRoomServerReconnectStatus is the separate call for
        // the live room server.
        Logger2.log(logEnabled, logTag,
                "UnityGameServerReconnectStauts. param： " + param);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityGameServerReconnectStauts", param);
    }

    public static void livingRoomServerReconnectStatus(String param) {//直播间服务器重连状态
        // livingRoomReconnectStatus delegates here. livingReconnectStatus is different: it targets
        // UnityLivingReconnectStauts with an empty payload.
        Logger2.log(logEnabled, logTag,
                "UnityLivingRoomServerReconnectStauts. param： " + param);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityLivingRoomServerReconnectStauts", param);
    }

    public static void roomReturnGame() {//房间返回游戏场景
        Logger2.log(logEnabled, logTag,
                "UnityRoomReturnGame. param：");
        UnityPlayer.UnitySendMessage("NativeManager", "UnityRoomReturnGame", "");
    }

    public static void roomIMSendStatus(String chatInfo) {//发送聊天信息
        // The chat text is forwarded as one opaque string, and its format is agreed between the
        // caller and Unity.
        Logger2.log(logEnabled, logTag,
                "UnityRoomIMSendStauts. chatInfo： " + chatInfo);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityRoomIMSendStauts", chatInfo);
    }

    public static void prePauseUnityActionStatus(String flag) {//暂停Unity前的场景处理
        // Per its log text, this runs scene handling before Unity is paused, so callers needing it
        // should send it before pauseUnity. 0 is for the dressing room scene and 1 for the idol
        // theatre.
        Logger2.log(logEnabled, logTag,
                "UnityPrePauseUnityActionStauts. (0为换装间场景处理/1偶像剧场场景操作)flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityPrePauseUnityActionStauts", flag);
    }

    public static void viewerActionStatus(String actionName) {//观众动作
        Logger2.log(logEnabled, logTag,
                "UnityViewerActionStauts. (动作名称)actionName： " + actionName);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityViewerActionStauts", actionName);
    }

    public static void getVoiceMessage(String info) {//获取语音识别后的信息
        Logger2.log(logEnabled, logTag,
                "UnityGetVoiceMessage. info：" + info);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityGetVoiceMessage", info);
    }

    public static void inputDialogEvent(String info) {//输入框事件
        Logger2.log(logEnabled, logTag,
                "UnityInputDialogEvent. info：" + info);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityInputDialogEvent", info);
    }

    public static void livingReconnectStatus() {//直播间重连状态
        Logger2.log(logEnabled, logTag,
                "UnityLivingReconnectStauts");
        UnityPlayer.UnitySendMessage("NativeManager", "UnityLivingReconnectStauts", "");
    }

    public static void getChatRoomRoleFollowStateList(String param) {//聊天室角色跟随状态列表
        Logger2.log(logEnabled, logTag,
                "UnityGetChatRoomRoleFollowStateList. param：" + param);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityGetChatRoomRoleFollowStateList", param);
    }

    public static void setChatRoomDeveloperStateList(String param) {//聊天室成员状态列表
        Logger2.log(logEnabled, logTag,
                "UnitySetChatRoomDeveloperStateList. param：" + param);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetChatRoomDeveloperStateList", param);
    }

    public static void getAvatarPurchasedItemList(String param) {//查询已经购买过的物品列表
        Logger2.log(logEnabled, logTag,
                "UnityGetAvatarPurchasedItemList. param：" + param);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityGetAvatarPurchasedItemList", param);
    }

    public static void setChatRoomAvatarPosMode(String modeType) {//聊天室角色站位模式
        Logger2.log(logEnabled, logTag,
                "UnitySetChatRoomAvatarPosMode. modeType：" + modeType);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetChatRoomAvatarPosMode", modeType);
    }

    public static void setLoadSceneStatus(String sceneName) {// 主要加载场景
        // Loads a scene by name. setScene is separate: it sends a scene id, where -1 closes.
        Logger2.log(logEnabled, logTag,
                "UnitySetLoadSceneStatus.(主要加载场景) sceneName： " + sceneName);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetLoadSceneStatus", sceneName);
    }

    public static void showVoiceMessageStatus(String param) {//语音识别信息
        Logger2.log(logEnabled, logTag,
                "UnityShowVoiceMessageStatus.语音识别信息 param： " + param);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityShowVoiceMessageStatus", param);
    }

    public static void getPetTravelMailboxStatus(String state) {//漂流瓶-邮箱状态
        Logger2.log(logEnabled, logTag,
                "UnityGetPetTravelMailboxStatus. state：" + state);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityGetPetTravelMailboxStatus", state);
    }

    public static void getPetTravelMailboxContent(BottleMail bottleMail) {//漂流瓶-漂流瓶内容
        // A new object is built on each call, so calls share no state.
        JSONObject jo = new JSONObject();
        // The try covers the getter calls as well as the puts. A null bottleMail throws
        // NullPointerException here, and that is caught below, so nothing is sent.
        try {
            jo.put("mail_id", bottleMail.getMail_id());
            jo.put("type", bottleMail.getType());
            jo.put("raw_mail", bottleMail.getRaw_mail());
            // With Android's JSONObject, putting a null value removes the key, so a null getter
            // result leaves that key out instead of writing JSON null.
            jo.put("mail", bottleMail.getMail());
        } catch (Exception e) {
            // On any failure the stack trace is printed and the method returns before sending, so
            // Unity gets no message at all.
            e.printStackTrace();
            return;
        }
        Logger2.log(logEnabled, logTag,
                "UnityGetPetTravelMailboxContent. params：" + jo.toString());
        // toString is called a second time here, giving the same text as the logged one. The
        // payload is an object with the keys mail_id, type, raw_mail and mail.
        UnityPlayer.UnitySendMessage("NativeManager", "UnityGetPetTravelMailboxContent", jo.toString());
    }

    /**
     * Wraps both arguments in one JSON object. For example, type "1" with content "hi" sends an
     * object whose type is "1" and whose content is "hi". A null argument drops its key, as with
     * getPetTravelMailboxContent.
     */
    public static void getVoiceLetterMessage(String type, String content) {
        JSONObject j = new JSONObject();
        try {
            j.put("type", type);
            j.put("content", content);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Logger2.log(logEnabled, logTag,
                "UnityGetVoiceLetterMessage. info：" + j.toString());
        UnityPlayer.UnitySendMessage("NativeManager", "UnityGetVoiceLetterMessage", j.toString());
    }

    /**
     * Sends an empty payload that asks Unity for its version. Any reply does not come back through
     * this class.
     */
    public static void getBluChatUnityVersion(){
        Logger2.log(logEnabled, logTag,
                "getBluChatUnityVersion. ");
        UnityPlayer.UnitySendMessage("NativeManager", "UnityGetBluChatUnityVersion","");
    }

    /**
     * The log line comes from setMulitLanguageStatus, so calls made through this alias show that
     * method's text.
     */
    public static void setMultiLanguageStatus(String value) {//same as setMulitLanguageStatus
        setMulitLanguageStatus(value);
    }

    /**
     * This is another alias of setMulitLanguageStatus, with identical output and behaviour.
     */
    public static void setLanguage(String value) {//same as setMulitLanguageStatus
        setMulitLanguageStatus(value);
    }

    public static void livingRoomReconnectStatus(String param) {//same as livingRoomServerReconnectStatus
        livingRoomServerReconnectStatus(param);
    }

    /**
     * This delegates to setSettingShadowSwitchStatus, where 1 shows shadows and 0 hides them.
     */
    public static void setShadow(String flag) {//same as setSettingShadowSwitchStatus
        setSettingShadowSwitchStatus(flag);
    }

    public static void setAlbumPhoto(String path) {//same as setBMGResourceStatus
        setBMGResourceStatus(path);
    }

    public static void setLivingRoomServer(String param) {//same as setConnetBroadcastServerStatus
        setConnetBroadcastServerStatus(param);
    }

    public static void backToHome(String flag) {//录制界面返回主页
        Logger2.log(logEnabled, logTag, "UnityBackToHome. flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityBackToHome", flag);
    }

    public static void clearFilter(String flag) {//清空滤镜
        Logger2.log(logEnabled, logTag, "UnityClearFilter. flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityClearFilter", flag);
    }

    public static void playLive() {//偶像剧场开始直播
        Logger2.log(logEnabled, logTag, "UnityPlayLive.");
        UnityPlayer.UnitySendMessage("NativeManager", "UnityPlayLive", "");
    }

    public static void playMotion(String motionId) {//播放动作
        Logger2.log(logEnabled, logTag, "UnityPlayMotion. motionId： " + motionId);
        UnityPlayer.UnitySendMessage("NativeManager", "UnityPlayMotion", motionId);
    }

    public static void sendBarrage(String param) {//发送弹幕
        Logger2.log(logEnabled, logTag, "UnitySendBarrage. param： " + param);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySendBarrage", param);
    }

    public static void sendExitState(String flag) {//退出剧场状态
        Logger2.log(logEnabled, logTag, "UnitySendExitState. flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySendExitState", flag);
    }

    public static void setAction(String actionId) {//设置动作 0:清空/-1:关闭
        // 0 clears the action and -1 closes it. Other values are action ids passed through as
        // text.
        Logger2.log(logEnabled, logTag, "UnitySetAction. actionId： " + actionId);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetAction", actionId);
    }

    public static void setActivityState(String flag) {//界面状态 0:退出/1:进入
        // 0 reports leaving the screen and 1 entering it.
        Logger2.log(logEnabled, logTag, "UnitySetActivityState. flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetActivityState", flag);
    }

    public static void setEffect(String param) {//AR特效参数
        Logger2.log(logEnabled, logTag, "UnitySetEffect. param： " + param);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetEffect", param);
    }

    public static void setFilter(String path) {//滤镜路径
        Logger2.log(logEnabled, logTag, "UnitySetFilter. path： " + path);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetFilter", path);
    }

    public static void setIdolRole(String role) {//偶像换装角色
        Logger2.log(logEnabled, logTag, "UnitySetIdolRole. role： " + role);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetIdolRole", role);
    }

    public static void setProjectRole(String role) {//歌姬计划角色
        Logger2.log(logEnabled, logTag, "UnitySetProjectRole. role： " + role);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetProjectRole", role);
    }

    public static void setOpenInfo(String param) {//约会开场信息
        Logger2.log(logEnabled, logTag, "UnitySetOpenInfo. param： " + param);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetOpenInfo", param);
    }

    public static void setRecordComplete(String flag) {//录制完成
        Logger2.log(logEnabled, logTag, "UnitySetRecordComplete. flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetRecordComplete", flag);
    }

    public static void setRoomStageStatus(String param) {//房间舞台状态
        Logger2.log(logEnabled, logTag, "UnitySetRoomStageStatus. param： " + param);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetRoomStageStatus", param);
    }

    public static void setScene(String sceneId) {//场景 -1:关闭
        // -1 closes the scene, and other values are scene ids.
        Logger2.log(logEnabled, logTag, "UnitySetScene. sceneId： " + sceneId);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetScene", sceneId);
    }

    public static void setShopConfig(String param) {//商店配置
        Logger2.log(logEnabled, logTag, "UnitySetShopConfig. param： " + param);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetShopConfig", param);
    }

    public static void setVideoOrientation(String flag) {//视频方向 0:竖屏/1:横屏
        // 0 is portrait and 1 is landscape.
        Logger2.log(logEnabled, logTag, "UnitySetVideoOrientation. flag： " + flag);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetVideoOrientation", flag);
    }

    public static void setVoice(String param) {//配音参数
        Logger2.log(logEnabled, logTag, "UnitySetVoice. param： " + param);
        UnityPlayer.UnitySendMessage("NativeManager", "UnitySetVoice", param);
    }

}
