/*
 * Wraps one MIMC instant-messaging user in an app-wide singleton and connects it to a single
 * MimcListener. init records the storage directory, and initUser creates the MIMCUser and
 * registers four inner handlers for tokens, messages, online status and unlimited groups. Incoming
 * packets are parsed from JSON into ChatPayload objects and passed to the listener; direct
 * messages of bizType "system" are passed on only after an RSA signature check. Outgoing messages
 * are built by buildChatData, sent as serialized payload bytes and echoed to the listener. The
 * group and history methods are asynchronous OkHttp REST calls that carry the user's token, so the
 * usual order is init, setCallback, initUser or createUser, then login2.
 */
package com.cyrifen.show.ui.unity.im;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyrifen.http.EasyHttp;
import com.cyrifen.http.HttpConfig;
import com.cyrifen.http.callback.HttpCallback;
import com.cyrifen.http.exception.ApiException;
import com.cyrifen.http.model.ApiResult;
import com.cyrifen.http.request.GetRequest2;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.UserData;
import com.cyrifen.show.util.AppUtils;
import com.cyrifen.show.util2.ParamEncoder;
import com.cyrifen.show.ui.pay.RsaSigner;
import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCMessageHandler;
import com.xiaomi.mimc.MIMCOnlineStatusListener;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.MIMCTokenFetcher;
import com.xiaomi.mimc.MIMCUnlimitedGroupHandler;
import com.xiaomi.mimc.MIMCUser;
import com.xiaomi.mimc.common.MIMCConstant;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Eager singleton: the listener, the current user and the last-built message are instance state
 * shared by every public method and by the inner handler classes.
 */
public class ImManager {

    /**
     * Prefix for every Logger2 line written by this class and its handlers.
     */
    private static final String TAG = "!!! ### MimcManager ";
    // MIMC app id
    private static final long APP_ID = 0L;
    /**
     * Created when the class loads, so getInstance never returns null, but the static init must
     * still run before a user is created.
     */
    private static final ImManager instance = new ImManager();
    /**
     * Stored by init; nothing in this class reads it.
     */
    private static Context appContext;
    /**
     * Absolute path of the app's external files directory, set by init and passed to every
     * MIMCUser.newInstance call; it stays null until init runs.
     */
    private static String dataDir;
    /**
     * Current SDK user; initUser replaces it after logging out and destroying the previous one.
     * Every REST method reads its token, so each needs this field to be set.
     */
    private MIMCUser mimcUser;

    /**
     * The only receiver of results and messages; setCallback replaces it, and most call sites skip
     * notification while it is null.
     */
    private MimcListener callback;
    /**
     * Last status reported through OnlineStatusListenerImpl; null until the first statusChange.
     */
    private MIMCConstant.OnlineStatus onlineStatus;
    /**
     * URL of the most recent REST call; each REST method except queryUnlimitedGroups2 overwrites
     * it just before building its request.
     */
    private String apiUrl;

    /**
     * Last payload built by buildChatData; every outgoing message overwrites it.
     */
    ChatPayload payload;
    /**
     * Last outgoing message built by buildChatData; MessageHandlerImpl has its own field of the
     * same name for incoming messages.
     */
    ChatMessage chatData;
    /**
     * Written by requestToken's callbacks: the response when its error_code is 200, and null
     * otherwise.
     */
    ApiResult<String> tokenResult = null;

    /**
     * Builds an outgoing message: a kind-0 payload stamped with the current time and the text's
     * bytes, plus sender details when userData is given. The sender account comes from
     * getAppAccount2, so it is "" when no user exists. The results are stored in the shared
     * payload and chatData fields and also returned.
     */
    private ChatMessage buildChatData(long topicId, String bizType, String chatMessage,UserData userData) {
        payload = new ChatPayload();
        payload.setKind(0);
        payload.setId(payload.getId());
        payload.setTimestamp(System.currentTimeMillis());
        // getBytes without a charset uses the platform default, and the receiving handlers decode
        // with new String(byte[]) in the same way.
        payload.setContent(chatMessage.getBytes());

        // When userData is null, only kind, timestamp and content are set; the id, name and avatar
        // keep the defaults of a fresh ChatPayload.
        if(null != userData){
            payload.setId(String.valueOf(userData.getId()));
            payload.setUserName(userData.getNickname());
            payload.setUserId(userData.getSex());
            // A missing avatar becomes an empty string, so the serialized payload still has an
            // avatar URL field.
            if(userData.getAvatar()!=null){
                payload.setAvatarUrl(userData.getAvatar().getUrl());
            }else{
                payload.setAvatarUrl("");
            }


        }



        // sendSingleMsg passes topicId 0 here; the group senders pass the real topic id.
        chatData = new ChatMessage(bizType, getAppAccount2(), topicId, payload);
        chatData.setHorn(true);

        return chatData;
    }

    public static ImManager getInstance() {
        return instance;
    }

