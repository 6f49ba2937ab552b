package com.cyrifen.show.ui.unity.im;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.mana.utils.LogUtil;
import com.cyrifen.show.R;

import java.util.List;

/**
 * Chat list adapter that also tracks whether the list sits at the bottom and counts messages that
 * arrived while scrolled up.
 */
public class ImChatAdapter extends RecyclerView.Adapter<ImChatAdapter.ChatViewHolder> {

    private Context context;
    protected final String logTag = "!!! ### ImChatAdapter ";
    private List<ChatMessage> messages = null;
    public RecyclerView recyclerView;
    /**
     * Starts true so the first messages scroll into view before any scroll event arrives.
     */
    private boolean isAtBottom = true;
    private LinearLayout scrollDownLayout;
    private TextView unreadText;
    private int unreadCount;
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        public LinearLayoutManager layoutManager;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The bottom check runs only once scrolling stops, not on every frame, to avoid
            // flicker.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                isAtBottom = isScrolledToBottom(recyclerView);
                LogUtil.log(logTag + "RecyclerView.OnScrollListener onScrollStateChanged isBottom：" + isAtBottom);
                if (isAtBottom) {
                    clearUnread();
                } else {
                    // Passing false shows the badge again if there are still unread messages,
                    // without adding to the count.
                    showUnreadBadge(false);
                }

            }

        }
    };

    public ImChatAdapter(Context context, RecyclerView recyclerView, List<ChatMessage> messages) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.messages = messages;
        // Registered in the constructor, so each new adapter on the same view adds another
        // listener.
        this.recyclerView.addOnScrollListener(scrollListener);
    }

    public void markNewMessage() {
        showUnreadBadge(true);
    }

    public interface ChatItemClickListener {
        void onMessageClick(ChatMessage message);
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public ImChatAdapter.ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_im, parent, false);
        return new ImChatAdapter.ChatViewHolder(view);
    }

    public ChatItemClickListener clickListener;

    public void setClickListener(ChatItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(ImChatAdapter.ChatViewHolder holder, int position) {
        // The null check below covers only the payload and avatar; the type check and the content
        // reads after it still dereference message and its payload.
        final ChatMessage message = messages.get(position);
        SpannableString spannable = null;
        String userName = "";
        if (message != null && message.getPayload() != null) {
            GlideImageLoader.with(context).load(
                    message.getPayload().getAvatarUrl()
            ).apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                    .placeholder(R.mipmap.image_head_photo_default).circleCrop())
                    .into(holder.avatar);
            if (!TextUtils.isEmpty(message.getPayload().getUserName()) && message.getPayload().getUserName().length() > 0) {
                // The name gets a leading space and a trailing colon, e.g. "Amy" becomes " Amy:".
                // An empty name adds no prefix.
                userName = " " + message.getPayload().getUserName() + ":";
            }
        } else {
            holder.avatar.setImageResource(R.mipmap.image_head_photo_default);
        }
        // Only chat-type messages show the avatar; every other type hides it.
        holder.avatar.setVisibility(message.getType().equals(MimcConfig.MESSAGE_TYPE_CHAT) ? View.VISIBLE : View.GONE);
        if (message.getType().equals(MimcConfig.MESSAGE_TYPE_CHAT)) {
            if (message.isHorn()) {
                // Horn chat messages use a different name color; the content is decoded from bytes
                // with the platform default charset.
                spannable = buildSpannable(context, userName, R.color.color4e79f4, " " + new String(message.getPayload().getContent()), R.color.white);
            } else {
                spannable = buildSpannable(context, userName, R.color.white_opacity_50pct, " " + new String(message.getPayload().getContent()), R.color.white);
            }
        } else if (message.getType().equals(MimcConfig.MESSAGE_TYPE_HORN)) {

            if (message.isHorn()) {
                spannable = buildSpannableWithIcon(context, R.mipmap.image_chatmsg_icon_horn, "", R.color.white_opacity_50pct, " " + new String(message.getPayload().getContent()), R.color.white);
            } else {
                // A non-horn message of the horn type shows the bare content, with no name and no
                // leading space.
                spannable = buildSpannable(context, "", R.color.white_opacity_50pct, new String(message.getPayload().getContent()), R.color.white);
            }
        } else if (message.getType().equals(MimcConfig.MESSAGE_TYPE_4)) {
            spannable = buildSpannable(context, userName, R.color.white_opacity_50pct, " " + new String(message.getPayload().getContent()), R.color.white);
        } else {
            spannable = buildSpannable(context, userName, R.color.white_opacity_50pct, " " + new String(message.getPayload().getContent()), R.color.white);
        }
        // Every branch above sets spannable, so the layout is always shown in practice; the null
        // check only guards against a branch that returns nothing.
        holder.layout.setVisibility(spannable == null ? View.GONE : View.VISIBLE);
        if (spannable != null) {
            holder.text.setText(spannable);
        }
        // A new click listener is created on every bind, so it captures this row's current
        // message.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImChatAdapter.this.clickListener != null) {
                    ImChatAdapter.this.clickListener.onMessageClick(message);
                }
            }
        });
    }

    public void onMessageAdded(ChatMessage message) {
        try {
            // The whole list is refreshed, so the message argument is not used to find a position.
            ImChatAdapter.this.notifyDataSetChanged();
            // The bottom state is read before the scroll, so a message arriving while the user is
            // scrolled up only bumps the badge.
            boolean isBottom = isAtBottom;
            LogUtil.log(logTag + "notifyItemChanged isBottom：" + isAtBottom);
            if (isBottom) {
                // With an empty list this scrolls to -1.
                ImChatAdapter.this.recyclerView.scrollToPosition(ImChatAdapter.this.getItemCount() - 1);
                clearUnread();
            } else {
                markNewMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 判断RecylerView是否滚到底
     */
    private boolean isScrolledToBottom(final RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        return recyclerView.computeVerticalScrollExtent()
                + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }

    public class ChatViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView text;
        public LinearLayout layout;

        public ChatViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.im_layout);
            avatar = view.findViewById(R.id.im_image);
            text = view.findViewById(R.id.im_text);
        }
    }


    /**
     * The count view is stored but never updated here, so only the badge's visibility changes.
     */
    public void setScrollDownButton(final LinearLayout scrollBottom, final TextView newMsgCount) {
        this.scrollDownLayout = scrollBottom;
        this.unreadText = newMsgCount;
        if (this.scrollDownLayout != null) {
            scrollDownLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recyclerView.scrollToPosition(getItemCount() - 1);
                    clearUnread();
                    // The flag is set by hand because scrollToPosition may not produce an idle
                    // scroll state that would update it.
                    isAtBottom = true;
                }
            });
        }
    }

    public void showUnreadBadge(boolean isNewMessage) {
        if (isNewMessage) {
            // The count only grows here and is reset only by clearUnread.
            unreadCount++;
        }
        if (this.scrollDownLayout != null) {
            if (unreadCount > 0) {
                scrollDownLayout.setVisibility(View.VISIBLE);

            }
        }
    }

    public void clearUnread() {
        unreadCount = 0;
        if (this.scrollDownLayout != null) {
            if (scrollDownLayout.getVisibility() != View.GONE) {
                scrollDownLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Colors the name part then the text part; start moves forward by the name length so the two
     * spans do not overlap.
     */
    private SpannableString buildSpannable(Context context, String name, int nameColor, String text, int textColor) {
        int start = 0;
        SpannableString spannable = new SpannableString(name + text);
        if (!TextUtils.isEmpty(name)) {
            // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the start of the range take the
            // span's color.
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(nameColor)), start, start + name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            start += name.length();
        }
        if (!TextUtils.isEmpty(text))
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(textColor)), start, start + text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private SpannableString buildSpannableWithIcon(Context context, int icon, String name, int nameColor, String text, int textColor) {
        int start = 0;
        SpannableString spannable = null;
        if (icon > 0) {
            // "1" is a placeholder character replaced by the icon span
            spannable = new SpannableString("1" + name + text);
            Drawable drawable = context.getResources().getDrawable(icon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            CenteredImageSpan iconSpan = new CenteredImageSpan(drawable);
            // The icon span covers only index 0, so name and text spans start at offset 1.
            spannable.setSpan(iconSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            start = 1;
        } else {
            spannable = new SpannableString(name + text);
        }
        if (!TextUtils.isEmpty(name)) {
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(nameColor)), start, start + name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            start += name.length();
        }
        if (!TextUtils.isEmpty(text))
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(textColor)), start, start + text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
