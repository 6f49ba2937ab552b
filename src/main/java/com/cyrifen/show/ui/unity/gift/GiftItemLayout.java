package com.cyrifen.show.ui.unity.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrifen.show.model.entity.GiftItem;
import com.cyrifen.show.ui.unity.im.RoomChat;

import java.util.LinkedList;

/**
 * Shows room gifts as banners stacked at the top of a room, at most {@link #MAX_SHOW} at once;
 * further gifts wait in a queue. Each banner stays for the show duration and then leaves, with
 * the hide animation when mustAnimHide is set.
 */
public class GiftItemLayout extends LinearLayout {
    private static final int MAX_SHOW = 2;
    private static final int MAX_QUEUE = 10;

    private final LinkedList<RoomChat> queue = new LinkedList<>();
    private boolean mustAnimHide;
    /** A full queue drops its oldest gift instead of refusing the new one. */
    private boolean thanQueueClearFirstAndNotAddQueue;
    /** A full queue is emptied before the new gift is queued. */
    private boolean thanMaxShowClearZero;
    private int hideAnim;
    private int showDuration = 3000;
    private boolean paused;

    public GiftItemLayout(Context context) {
        this(context, null);
    }

    public GiftItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setMustAnimHide(boolean mustAnimHide) {
        this.mustAnimHide = mustAnimHide;
    }

    public void setThanQueueClearFirstAndNotAddQueue(boolean value) {
        this.thanQueueClearFirstAndNotAddQueue = value;
    }

    public void setThanMaxShowClearZero(boolean value) {
        this.thanMaxShowClearZero = value;
    }

    public void setHidenAnim(int animRes) {
        this.hideAnim = animRes;
    }

    public void setShowDuration(int millis) {
        this.showDuration = millis;
    }

    /**
     * Shows the gift of a room chat now, or queues it while the layout is full or paused.
     */
    public void showGift(Context context, RoomChat chat) {
        if (chat == null || chat.getMessage() == null || chat.getMessage().getGift() == null) {
            return;
        }
        if (queue.size() >= MAX_QUEUE) {
            if (thanMaxShowClearZero) {
                queue.clear();
            } else if (thanQueueClearFirstAndNotAddQueue) {
                queue.removeFirst();
            } else {
                return;
            }
        }
        queue.add(chat);
        showNext();
    }

    public void addGift(Context context, RoomChat chat) {
        showGift(context, chat);
    }

    private void showNext() {
        if (paused || queue.isEmpty() || getChildCount() >= MAX_SHOW) {
            return;
        }
        RoomChat chat = queue.removeFirst();
        GiftItem gift = chat.getMessage().getGift();
        TextView item = new TextView(getContext());
        String sender = chat.getFrom() != null && chat.getFrom().getNickName() != null ? chat.getFrom().getNickName() : "";
        item.setText(sender + " " + gift.getName());
        addView(item);
        item.postDelayed(() -> hideItem(item), showDuration);
    }

    private void hideItem(View item) {
        if (mustAnimHide && hideAnim != 0) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), hideAnim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    post(() -> removeItem(item));
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
            item.startAnimation(animation);
        } else {
            removeItem(item);
        }
    }

    private void removeItem(View item) {
        removeView(item);
        showNext();
    }

    /**
     * Holds queued gifts back (the room is in the background); banners on screen run out.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        while (!queue.isEmpty() && getChildCount() < MAX_SHOW) {
            showNext();
        }
    }

    public void pauseAnim() {
        pause();
    }

    public void resumeAnim() {
        resume();
    }
}