    /**
     * Starts a signed, encrypted GET for the IM token, passing the auth token that AppUtils
     * derives from the application's stored user token. The method returns tokenResult as it
     * stands when execute returns; the two callbacks below set that field.
     */
    private   ApiResult<String>  requestToken(){

        SnapShowApplication snapShowApplication = SnapShowApplication.getSnapShowApplication();

        EasyHttp.get("api/v6/im/fetch")
                .config(HttpConfig.defaultConfig())
                .params("token", AppUtils.getAuthToken(snapShowApplication.getUserToken()))
                .sign(true)
                .encrypt(true).execute(new HttpCallback<String>() {
            @Override
            public void onError(ApiException e) {
                // 打印日志
                Logger2.log(TAG + " TokenFetcher onError："+e.getMessage());
                // A failed request clears any earlier result, so fetchToken does not reuse it.
                tokenResult = null;
            }

            @Override
            public void onSuccess(ApiResult<String> data) {

                Logger2.log(TAG + " TokenFetcher onSuccess ："+(data==null?"null": data.getError_code()));
                // Only error_code 200 is kept; any other code clears the field.
                if( data.getError_code() == 200){
                    tokenResult = data;
                }else{
                    tokenResult = null;
                }



            }
        });

        return tokenResult;

    }

    /**
     * Returns the value stored by OnlineStatusListenerImpl, or null before the SDK first reports a
     * status.
     */
    public MIMCConstant.OnlineStatus getOnlineStatus() {
        return onlineStatus;
    }

    /**
     * Supplies the SDK's token on request: it takes requestToken's result, parses its data string
     * as a JSONObject and returns that JSON as text when its "code" is 200. It returns null when
     * there is no result or when the code differs. For example, data of {"code":200,...} is
     * returned re-serialized, and {"code":500} gives null.
     */
    class TokenFetcherImpl implements MIMCTokenFetcher {
        @Override

        public String fetchToken() {
            JSONObject object = null;

            try {

                ApiResult<String> result =  requestToken();

                if(null != result){
                    // getData holds the token response as a JSON string; text that is not JSON
                    // throws here and leaves object null.
                    object = new JSONObject(result.getData());

                    // If the "code" key is missing, getInt throws after object has been built, so
                    // the catch lets the parsed object through.
                    if(object.getInt("code") != 200){
                        return null;
                    }
                }

            } catch (Exception e) {
                // unreadable token data: keep whatever was parsed
            }


            Logger2.log(TAG + " TokenFetcher fetchToken："+(object!=null));
            // Logs only whether a token object exists, never its contents.
            return object!=null? object.toString():null;
        }
    }

    /**
     * Maps the SDK's unlimited-group replies onto listener methods as they are named: create goes
     * to onTopicResult, quit to onSendResult, join to onPullResult and dismiss to
     * onSubscribeResult. Each of these skips the call when no listener is set.
     */
    class UnlimitedGroupHandlerImpl implements MIMCUnlimitedGroupHandler {
        @Override
        public void handleDismissUnlimitedGroup(long topicId, int code, String errMsg, Object context) {
            Logger2.log(TAG + "UnlimitedGroupHandler " + String.format("handleDismissUnlimitedGroup topicId:%d code:%s errMsg:%s",
                    topicId, code, errMsg));
            // The dismiss result is always reported as false and carries only errMsg; topicId and
            // code appear only in the log.
            if (callback != null) {
                callback.onSubscribeResult(errMsg, false);
            }
        }

        @Override
        public void handleCreateUnlimitedGroup(long topicId, String topicName, int code, String errMsg, Object context) {
            Logger2.log(TAG + "UnlimitedGroupHandler " + String.format("handleCreateUnlimitedGroup topicId:%d topicName:%s code:%d errMsg:%s",
                    topicId, topicName, code, errMsg));
            // Passes the new topic's id and name along with the SDK's result code and message.
            if (callback != null) {
                callback.onTopicResult(topicId, topicName, code, errMsg);
            }
        }

        @Override
        public void handleQuitUnlimitedGroup(long topicId, int code, String errMsg, Object context) {
            Logger2.log(TAG + "UnlimitedGroupHandler " + String.format("handleQuitUnlimitedGroup topicId:%d code:%d errMsg:%s",
                    topicId, code, errMsg));
            if (callback != null) {
                callback.onSendResult(topicId, code, errMsg);
            }
        }

        @Override
        public void handleJoinUnlimitedGroup(long topicId, int code, String errMsg, Object context) {
            Logger2.log(TAG + "UnlimitedGroupHandler " + String.format("handleJoinUnlimitedGroup topicId:%d code:%d errMsg:%s",
                    topicId, code, errMsg));
            if (callback != null) {
                callback.onPullResult(topicId, code, errMsg);
            }
        }

        /**
         * This overload receives only a topic id and is logged without notifying the listener.
         */
        @Override
        public void handleDismissUnlimitedGroup(final long topicId) {
            Logger2.log(TAG + "UnlimitedGroupHandler " + String.format("handleDismissUnlimitedGroup topicId:%d ",
                    topicId));
        }
    }

    /**
     * Keeps onlineStatus current for getOnlineStatus and forwards each change; the three error
     * strings appear only in the log.
     */
    class OnlineStatusListenerImpl implements MIMCOnlineStatusListener {
        @Override
        public void statusChange(final MIMCConstant.OnlineStatus status, String errType, String errReason, String errDescription) {
            Logger2.log(TAG + "OnlineStatusListener " + String.format("statusChange status:%s errType:%s errReason:%s errDescription:%s",
                    status, errType, errReason, errDescription));
            // Stored before the listener is notified, so a listener that calls getOnlineStatus
            // sees the new value.
            onlineStatus = status;
            if (callback != null) {
                callback.onOnlineStatusChanged(status);
            }
        }
    }

