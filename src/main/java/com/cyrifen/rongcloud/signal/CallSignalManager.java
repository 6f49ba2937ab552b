package com.cyrifen.rongcloud.signal;

import android.content.Context;

import com.cyrifen.mana.log.Logger2;
import com.cyrifen.rongcloud.call.CallBaseActivity;
import com.cyrifen.rongcloud.call.CallHelper;
import com.cyrifen.rongcloud.call.LYunCallSession;
import com.cyrifen.rongcloud.im.message.InviteCallMsg;
import com.cyrifen.rongcloud.tools.CallChatRoomPlugin;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Sends call signals to the other side as invite messages over RongCloud.
 */
public class CallSignalManager {
    private static final String TAG = "!!! ### CallSignalManager";
    private static final CallSignalManager INSTANCE = new CallSignalManager();

    public static CallSignalManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the message handed over to be sent, or null when the send has already failed; a send
     * that finishes later reports through the callbacks. Once a CALLING invite is out, a call screen
     * is told through onCallOutgoing.
     */
    public Message sendSignal(final Context context, final CallHelper.CallSignal signal, LYunCallSession session) {
        String extra = CallChatRoomPlugin.buildInviteCallJson(session.getScene() == null ? 0 : session.getScene().getValue(),
                signal.getReason().getValue(), session.getLiveRoomId(), session.getChannel(), session.getIdolId());
        final Message invite = Message.obtain(session.getTargetId(), session.getConversationType(), new InviteCallMsg(extra));
        final Message[] sent = {invite};
        RongIMClient.getInstance().sendMessage(invite, null, null, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        sent[0] = message;
                        if (signal == CallHelper.CallSignal.CALLING && context instanceof CallBaseActivity) {
                            ((CallBaseActivity) context).onCallOutgoing();
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        sent[0] = null;
                        Logger2.log(true, TAG, "sendSignal " + signal + " error：" + errorCode);
                    }
                });
        return sent[0];
    }
}
