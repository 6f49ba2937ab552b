/*
 * A LinearLayout panel holding message, content and action texts, which callers fill through
 * setters guarded against null. Both constructors inflate the layout into this view, make it
 * clickable and give it a black background. dispatchTouchEvent asks the parent not to intercept
 * touches when a press starts. Once the finger moves past the touch slop it hands control back, so
 * the parent can still scroll.
 */
package com.cyrifen.show.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyrifen.show.R;

public class PayContentView extends LinearLayout {

    private View rootView;
    private TextView messageText;
    private TextView contentText;
    private TextView menuText;

    public PayContentView(Context context) {
        this(context, null);
    }

    public PayContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflating with this view as the root attaches the layout and returns this view, so
        // rootView is the panel itself and setStatusBackground colours the whole panel.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pay_content_view, this);
        messageText = (TextView) rootView.findViewById(R.id.message_text);
        contentText = (TextView) rootView.findViewById(R.id.content_text);
        menuText = (TextView) rootView.findViewById(R.id.menu_text);
        // Being clickable makes the panel consume touches, so taps on it do not reach the views
        // behind it.
        setClickable(true);
        setStatusBackground(R.color.black);
    }

    /**
     * Position of the latest ACTION_DOWN in this view's coordinates, used as the origin for the
     * slop check.
     */
    private float downX;
    private float downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Claiming the gesture as soon as the press starts stops the parent from taking
                // over a tap.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                float diffX = Math.abs(x - downX);
                float diffY = Math.abs(y - downY);
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Movement on either axis alone is enough. With a slop of 24 px, for example, a 30
                // px horizontal drag frees the parent even when the vertical movement is zero.
                if (diffX > touchSlop || diffY > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        // The event is always passed on; the calls above only change whether the parent may
        // intercept it.
        return super.dispatchTouchEvent(ev);
    }

    public void setStatusBackground(int res) {
        if (rootView != null) {
            rootView.setBackgroundResource(res);
        }
    }

    /**
     * Like each setter here, this one does nothing when its view id was not found in the inflated
     * layout.
     */
    public void setMessage(String msg) {
        if (messageText != null) {
            messageText.setText(msg);
        }
    }

    public void setMessageVisibility(boolean isVisibility) {
        if (messageText != null) {
            messageText.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    public void setContent(String content) {
        if (contentText != null) {
            contentText.setText(content);
        }
    }

    public void setContentVisibility(boolean isVisibility) {
        if (contentText != null) {
            contentText.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    public void setButtonText(String text) {
        if (menuText != null) {
            menuText.setText(text);
        }
    }

    public void setButtonAction(OnClickListener listener) {
        if (menuText != null) {
            menuText.setOnClickListener(listener);
        }
    }

    public void setMenuVisibility(boolean isVisibility) {
        if (menuText != null) {
            menuText.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the text and the listener in one call, with the same effect as setButtonText followed
     * by setButtonAction.
     */
    public void setButton(String text, OnClickListener listener) {
        if (menuText != null) {
            menuText.setText(text);
            menuText.setOnClickListener(listener);
        }
    }
}
