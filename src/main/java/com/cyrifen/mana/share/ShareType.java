package com.cyrifen.mana.share;

/**
 * Where a share goes, or the other actions the share menu offers.
 */
public enum ShareType {
    Share_None,
    Share_Normal,
    Share_Douyin,
    Share_Kwai,
    Share_Wechat,
    Share_Wechat_Circle,
    Share_QQ,
    Share_QQ_Zone,
    Share_Sina,
    Share_Report,
    Share_Delete,
    Share_Video_Delete,
    Share_Video_User_Delete,
    Share_Local,
    Share_Publish,
    Share_Publish_Unaccess
}
