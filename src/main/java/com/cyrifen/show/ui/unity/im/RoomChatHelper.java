/*
 * Converts room chat messages between JSON and RoomChat objects. parseRoomChat reads received JSON
 * into a RoomChat. sendMobileChat builds JSON, hands it to UnityCameraUtil, and returns a matching
 * local RoomChat for display. buildSystemChat and buildMobileChat make local entries without
 * sending anything, and all three builders share createRoomChat. sendGiftEffect forwards a gift's
 * dynamic effect to UnityCameraUtil.
 */
package com.cyrifen.show.ui.unity.im;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.model.entity.GiftItem;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.model.entity.UserInfo;
import com.cyrifen.show.ui.UnityCameraUtil;

import org.json.JSONObject;

public class RoomChatHelper {

    /**
     * Compile-time switch that gates the log call in sendGiftEffect.
     */
    protected static final boolean isLogEnabled = true;
    protected static final String  LOG_TAG      = "!!! ### RoomConstants ";

    /**
     * 消息来源: system mobile
     */
    public static final String SOURCE_SYSTEM = "system";
    public static final String SOURCE_MOBILE = "mobile";

    /**
     * 消息类型
     */
    public static final String TYPE_PROMPT     = "prompt"; // 提示消息
    public static final String TYPE_MESSAGE    = "message"; // 文本消息
    public static final String TYPE_SPEAK      = "speak"; // 语音聊天
    public static final String TYPE_KICK_OUT   = "kick_out"; // 踢出用户提示语
    public static final String TYPE_USER_JOIN  = "user_join"; // 用户加入提示语
    public static final String TYPE_USER_LEAVE = "user_leave"; // 用户离开提示语
    public static final String TYPE_GIFT       = "gift"; // 赠送礼物

