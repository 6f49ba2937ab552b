/*
 * Callback contract that a chat client implementation fulfils to report results back to the app.
 * It covers message sends, login and logout, incoming single and group messages, server acks, and
 * online-status changes. It also covers a set of group operations, each reported as a result
 * string plus a success flag. Three methods have empty default bodies, and every other method must
 * be implemented.
 */
package com.cyrifen.show.ui.unity.im;

import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.common.MIMCConstant;

public interface MimcListener {
    /**
     * Send, topic and the first pull callback carry a long id, which lets a result be matched to
     * its request; the other results carry only text and a flag.
     */
    void onSendResult(long        id, int statusCode, String statusInfo);

    void onTopicResult(long       id, String info, int code, String desc);

    void onLoginResult(ChatMessage loginResult);

    void onGroupMessage(MIMCGroupMessage message);

    void onMessage(MIMCMessage message);

    void onServerAck(MIMCServerAck ack);

    void onOnlineStatusChanged(MIMCConstant.OnlineStatus status);

    /**
     * Empty default, so implementers may ignore join results; mute and unsubscribe results work
     * the same way.
     */
    default void onJoinResult(String result, boolean success) {}

    /**
     * Overloaded by the method at the end of the interface; the two differ only by parameters,
     * long/int/String here versus String/boolean there.
     */
    void onPullResult(long          id, int code,     String info);

    void onLogoutResult(ChatMessage logoutResult);

    void onQuitResult(String result, boolean success);


    void onCreateResult(String result, boolean success);


    void onDismissResult(String result, boolean success);

    void onKickResult(String result, boolean success);


    default void onMuteResult(String result, boolean success) {}

    void onUnmuteResult(String result, boolean success);

    void onSubscribeResult(String result, boolean success);

    default void onUnsubscribeResult(String result, boolean success) {}

    void onUpdateResult(String result, boolean success);

    void onQueryResult(String result, boolean success);

    void onDeleteResult(String result, boolean success);

    void onSetResult(String result, boolean success);

    void onGetResult(String result, boolean success);

    void onFetchResult(String result, boolean success);

    void onUpdateGroupResult(String result, boolean success);

    /**
     * The String/boolean form of pull result, matching the shape of the other operation callbacks.
     */
    void onPullResult(String result, boolean success);

}
