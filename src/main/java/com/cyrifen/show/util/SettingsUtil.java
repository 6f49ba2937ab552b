package com.cyrifen.show.util;

import com.cyrifen.show.ui.UnityCameraUtil;

/**
 * The older screens' names for the settings and recording messages sent to the Unity engine;
 * each hands its value to the {@link UnityCameraUtil} message of the same meaning.
 */
public class SettingsUtil {

    /** Dress-up model: female or male. */
    public static void saveDressUpGender(String gender) { UnityCameraUtil.setSelectESModelType(gender); }

    /** Role of the Geji plan. */
    public static void saveGejiPlanGender(String gender) { UnityCameraUtil.setProjectRole(gender); }

    /** Voice changer pitch. */
    public static void saveVoice(String value) { UnityCameraUtil.setSettingChangePitchValueStatus(value); }

    /** Effects switch. */
    public static void saveEffect(String flag) { UnityCameraUtil.setSettingEffectSwitchStatus(flag); }

    /** Shadow switch. */
    public static void saveShadow(String flag) { UnityCameraUtil.setSettingShadowSwitchStatus(flag); }

    /** Recording state: "1" a recording is complete, "0" a new one starts. */
    public static void setRecordState(String flag) { UnityCameraUtil.setRecordComplete(flag); }


    public static void startRecord(String videoDir) { UnityCameraUtil.startRecord(videoDir); }

    public static void stopRecord() { UnityCameraUtil.stopRecord(); }

    public static void takePhoto(String photoPath) { UnityCameraUtil.takePhoto(photoPath); }
}
