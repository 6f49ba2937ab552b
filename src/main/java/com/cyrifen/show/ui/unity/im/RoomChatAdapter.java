package com.cyrifen.show.ui.unity.im;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;

import java.util.List;

/**
 * Room chat list. While the user is at the bottom, new messages auto-scroll. Otherwise the
 * new-message hint and unread count are shown.
 */
public class RoomChatAdapter extends RecyclerView.Adapter<RoomChatAdapter.ChatViewHolder> {

    protected final String logTag = "!!! ### RoomChatAdapter ";

    private Context           context;
    private List<RoomChat>    chats = null;
    public  RecyclerView      recyclerView;
    public  OnChatClickListener listener;
    /**
     * Starts true, so the list follows new messages until the user scrolls away.
     */
    private boolean                isAtBottom     = true; // 是否在底部
    private LinearLayout newMessageView;     // 底部新消息
    private TextView              newMessageText;     // 底部新消息文本
    private int unreadCount;

    public void refresh() {
        try {
            // Rebinds everything, then scrolls only if the user was already at the bottom.
            // Exceptions are printed, not rethrown.
            super.notifyDataSetChanged();
            Logger2.log(logTag + "notifyItemChanged isBottom：" + isAtBottom);
            if (isAtBottom) {
                // An empty list gives position -1.
                recyclerView.scrollToPosition(getItemCount() - 1); // 滚动到聊天列表底部
                clearUnreadHint(); // 删除未读消息提示
            } else {
                onNewChatArrived(); // 远端发来消息
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 远端发来消息
     */
    public void onNewChatArrived() {
        updateUnreadHint(true);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return chats == null ? 0 : chats.size();
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 【创建列表项】
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_chat_room, parent, false);
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChatViewHolder holder, int position) {
        // A null entry leaves the holder showing whatever it was last bound to.
        final RoomChat chat = chats.get(position);
        if (chat == null) {
            return;
        }
        RoomFrom      from =      chat.getFrom();
        RoomMessage   message =      chat.getMessage();
        String        fromName         = "";
        String        avatar         = "";
        SpannableString spannableString;
        if (from != null && !TextUtils.isEmpty(from.getNickName())) {
            // Leading space and trailing colon wrap the nickname, e.g. " Tom:".
            fromName = " "+from.getNickName()+":";
        }
        if (message != null && RoomChatHelper.TYPE_MESSAGE.equals(message.getType())) {
            if (from!= null &&from.isFromSelf()) {
                // Your own messages get a different name color from other users' messages.
                spannableString = SpannableBuilder.createSpannable(context, fromName, R.color.color4e79f4, " "+message.getText(), R.color.color999999);
            } else {
                spannableString = SpannableBuilder.createSpannable(context, fromName, R.color.color666666, " "+message.getText(), R.color.color999999);
            }
        } else if (message != null && RoomChatHelper.TYPE_USER_JOIN.equals(message.getType())) {
            spannableString = SpannableBuilder.createSpannable(context, R.mipmap.image_chatmsg_icon_horn, "", R.color.color666666, " " +message.getText(), R.color.color999999);
        } else if (message != null && RoomChatHelper.TYPE_USER_LEAVE.equals(message.getType())) {
            spannableString = SpannableBuilder.createSpannable(context, fromName, R.color.color666666, " "+message.getText(), R.color.color999999);
        } else if (message != null && RoomChatHelper.TYPE_GIFT.equals(message.getType())) {
            if (from != null && !TextUtils.isEmpty(from.getNickName())) {
                // Gift lines use the bare nickname, with no space or colon.
                fromName = from.getNickName();
            }
            String toName = "";
            if (message.getTo() != null) {
                toName = message.getTo().getNickname();
            }
            String giftName = "";
            if (message.getGift() != null) {
                giftName = message.getGift().getName();
            }
            if (message.getGift() != null && !TextUtils.isEmpty(message.getGift().getIcon())) {
                avatar = message.getGift().getIcon();
            }
            spannableString = SpannableBuilder.createSpannable(context, fromName, R.color.color666666, "送给", R.color.color999999,
                    toName, R.color.color666666, giftName, R.color.color999999, holder.textView, avatar);
        } else {
            // Covers a null message or any other type. message.getText() is called here without a
            // null check.
            spannableString = SpannableBuilder.createSpannable(context, message.getText(), R.color.color999999);
        }
        // The row is hidden when no text was built.
        holder.textView.setVisibility(spannableString != null ? View.VISIBLE : View.GONE);
        if (spannableString != null) {
            holder.textView.setText(spannableString);
        }
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onChatClick(chat);
                }
            }
        });
    }

    public class ChatViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ChatViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.room_text);
        }

    }

    public RoomChatAdapter(Context context, RecyclerView recyclerView, List<RoomChat> chats) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.chats = chats;
        // Registering in the constructor means at-bottom tracking starts as soon as the adapter
        // exists.
        this.recyclerView.addOnScrollListener(scrollListener); // 设置recyclerView滚动监听
    }

    public void setOnChatClickListener(OnChatClickListener listener) {
        this.listener = listener;
    }

    public interface OnChatClickListener {
        void onChatClick(RoomChat roomChat);
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public LinearLayoutManager layoutManager;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Bottom state is only re-checked when scrolling stops, not on every frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 滚动停止
                isAtBottom = isScrolledToBottom(recyclerView);
                Logger2.log(logTag + "RecyclerView.OnScrollListener onScrollStateChanged isBottom：" + isAtBottom);
                if (isAtBottom) { // 滚动到底部
                    clearUnreadHint();
                } else {
                    // false: shows the hint if there are already unread messages, but does not add
                    // to the count.
                    updateUnreadHint(false);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    /**
     * 判断是否滚动到底部
     */
    private boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        // Viewport plus offset reaching the full range means the last pixel is visible.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }

    public void setNewMessageHint(LinearLayout newMessageView, TextView newMessageText) {
        this.newMessageView = newMessageView;
        this.newMessageText = newMessageText;
        if (this.newMessageView != null) {
            this.newMessageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (recyclerView != null)
                        recyclerView.scrollToPosition(getItemCount() - 1); // 滚动到聊天列表底部
                    clearUnreadHint(); // 删除未读消息提示
                    // Sets the flag directly, because scrollToPosition may not trigger an idle
                    // scroll-state change.
                    isAtBottom = true;
                }
            });
        }
    }

    /**
     * isUnread true adds one to the count. The hint is shown whenever the count is above zero.
     */
    public void updateUnreadHint(boolean isUnread) {
        if (isUnread) {
            unreadCount++;
        }
        if (null != newMessageView && unreadCount > 0) {
            newMessageView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Resets the count and hides the hint. The visibility check avoids setting GONE when it is
     * already GONE.
     */
    public void clearUnreadHint() {
        unreadCount = 0;
        if (null != newMessageView && newMessageView.getVisibility() != View.GONE) {
            newMessageView.setVisibility(View.GONE);
        }

    }


}