    /**
     * 解析房间聊天信息（接收）
     */
    public static RoomChat parseRoomChat(String data) {
        // Stays null for empty input or when any parsing step throws, so callers must handle a
        // null result.
        RoomChat roomChat = null;
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            RoomFrom    from =new RoomFrom();
            RoomMessage message =new RoomMessage();
            if (jsonObject.has("from")) {
                // getString followed by a re-parse works whether "from" holds a nested object or a
                // JSON-encoded string, because org.json turns a nested object into its JSON text.
                JSONObject fromData = new JSONObject(jsonObject.getString("from"));
                if (fromData.has("user_id")) {
                    // getInt throws if user_id is not numeric, and that aborts the whole parse
                    // with a null result.
                    from.setUserId(fromData.getInt("user_id"));
                }
                if (fromData.has("source")) {
                    from.setSource(fromData.getString("source"));
                }
                if (fromData.has("nick_name")) {
                    from.setNickName(fromData.getString("nick_name"));
                }
                if (fromData.has("avatar")) {
                    from.setAvatar(fromData.getString("avatar"));
                }
            }
            if (jsonObject.has("message")) {
                JSONObject messageData = new JSONObject(jsonObject.getString("message"));
                if (messageData.has("type")) {
                    message.setType(messageData.getString("type"));
                }
                // A message with no "type" key leaves the type null and falls to the text branch.
                if (TYPE_GIFT.equals(message.getType())) {
                    if (messageData.has("to")) {
                        // If "to" is missing, the message has no recipient, and sendGiftEffect
                        // will then send nothing for it.
                        JSONObject toData = new JSONObject(messageData.getString("to"));
                        UserInfo to     = new UserInfo();
                        if (toData.has("user_id")) {
                            to.setId(toData.getInt("user_id"));
                        }
                        if (toData.has("nick_name")) {
                            to.setNickname(toData.getString("nick_name"));
                        }
                        message.setTo(to);
                    }
                    if (messageData.has("gift")) {
                        JSONObject giftData = new JSONObject(messageData.getString("gift"));
                        GiftItem   gift     = new GiftItem();
                        if (giftData.has("id")) {
                            gift.setId(giftData.getInt("id"));
                        }
                        if (giftData.has("name")) {
                            gift.setName(giftData.getString("name"));
                        }
                        if (giftData.has("icon")) {
                            gift.setIcon(giftData.getString("icon"));
                        }
                        if (giftData.has("price")) {
                            gift.setPrice(giftData.getInt("price"));
                        }
                        if (giftData.has("effect")) {
                            gift.setEffect(giftData.getString("effect"));
                        }
                        if (giftData.has("dynamic_effect")) {
                            gift.setDynamic_effect(giftData.getString("dynamic_effect"));
                        }
                        if (giftData.has("diamond")) {
                            gift.setDiamond(giftData.getBoolean("diamond"));
                        }

                        message.setGift(gift);
                    }
                } else {
                    // 文本消息
                    if (messageData.has("text")) {
                        message.setText(messageData.getString("text"));
                    }
                    if (messageData.has("allowed")) {
                        message.setAllowed(messageData.getBoolean("allowed"));
                    }
                }
            }
            // Built only after every field parsed without error. A missing "from" or "message" key
            // still yields a RoomChat holding empty RoomFrom or RoomMessage objects.
            roomChat = new RoomChat();
            roomChat.setFrom(from);
            roomChat.setMessage(message);
            Logger2.log("!!! ### getRoomChat roomChat：" + new Gson().toJson(roomChat));
        } catch (Exception ex) {
            Logger2.log("!!! ### getRoomChat Exception：" + ex.toString());
        }
        return roomChat;
    }

    /**
     * 创建房间手机端消息
     */
    public static RoomChat sendMobileChat(UserData userData, String type, String messageText) {
        try {
            // 创建发送者
            JSONObject from = new JSONObject();
            // The outgoing sender object carries only the avatar URL, set to an empty string when
            // userData or its avatar is null.
            from.put("avatar", userData != null && userData.getAvatar() != null ? userData.getAvatar().getUrl() : "");
            // 创建消息
            JSONObject message = new JSONObject();
            message.put("type", type);
            message.put("text", messageText);
            // 组装数据
            JSONObject data = new JSONObject();
            data.put("from", from);
            data.put("message", message);
            // The JSON is sent before the local entry is built. If building or sending the JSON
            // throws, the method returns null and no local entry is made.
            UnityCameraUtil.roomIMSendStatus(data.toString());
            // 界面更新
            return createRoomChat(userData, type, RoomChatHelper.SOURCE_MOBILE, true, messageText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 创建系统消息
     */
    public static RoomChat buildSystemChat(UserData userData, String type, String messageText) {
        // Builds a local entry only; nothing is sent.
        return createRoomChat(userData, type, RoomChatHelper.SOURCE_SYSTEM, false, messageText);
    }

    /**
     * 创建mobile消息
     */
    public static RoomChat buildMobileChat(UserData userData, String type, String messageText) {
        return createRoomChat(userData, type, RoomChatHelper.SOURCE_MOBILE, false, messageText);
    }

    /**
     * 创建列表信息
     */
    private static RoomChat createRoomChat(UserData userData, String type, String source, boolean isFromSelf, String messageText) {
        // 创建发送者
        RoomFrom from = new RoomFrom();
        // A null userData gives id 0 and empty nickname and avatar instead of failing.
        from.setUserId(userData != null ? userData.getId() : 0);
        from.setNickName(userData != null ? userData.getNickname() : "");
        from.setSource(source);
        from.setAvatar(userData != null && userData.getAvatar() != null ? userData.getAvatar().getUrl() : "");
        from.setFromSelf(isFromSelf);
        // 创建消息
        RoomMessage message = new RoomMessage();
        message.setType(type);
        message.setText(messageText);
        RoomChat roomChat = new RoomChat();
        roomChat.setFrom(from);
        roomChat.setMessage(message);
        return roomChat;
    }


    /**
     * 传递给unity礼物光效的方法
     */
    public static void sendGiftEffect(RoomMessage message) {
        // The last logged value is a boolean that is true when there is no effect, not the effect
        // text itself.
        if (isLogEnabled)
            Logger2.log(true, LOG_TAG, "sendGiftEffectToUnity roomMessage：" + message
                    + " getTo：" + (message != null ? message.getTo() : null)
                    + " getGift：" + (message != null ? message.getGift() : null)
                    + " getDynamic_effect：" + (message == null || message.getGift() == null
                    || TextUtils.isEmpty(message.getGift().getDynamic_effect())));
        // Sends only when the recipient, the gift and a non-empty dynamic_effect are all present;
        // otherwise the call does nothing.
        if (message != null && message.getTo() != null && message.getGift() != null && !TextUtils.isEmpty(message.getGift().getDynamic_effect())) {
            JSONObject data = new JSONObject();
            try {
                data.put("userId", message.getTo().getId());
                data.put("giftEffectJson", message.getGift().getDynamic_effect());
            } catch (Exception ex) {
                ex.printStackTrace();
                // Returning here means a partly built object is never sent.
                return;
            }
            UnityCameraUtil.setRoomChatGiftEffectStatus(data.toString());
        }
    }

}
