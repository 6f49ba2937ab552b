/*
 * Renders SystemMsg items in a RongCloud IMKit conversation list. newView inflates the row once
 * and caches its three views in a holder stored as the view tag. bindView reads that holder back
 * on each bind to set the bubble side, the text and whether a state label is visible. The label is
 * shown only when the message's extra parses to a SystemExtraMsg whose type is "pay", and tapping
 * it posts a NamedCounter event on the default EventBus.
 */
package com.cyrifen.rongcloud.message.system;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrifen.mana.log.Logger2;
import com.cyrifen.rongcloud.R;
import com.cyrifen.rongcloud.im.message.SystemExtraMsg;
import com.cyrifen.rongcloud.im.message.SystemMsg;
import com.cyrifen.rongcloud.tools.CallChatRoomPlugin;
import com.cyrifen.rongcloud.model.NamedCounter;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.simple.eventbus.EventBus;

/**
 * 系统消息展示类，付费类型的消息显示可点击的状态文字
 */
@ProviderTag(messageContent = SystemMsg.class, showProgress = false, showReadState = false, showSummaryWithName = false, showWarning = false)
public class SystemMsgItemProvider extends IContainerItemProvider.MessageProvider<SystemMsg> {

    /**
     * Holds the views looked up once in newView, so bindView can reuse them for recycled rows
     * without calling findViewById again.
     */
    private static class SystemMsgViewHolder {
        LinearLayout bubbleLayout;
        AutoLinkTextView contentText;
        TextView stateText;

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_system_text_msg, null);
        SystemMsgViewHolder viewHolder = new SystemMsgViewHolder();
        viewHolder.bubbleLayout = (LinearLayout) view.findViewById(android.R.id.content);
        viewHolder.contentText = (AutoLinkTextView) view.findViewById(R.id.system_text);
        viewHolder.stateText = (TextView) view.findViewById(R.id.system_state_text);
        // bindView casts this tag back to SystemMsgViewHolder, so it only works on views created
        // by this method.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int i, SystemMsg audioMessage, UIMessage message) {
        SystemMsgViewHolder holder = (SystemMsgViewHolder) view.getTag();
        // Nothing is bound when either argument is null, so a reused row then keeps the text,
        // background and label state it had before.
        if (message != null && audioMessage != null) {
            // Sent messages get the right-hand bubble; any other direction, including received,
            // gets the left-hand one.
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.bubbleLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            } else {
                holder.bubbleLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            }
            Logger2.log(true, "!!! ### InviteCallMsgItemProvider", " sendCallMessage content: " + audioMessage.toString() + " extras：" +audioMessage.getExtra() );
            SystemExtraMsg systemExtraMsg = CallChatRoomPlugin.parseSystemExtraMsg(audioMessage.getExtra());

            holder.contentText.setText(audioMessage.getContent());
            // Visibility is set on every bind. For example, a pay message shows the label, and a
            // later non-pay message bound into the same row hides it again. A null parse result
            // also hides it.
            holder.stateText.setVisibility(systemExtraMsg != null && "pay".equals(systemExtraMsg.getType()) ? View.VISIBLE : View.GONE);

            // A new listener replaces the previous one on each bind. The event it posts carries
            // nothing from this message, so every pay label posts the same event.
            holder.stateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new NamedCounter("creator_pay", 0));
                }
            });
        }
    }

    @Override
    public Spannable getContentSummary(SystemMsg data) {
        // Neither overload builds summary text for this message type.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, SystemMsg data) {
        return null;
    }

    /**
     * Taps and long presses on the item body have no handling; only the state label reacts to
     * clicks.
     */
    @Override
    public void onItemClick(View view, int position, SystemMsg content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, SystemMsg content, UIMessage message) {

    }
}
