/*
 * Converts between JSON text and the invite-call, invite, user and system-message models. One
 * builder writes invite-call JSON, and matching parsers read it and related payloads back. Each
 * parser copies only the keys that are present. The invite, invite-call and system-message parsers
 * return null for empty input or on any parse error, while the user parser returns a User in every
 * case, possibly only partly filled.
 */
package com.cyrifen.rongcloud.tools;

import android.text.TextUtils;

import com.cyrifen.mana.log.Logger2;
import com.cyrifen.rongcloud.db.model.User;
import com.cyrifen.rongcloud.im.message.InviteCallInfo;
import com.cyrifen.rongcloud.im.message.SystemExtraMsg;
import com.cyrifen.rongcloud.model.InviteData;

import org.json.JSONObject;

public class CallChatRoomPlugin {

    private static final String logTag = "!!! ### CallChatRoomPlugin ";
    private static final boolean enableLog = true;

    /**
     * The keys written here are the ones parseInviteCallInfo reads, so the two round-trip, with
     * liveId kept as a string on both sides. A null string argument leaves its key absent, because
     * JSONObject.put with null removes the mapping.
     */
    public static String buildInviteCallJson(int callType,
                                             int callReason,
                                             String liveId,
                                             String liveChannel,
                                             String idolId){
        JSONObject baseJson = new JSONObject();
        try{
            baseJson.put("callType",callType);
            baseJson.put("callReason",callReason);
            baseJson.put("liveId",liveId);
            baseJson.put("liveChannel",liveChannel);
            baseJson.put("idolId",idolId);
            Logger2.log(enableLog, logTag,"setMsgInviteCallData baseJson：" + baseJson.toString());
        }catch (Exception e){
            e.printStackTrace();
            Logger2.log(enableLog, logTag,"setMsgInviteCallData Exception：" + e.toString());
        }
        return baseJson.toString();
    }
    /**
     * Reads the snake_case keys live_id and channel rather than the camelCase invite-call keys.
     * live_id must be an integer, or a string that getInt can coerce to one, otherwise the whole
     * result becomes null.
     */
    public static InviteData parseInviteData(String data){
        if (TextUtils.isEmpty(data))
            return null;
        InviteData inviteData = new InviteData();
        try{
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("live_id"))
                inviteData.setLiveId(jsonObject.getInt("live_id"));
            if (jsonObject.has("channel"))
                inviteData.setChannel(jsonObject.getString("channel"));
            Logger2.log(enableLog, logTag,"getJsonInviteData data：" + data);
        }catch (Exception e){
            inviteData = null;
            e.printStackTrace();
            Logger2.log(enableLog, logTag,"getJsonInviteData Exception：" + e.toString());
        }
        return inviteData;
    }
    /**
     * Has no empty check, so empty or malformed text makes parsing throw. The exception is caught
     * and a blank User is returned.
     */
    public static User parseUserInfo(String data){
        User user = new User();
        try{
            JSONObject jsonObject = new JSONObject(data);
            // The numeric id is stored as its decimal string, so 42 becomes "42".
            if(jsonObject.has("id"))
                user.setId("" + jsonObject.getInt("id"));
            if(jsonObject.has("nickname")) {
                // The one nickname value fills name, nickname and display name alike.
                user.setName(jsonObject.getString("nickname"));
                user.setNickname(jsonObject.getString("nickname"));
                user.setDisplayName(jsonObject.getString("nickname"));
            }
            if(jsonObject.has("sex"))
                user.setSex(jsonObject.getString("sex"));
            if (jsonObject.has("avatar")) {
                // The avatar value is nested JSON, read in its string form and parsed again, and
                // only its url is used.
                JSONObject jsonObjectAvatar = new JSONObject(jsonObject.getString("avatar"));
                if(jsonObjectAvatar.has("url"))
                    user.setAvatarUrl(jsonObjectAvatar.getString("url"));
            }
            Logger2.log(enableLog, logTag,"getJsonUserInfo data：" + data);
        }catch (Exception e){
            // The user is not discarded on failure, so fields set before the error remain.
            e.printStackTrace();
            Logger2.log(enableLog, logTag,"getJsonUserInfo Exception：" + e.toString());
        }
        return user;
    }
    /**
     * Reverses buildInviteCallJson, and any exception discards the partly filled object and
     * returns null.
     */
    public static InviteCallInfo parseInviteCallInfo(String data){
        if (TextUtils.isEmpty(data))
            return null;
        InviteCallInfo inviteCallInfo = new InviteCallInfo();
        try{
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("callType"))
                inviteCallInfo.setCallType(jsonObject.getInt("callType"));
            if (jsonObject.has("callReason"))
                inviteCallInfo.setCallReason(jsonObject.getInt("callReason"));
            if (jsonObject.has("liveId"))
                inviteCallInfo.setLiveId(jsonObject.getString("liveId"));
            if (jsonObject.has("liveChannel"))
                inviteCallInfo.setLiveChannel(jsonObject.getString("liveChannel"));
            if (jsonObject.has("idolId"))
                inviteCallInfo.setIdolId(jsonObject.getString("idolId"));
            Logger2.log(enableLog, logTag,"getMsgInviteCallData data：" + data);
        }catch (Exception e){
            inviteCallInfo = null;
            e.printStackTrace();
            Logger2.log(enableLog, logTag,"getMsgInviteCallData Exception：" + e.toString());
        }
        return inviteCallInfo;
    }
    /**
     * Only the type key is read, and text without it still yields an object with no type set.
     */
    public static SystemExtraMsg parseSystemExtraMsg(String data){
        if (TextUtils.isEmpty(data))
            return null;
        SystemExtraMsg systemExtraMsg = new SystemExtraMsg();
        try{
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("type"))
                systemExtraMsg.setType(jsonObject.getString("type"));
            Logger2.log(enableLog, logTag,"getExtraMsgSystemData data：" + data);
        }catch (Exception e){
            systemExtraMsg = null;
            e.printStackTrace();
            Logger2.log(enableLog, logTag,"getExtraMsgSystemData Exception：" + e.toString());
        }
        return systemExtraMsg;
    }
}