    /**
     * Turns SDK packets into ChatMessage objects for the listener. Group and unlimited-group
     * packets go through notifyMessageReceived, direct packets through notifyMessageSent, and send
     * timeouts and server acks go straight to their own listener methods.
     */
    class MessageHandlerImpl implements MIMCMessageHandler {
        /**
         * Separate from the outer chatData field; it holds the incoming message most recently
         * built by any method of this handler.
         */
        ChatMessage chatData;

        @Override
        public void handleGroupMessage(List<MIMCGroupMessage> packets) {
            // Packets are processed in list order, and each yields one listener call.
            for (int i = 0; i < packets.size(); i++) {
                MIMCGroupMessage mimcMessage = packets.get(i);

                ChatPayload payload2;
                try {
                    // Decodes the payload bytes with the platform default charset and parses them
                    // as ChatPayload JSON.
                    payload2 = JSON.parseObject(new String(packets.get(i).getPayload()), ChatPayload.class);
                } catch (Exception e) {
                    // If parsing fails, the raw bytes become the content of a fresh payload
                    // stamped with the receive time, so a packet that is not JSON is still
                    // delivered.
                    payload2 = new ChatPayload();
                    payload2.setTimestamp(System.currentTimeMillis());
                    payload2.setContent(packets.get(i).getPayload());
                }

                // The four-argument constructor keeps the topic id; the direct-message path below
                // uses the three-argument form without one.
                chatData = new ChatMessage(mimcMessage.getBizType(), mimcMessage.getFromAccount(), mimcMessage.getTopicId(), payload2);
                Logger2.log(TAG + "MessageHandler handleGroupMessage MIMCGroupMessage：" + JSON.toJSONString(mimcMessage) + " ImChatData：" + JSON.toJSONString(chatData));

                notifyMessageReceived(chatData);
            }

        }

        @Override
        public void handleSendGroupMessageTimeout(MIMCGroupMessage mimcMessage) {
            Logger2.log(TAG + "MessageHandler handleSendGroupMessageTimeout：" + JSON.toJSONString(mimcMessage));
            if (null != callback) {
                // The timed-out SDK message is passed unchanged to onGroupMessage.
                callback.onGroupMessage(mimcMessage);
            }

        }

        /**
         * Handles direct messages. Packets with bizType "system" are parsed as ChatPayload2 and
         * delivered only if their tag verifies as an RSA signature over the body. All other
         * packets are parsed as ChatPayload and delivered without a check.
         */
        @Override
        public void handleMessage(List<MIMCMessage> packets) {

            for (int i = 0; i < packets.size(); i++) {
                MIMCMessage mimcMessage = packets.get(i);

                // Each packet has its own try, so an exception affects only that packet and the
                // loop goes on.
                try {

                    // The constant is on the left of equals, so a null bizType falls through to
                    // the else branch.
                    if("system".equals(mimcMessage.getBizType())){
                        Logger2.log(TAG + "MessageHandler handleMessage mimcMessage："+ JSON.toJSONString(mimcMessage));

                        Logger2.log(TAG + "MessageHandler handleMessage payload1："+ mimcMessage.getPayload());
                        Logger2.log(TAG + "MessageHandler handleMessage payload2："+ new String(mimcMessage.getPayload()));

                        ChatPayload2  chatPayload2 = JSON.parseObject(new String(mimcMessage.getPayload()), ChatPayload2.class);
                        Logger2.log(TAG + "MessageHandler handleMessage payload3："+ JSON.toJSONString(chatPayload2));


                        //对签名数据进行验证
                        boolean doCheck;
                        Logger2.log(TAG + "MessageHandler handleMessage \nraw："+chatPayload2.getBody()+"\nsign："+chatPayload2.getTag());

                        // The signed text is the body run through ParamEncoder.encode twice, then
                        // "&userid=" and the sender's account; for sender account A it is
                        // encode(encode(body)) + "&userid=A". The signer must build the same text,
                        // or the check fails.
                        String strNeedSign= ParamEncoder.encode(ParamEncoder.encode(chatPayload2.getBody()))+"&userid="+mimcMessage.getFromAccount();

                        Logger2.log(TAG + "MessageHandler handleMessage raw_str："+strNeedSign);

                        if(!TextUtils.isEmpty(strNeedSign)){
                            // RsaSigner.verify checks the tag as a signature of strNeedSign under
                            // the public key given inline.
                            doCheck = RsaSigner.verify(strNeedSign,chatPayload2.getTag(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCCZx6ieJgvEVqbk5o2tszjknzVa8i1QIZzWDCnksU/J/RlwpT5stSQu8hcblUGxQLDT4hwvgoyAqkWHAlqBbe3PoxAuM0YEksIsi6AK0iKVnlJD3hyG4b/95yr5hmJSd4J577LDJ542B3b1+GMqJGhPLTh9erMm8l7O08/uldgnwIDAQAB");
                        }else{
                            doCheck = false;
                        }

                        Logger2.log(TAG + "MessageHandler handleMessage doCheck:"+doCheck );



                        // A packet that fails the check is dropped; only the doCheck log line
                        // records it.
                        if (doCheck){

                            // Direct messages carry no topic id, so the three-argument constructor
                            // is used.
                            chatData = new ChatMessage(mimcMessage.getBizType(), mimcMessage.getFromAccount(), chatPayload2);
                            notifyMessageSent(chatData);
                        }

                    }else {
                        // A non-system packet whose payload is not ChatPayload JSON throws here
                        // and is handled by the catch below.
                        ChatPayload payload2 = JSON.parseObject(new String(packets.get(i).getPayload()), ChatPayload.class);
                        chatData = new ChatMessage(mimcMessage.getBizType(), mimcMessage.getFromAccount(), payload2);
                        notifyMessageSent(chatData);
                    }



                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.log(TAG + "MessageHandler handleMessage Exception:"+e.toString() );

                    // The catch recovers only non-system packets, wrapping their raw bytes with
                    // the receive time; a system packet that failed to parse or verify is dropped.
                    if(!"system".equals(mimcMessage.getBizType())){
                        ChatPayload payload2 = new ChatPayload();
                        payload2.setTimestamp(System.currentTimeMillis());
                        payload2.setContent(mimcMessage.getPayload());
                        chatData = new ChatMessage(mimcMessage.getBizType(), mimcMessage.getFromAccount(), payload2);
                        notifyMessageSent(chatData);
                    }





                }


                Logger2.log(TAG + "MessageHandler handleMessage MIMCMessage：" + JSON.toJSONString(mimcMessage) + " ImChatData：" + JSON.toJSONString(chatData));




            }
        }

        /**
         * Unlimited-group send timeouts are only logged, and the listener is not told.
         */
        @Override
        public void handleSendUnlimitedGroupMessageTimeout(MIMCGroupMessage mimcMessage) {
            Logger2.log(TAG + "MessageHandler handleSendUnlimitedGroupMessageTimeout：" + JSON.toJSONString(mimcMessage));
        }

        /**
         * Uses the same parse-or-wrap steps as handleGroupMessage and the same listener path,
         * applied to unlimited-group packets.
         */
        @Override
        public void handleUnlimitedGroupMessage(List<MIMCGroupMessage> packets) {
            for (int i = 0; i < packets.size(); i++) {
                MIMCGroupMessage mimcMessage = packets.get(i);
                ChatPayload payload2;
                try {
                    payload2 = JSON.parseObject(new String(mimcMessage.getPayload()), ChatPayload.class);
                } catch (Exception e) {
                    payload2 = new ChatPayload();
                    payload2.setTimestamp(System.currentTimeMillis());
                    payload2.setContent(mimcMessage.getPayload());
                }

                chatData = new ChatMessage(mimcMessage.getBizType(), mimcMessage.getFromAccount(), mimcMessage.getTopicId(), payload2);
                Logger2.log(TAG + "MessageHandler handleUnlimitedGroupMessage MIMCGroupMessage：" + JSON.toJSONString(mimcMessage) + " ImChatData：" + JSON.toJSONString(chatData));

                notifyMessageReceived(chatData);
            }
        }

        @Override
        public void handleSendMessageTimeout(MIMCMessage mimcMessage) {
            Logger2.log(TAG + "MessageHandler handleSendMessageTimeout\uff1a" + JSON.toJSONString(mimcMessage));
            if (callback != null) {
                // The timed-out direct message goes to onMessage unchanged.
                callback.onMessage(mimcMessage);
            }
        }

        @Override
        public void handleServerAck(MIMCServerAck serverAck) {
            Logger2.log(TAG + "MessageHandler handleServerAck：" + JSON.toJSONString(serverAck));
            // Server acks go straight to onServerAck.
            if (callback != null) {
                callback.onServerAck(serverAck);
            }
        }
    }

    public MIMCUser getUser() {
        return mimcUser;
    }

    /**
     * Passes an empty gslbUrl, so initUser picks the three-argument newInstance with the SDK's
     * default endpoints.
     */
    public MIMCUser createUser(String appAccount) {
        return initUser(appAccount, "");
    }

    /**
     * Creates and wires the SDK user for appAccount. A null or empty account returns null and
     * leaves any existing user in place. init must have run so that dataDir is set, and login2
     * must be called afterwards, because this only creates the user.
     */
    public MIMCUser initUser(String appAccount, String gslbUrl) {
        if (appAccount == null || appAccount.isEmpty()) {
            return null;
        }

        // The previous user is logged out and destroyed before the field is replaced.
        if (mimcUser != null) {
            mimcUser.logout();
            mimcUser.destroy();
        }

        // Any non-empty gslbUrl selects the fixed endpoints below; the value itself is never used.
        if (TextUtils.isEmpty(gslbUrl)) {
            mimcUser = MIMCUser.newInstance(APP_ID, appAccount, dataDir);
        } else {
            mimcUser = MIMCUser.newInstance(APP_ID, appAccount, dataDir, "http://10.38.162.117:6000/gslb/", "http://10.38.162.149/");
        }

        // All four handlers are registered on each new user, and they all write to this
        // singleton's shared fields and listener.
        mimcUser.registerTokenFetcher(new TokenFetcherImpl());
        mimcUser.registerMessageHandler(new MessageHandlerImpl());
        mimcUser.registerOnlineStatusListener(new OnlineStatusListenerImpl());
        mimcUser.registerUnlimitedGroupHandler(new UnlimitedGroupHandlerImpl());

        return mimcUser;
    }

    /**
     * Must run before initUser or createUser. It stores the application and the external files
     * path that becomes the SDK's data directory.
     */
    public static void init(Application application) {
        appContext = application;
        dataDir = application.getExternalFilesDir(null).getAbsolutePath();
    }

    public void login2() {
        // Does nothing until initUser has created a user.
        if (getUser() != null) {
            getUser().login();
        }
    }

    public void logout2() {
        // Leaves mimcUser in place; only initUser replaces it.
        if (getUser() != null) {
            getUser().logout();
        }
    }

    /**
     * 创建聊天话题
     *
     * @param topicName
     * @param context   由调用者指定，原样返回
     */
    public void createUnlimitedGroup2(String topicName, Object context) {
        // The reply arrives in handleCreateUnlimitedGroup above, which forwards it to
        // onTopicResult; the context object is not passed to the listener.
        Logger2.log(TAG + "createUnlimitedGroup " + "topicName：" + topicName + " context：" + context);
        if (getUser() != null) {
            getUser().createUnlimitedGroup(topicName, context);
        }
    }

    /**
     * 销毁聊天话题
     *
     * @param topicId
     * @param context 由调用者指定，原样返回
     */
    public void dismissUnlimitedGroup2(long topicId, Object context) {
        Logger2.log(TAG + "dismissUnlimitedGroup " + "topicId：" + topicId + " context：" + context);
        // Does nothing without a user; the reply goes to onSubscribeResult through
        // UnlimitedGroupHandlerImpl.
        if (getUser() != null) {
            getUser().dismissUnlimitedGroup(topicId, context);
        }
    }

    /**
     * 加入话题
     *
     * @param topicId
     * @param context 由调用者指定，原样返回
     */
    public void joinUnlimitedGroup2(long topicId, Object context) {
        Logger2.log(TAG + "joinUnlimitedGroup " + "topicId：" + topicId + " context：" + context);
        // Does nothing without a user; the reply goes to onPullResult through
        // UnlimitedGroupHandlerImpl.
        if (getUser() != null) {
            getUser().joinUnlimitedGroup(topicId, context);
        }
    }

    /**
     * 退出话题
     *
     * @param topicId
     * @param context 由调用者指定，原样返回
     */
    public void quitUnlimitedGroup2(long topicId, Object context) {
        Logger2.log(TAG + "quitUnlimitedGroup " + "topicId：" + topicId + " context：" + context);
        // Does nothing without a user; the reply goes to onSendResult through
        // UnlimitedGroupHandlerImpl.
        if (getUser() != null) {
            getUser().quitUnlimitedGroup(topicId, context);
        }
    }

    /**
     * 拉取单聊历史
     *
     * @param toAccount   消息接收方的account
     * @param fromAccount 消息发送方的account
     * @param utcFromTime 消息拉取时间起点
     * @param utcToTime   消息拉取时间终点
     */
    public void pullP2PHistory2(String toAccount, String fromAccount, String utcFromTime, String utcToTime) {
        apiUrl ="https://mimc.chat.xiaomi.net/api/msg/p2p/query/";
        Logger2.log(TAG + String.format("pullP2PHistory(拉取单聊消息记录) url:%s " +
                "toAccount:%s fromAccount:%s utcFromTime:%s utcToTime:%s",
                apiUrl, toAccount, fromAccount, utcFromTime, utcToTime));
        // LinkedHashMap keeps insertion order, so the JSON fields come out in the order they are
        // put. String.valueOf turns a null argument into the text "null".
        Map<String, String> body = new LinkedHashMap<>();
        body.put("toAccount", String.valueOf(toAccount));
        body.put("fromAccount", String.valueOf(fromAccount));
        body.put("utcFromTime", String.valueOf(utcFromTime));
        body.put("utcToTime", String.valueOf(utcToTime));
        String json = JSON.toJSONString(body);
        MediaType type = MediaType.parse("application/json;charset=UTF-8");
        // Each call creates its own OkHttpClient, so no connection pool or settings are shared
        // between these requests.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(apiUrl)
                .addHeader("Accept", "application/json;charset=UTF-8")
                .addHeader("token", mimcUser.getToken())
                .post(RequestBody.create(type, json))
                .build();
        try {
            Call call = client.newCall(request);
            // enqueue runs the call on OkHttp's dispatcher threads, so these callbacks reach the
            // listener off the Android main thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        // Network failures pass the exception message with false to onSetResult.
                        callback.onSetResult(e.getMessage(), false);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A response that is not 2xx is closed without notifying the listener.
                    if (response.isSuccessful() && callback != null) {
                        String body = response.body().string();
                        callback.onSetResult(body, true);
                    }
                    // Releases the connection once the body has been read, or skipped when the
                    // response was unsuccessful.
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉取群聊历史
     *
     * @param account     账号
     * @param topicId     聊天话题ID
     * @param utcFromTime 消息拉取时间起点
     * @param utcToTime   消息拉取时间终点
     */
    public void pullP2THistory2(String account, String topicId, String utcFromTime, String utcToTime) {
        // Uses the same request and callback pattern as pullP2PHistory2, with account and topicId
        // fields; all results go through onFetchResult.
        apiUrl = "https://mimc.chat.xiaomi.net/api/msg/p2t/query/";
        Logger2.log(TAG + String.format("pullP2THistory(拉取群聊消息记录) url:%s " +
                "account:%s topicId:%s utcFromTime:%s utcToTime:%s",
                apiUrl, account, topicId, utcFromTime, utcToTime));
        Map<String, String> body = new LinkedHashMap<>();
        body.put("account", String.valueOf(account));
        body.put("topicId", String.valueOf(topicId));
        body.put("utcFromTime", String.valueOf(utcFromTime));
        body.put("utcToTime", String.valueOf(utcToTime));
        String json = JSON.toJSONString(body);
        MediaType type = MediaType.parse("application/json;charset=UTF-8");
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(apiUrl)
                .addHeader("Accept", "application/json;charset=UTF-8")
                .addHeader("token", mimcUser.getToken())
                .post(RequestBody.create(type, json))
                .build();
        try {
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onFetchResult(e.getMessage(), false);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful() && callback != null) {
                        String body = response.body().string();
                        callback.onFetchResult(body, true);
                    }
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建群
     *
     * @param topicName 新群名称
     * @param users     邀请的appAccount
     */
    public void createGroup(String topicName, String users) {
        // Creates a regular group under APP_ID; users is sent as one string in the accounts field.
        apiUrl = "https://mimc.chat.xiaomi.net/api/topic/" + APP_ID;
        Logger2.log(TAG + String.format("createGroup url:%s groupName:%s users:%s", apiUrl, topicName, users));
        Map<String, String> body = new LinkedHashMap<>();
        body.put("topicName", String.valueOf(topicName));
        body.put("accounts", String.valueOf(users));
        String json = JSON.toJSONString(body);
        // No charset is given, and OkHttp's RequestBody.create(MediaType, String) then encodes the
        // body as UTF-8.
        MediaType type = MediaType.parse("application/json");
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(apiUrl)
                .addHeader("token", mimcUser.getToken())
                .post(RequestBody.create(type, json))
                .build();
        try {
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        // Both failure and success of this call are reported through
                        // onUnmuteResult.
                        callback.onUnmuteResult(e.getMessage(), false);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful() && callback != null) {
                        String body = response.body().string();
                        callback.onUnmuteResult(body, true);
                    }
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 群主销毁群
     *
     * @param topicId 群Id
     */
    public void dismissGroup2(String topicId) {
        // A DELETE on the topic path with no request body.
        apiUrl = "https://mimc.chat.xiaomi.net/api/topic/" + APP_ID + "/" + topicId;
        Logger2.log(TAG + String.format("dismissGroup(群主销毁群) url:%s groupId:%s ", apiUrl, topicId));
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(apiUrl)
                .addHeader("token", mimcUser.getToken())
                .delete()
                .build();
        try {
            Call call;
            call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onUnmuteResult(e.getMessage(), false);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful() && callback != null) {
                        String body = response.body().string();
                        // Success goes to onDismissResult; network failure goes to onUnmuteResult
                        // above.
                        callback.onDismissResult(body, true);
                    }
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 群主更新群资料
     *
     * @param topicId          群Id
     * @param newOwnerAccount 需要转交群主身份的成员AppAccount
     * @param newTopicName    需要更新的群名
     * @param newBulletin     需要更新的公告
     */
    public void updateGroup2(String topicId, String newOwnerAccount, String newTopicName, String newBulletin) {
        // Example: with newOwnerAccount "", newTopicName "Room" and newBulletin "", the PUT body
        // is {"topicName":"Room"}.
        apiUrl = "https://mimc.chat.xiaomi.net/api/topic/" + APP_ID + "/" + topicId;
        Logger2.log(TAG + String.format("updateGroup(群主更新群信息) url:%s groupId:%s newOwnerAccount:%s newGroupName:%s newGroupBulletin:%s",
                apiUrl, topicId, newOwnerAccount, newTopicName, newBulletin));

        Map<String, String> body = new LinkedHashMap<>();
        // isEmpty is called on each argument, so null is not accepted; pass "" to leave a field
        // out. With all three empty, the body is {}.
        if (!newOwnerAccount.isEmpty()) {
            body.put("ownerAccount", newOwnerAccount);
        }
        if (!newTopicName.isEmpty()) {
            body.put("topicName", newTopicName);
        }
        if (!newBulletin.isEmpty()) {
            body.put("bulletin", newBulletin);
        }
        String json = JSON.toJSONString(body);
        MediaType type = MediaType.parse("application/json");
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(apiUrl)
                .addHeader("token", mimcUser.getToken())
                .put(RequestBody.create(type, json))
                .build();
        try {
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onUnmuteResult(e.getMessage(), false);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful() && callback != null) {
                        String body = response.body().string();
                        // Success goes to onUpdateGroupResult; network failure goes to
                        // onUnmuteResult.
                        callback.onUpdateGroupResult(body, true);
                    }
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 群主剔除成员
     *
     * @param topicId 群Id
     * @param users  需要剔除成员的appAccount
     */
    public void kickGroup2(String topicId, String users) {
        // users is joined into the query string exactly as given.
        apiUrl = "https://mimc.chat.xiaomi.net/api/topic/" + APP_ID + "/" + topicId + "/accounts?accounts=" + users;
        Logger2.log(TAG + String.format("kickGroup(群主踢成员出群) url:%s groupId:%s users:%s", apiUrl, topicId, users));
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(apiUrl)
                .addHeader("token", mimcUser.getToken())
                .delete()
                .build();
        try {
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onUnmuteResult(e.getMessage(), false);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful() && callback != null) {
                        String body = response.body().string();
                        // Success goes to onKickResult; network failure goes to onUnmuteResult.
                        callback.onKickResult(body, true);
                    }
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 群主邀请用户加入群
     *
     * @param topicId 群Id
     * @param users  邀请用户的appAccount
     */
    public void joinGroup2(String topicId, String users) {
        // A POST to the topic's accounts path with the users string as the accounts field.
        apiUrl = "https://mimc.chat.xiaomi.net/api/topic/" + APP_ID + "/" + topicId + "/accounts";
        Map<String, String> body = new LinkedHashMap<>();
        body.put("accounts", String.valueOf(users));
        String json = JSON.toJSONString(body);
        Logger2.log(TAG + String.format("joinGroup(邀请用户加入群) url:%s groupId:%s users:%s", apiUrl, topicId, users));
        MediaType type = MediaType.parse("application/json");
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(apiUrl)
                .addHeader("token", mimcUser.getToken())
                .post(RequestBody.create(type, json))
                .build();
        try {
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onUnmuteResult(e.getMessage(), false);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reads the body even when no listener is set; success goes to onGetResult.
                    if (response.isSuccessful()) {
                        String body = response.body().string();
                        if (callback != null) {
                            callback.onGetResult(body, true);
                        }
                    }
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 非群主成员退群
     *
     * @param topicId 群Id
     */
    public void quitGroup2(String topicId) {
        // A DELETE with no body on the topic's account path; success goes to onQuitResult and
        // failure to onUnmuteResult.
        apiUrl = "https://mimc.chat.xiaomi.net/api/topic/" + APP_ID + "/" + topicId + "/account";
        Logger2.log(TAG + String.format("quitGroup(非群主成员退群) url:%s groupId:%s ", apiUrl, topicId));
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(apiUrl)
                .addHeader("token", mimcUser.getToken())
                .delete()
                .build();
        try {
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onUnmuteResult(e.getMessage(), false);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful() && callback != null) {
                        String body = response.body().string();
                        callback.onQuitResult(body, true);
                    }
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询指定群信息
     *
     * @param topicId 群Id
     */
    public void queryGroupInfo2(String topicId) {
        // A GET of one topic; success goes to onCreateResult and failure to onUnmuteResult.
        apiUrl = "https://mimc.chat.xiaomi.net/api/topic/" + APP_ID + "/" + topicId;
        Logger2.log(TAG + String.format("queryGroupInfo(查询指定群信息) url:%s groupId:%s ", apiUrl, topicId));
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(apiUrl)
                .addHeader("token", mimcUser.getToken())
                .get()
                .build();
        try {
            Call call;
            call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The listener is called here without a null check, so setCallback must have
                    // been called before this request finishes.
                    callback.onUnmuteResult(e.getMessage(), false);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String body = response.body().string();
                        callback.onCreateResult(body, true);
                    }
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询所属群信息
     */
    public void queryGroups() {
        // A GET of the groups on the account path; success goes to onUpdateResult and failure to
        // onUnmuteResult, in both cases without a null check on the listener.
        apiUrl = "https://mimc.chat.xiaomi.net/api/topic/" + APP_ID + "/account";
        Logger2.log(TAG + "queryGroupsOfAccount(查询所属群信息)");
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(apiUrl)
                .addHeader("token", mimcUser.getToken())
                .get()
                .build();
        try {
            Call call;
            call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onUnmuteResult(e.getMessage(), false);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String body = response.body().string();
                        callback.onUpdateResult(body, true);
                    }
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询无限大群信息
     */
    public void queryUnlimitedGroups2() {
        // The URL is used inline and apiUrl is left unchanged.
        Logger2.log(TAG + String.format("queryUnlimitedGroups(查询无限大群) url:%s ", "https://mimc.chat.xiaomi.net//api/uctopic/topics"));
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://mimc.chat.xiaomi.net//api/uctopic/topics")
                .addHeader("token", mimcUser.getToken())
                .get()
                .build();
        try {
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onQueryResult(e.getMessage(), false);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String body = response.body().string();
                        if (callback != null) {
                            callback.onQueryResult(body, true);
                        }
                    } else if (callback != null) {
                        // Unlike most methods here, a response that is not 2xx is also reported:
                        // the HTTP status message is passed with false.
                        callback.onQueryResult(response.message(), false);
                    }
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询无限大群在线用户数
     *
     * @param topicId 群Id
     */
    public void queryUnlimitedGroupOnlineUsers2(long topicId) {
        // All outcomes go through onDeleteResult.
        apiUrl = "https://mimc.chat.xiaomi.net//api/uctopic/onlineinfo";
        Logger2.log(TAG + String.format("queryUnlimitedGroupOnlineUsers(查询无限大群在线用户数) url:%s topicId:%s ", apiUrl, topicId));
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(apiUrl)
                .addHeader("token", mimcUser.getToken())
                .addHeader("topicId", String.valueOf(topicId))
                .get()
                .build();
        try {
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onDeleteResult(e.getMessage(), false);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String body = response.body().string();
                        if (callback != null) {
                            callback.onDeleteResult(body, true);
                        }
                    } else if (callback != null) {
                        callback.onDeleteResult(response.message(), false);
                    }
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询无限大群成员
     *
     * @param topicId 群Id
     */
    public void queryUnlimitedGroupMembers2(long topicId) {
        // All outcomes go through the two-argument onPullResult; the join reply in
        // UnlimitedGroupHandlerImpl uses a different onPullResult overload.
        apiUrl = "https://mimc.chat.xiaomi.net//api/uctopic/userlist";
        Logger2.log(TAG + String.format("queryUnlimitedGroupMembers(查询无限大群成员) url:%s topicId:%s ", apiUrl, topicId));
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(apiUrl)
                .addHeader("token", mimcUser.getToken())
                .addHeader("topicId", String.valueOf(topicId))
                .get()
                .build();
        try {
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onPullResult(e.getMessage(), false);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String body = response.body().string();
                        if (callback != null) {
                            callback.onPullResult(body, true);
                        }
                    } else if (callback != null) {
                        callback.onPullResult(response.message(), false);
                    }
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCallback(MimcListener callback) {
        // Replaces any earlier listener; null turns off notifications on the paths that check for
        // it.
        this.callback = callback;
    }

    private void sendSingleBytes(String toAccount, String bizType, byte[] payload) {
        MIMCUser user = getUser();
        // When no user exists, nothing is sent and nothing is reported.
        if (user != null) {
            user.sendMessage(toAccount, payload, bizType);
        }
    }

    /**
     * Direct send: builds the message with topic 0, sends only its payload as JSON bytes, then
     * echoes the whole message through notifyMessageSent. The echo happens even when no user
     * existed to send it.
     */
    public void sendSingleMsg(String toAccount, String bizType, String chatData,UserData userData) {
        ChatMessage chatData2 = buildChatData(0, bizType,chatData,userData);

        // The receiver's handleMessage parses these bytes back into a ChatPayload and takes the
        // sender account from the SDK message, not from the payload.
        sendSingleBytes(toAccount, bizType, JSON.toJSONString(chatData2.getPayload()).getBytes());
        notifyMessageSent(chatData2);
        Logger2.log(TAG + "sendSingleMsg " + JSON.toJSONString(chatData2));
    }

    private void sendGroupBytes(long topicId, String bizType, byte[] payload) {
        MIMCUser user = getUser();
        // Like the other send helpers, this does nothing when no user exists.
        if (user != null) {
            user.sendGroupMessage(topicId, payload, bizType);
        }
    }

    private void sendUnlimitedMessage(long topicId, String bizType, byte[] payload) {
        MIMCUser user = getUser();
        // Sends to an unlimited group, which the SDK handles separately from regular groups.
        if (user != null) {
            user.sendUnlimitedGroupMessage(topicId, payload, bizType);
        }
    }

    /**
     * 发消息
     *
     * @param topicId            群Id
     * @param bizType            消息的业务类型
     * @param payload
     * @param isUnlimitedGroup   是否为无限大群的消息
     */
    private void sendGroupMsg(long topicId, String bizType, String payload, boolean isUnlimitedGroup,UserData userData) {
        // Shared body of the four public group senders, which differ only in isUnlimitedGroup and
        // whether userData is passed.
        ChatMessage chatData2 = buildChatData(topicId, bizType,payload,userData);

        if (isUnlimitedGroup) {
            sendUnlimitedMessage(topicId, bizType, JSON.toJSONString(chatData2.getPayload()).getBytes());
        } else {
            sendGroupBytes(topicId, bizType, JSON.toJSONString(chatData2.getPayload()).getBytes());
        }

        // The local echo goes through notifyMessageReceived, the same path that incoming group
        // messages take.
        notifyMessageReceived(chatData2);
        Logger2.log(TAG + "sendGroupMsg isUnlimitedGroup：" + isUnlimitedGroup + " " + JSON.toJSONString(chatData2));
    }

    public void sendGroupMsg(long topicId, String bizType, String payload) {
        // Without userData, the payload carries no sender id, name or avatar.
        sendGroupMsg(topicId, bizType, payload, false,null);
    }

    public void sendGroupMsg(long topicId, String bizType, String payload,UserData userData) {
        sendGroupMsg(topicId, bizType, payload, false,userData);
    }

    public void sendUnlimitedGroupMsg(long topicId, String bizType, String payload) {
        // Passes true, so the message is sent through sendUnlimitedMessage.
        sendGroupMsg(topicId, bizType, payload, true,null);
    }

    public void sendUnlimitedGroupMsg(long topicId, String bizType, String payload,UserData userData) {
        sendGroupMsg(topicId, bizType, payload, true,userData);
    }

    private void notifyMessageSent(final ChatMessage message) {
        if (null != callback) {
            // Calls the listener's onLogoutResult; used for direct messages, both incoming and
            // locally echoed.
            callback.onLogoutResult(message);
        }
    }

    private void notifyMessageReceived(final ChatMessage message) {
        if (null != callback) {
            // Calls the listener's onLoginResult; used for group and unlimited-group messages,
            // both incoming and locally echoed.
            callback.onLoginResult(message);
        }
    }

    public String getAppAccount2() {
        // Returns "" when no user exists, and buildChatData then records "" as the sender.
        return getUser() != null ? getUser().getAppAccount() : "";
    }

    /**
     * 注销用户
     */
    public void destroyUser() {
        // Destroys the SDK user but keeps the reference, so getUser still returns it until
        // initUser replaces it.
        if (getUser() != null) {
            getUser().destroy();
        }
    }

}
