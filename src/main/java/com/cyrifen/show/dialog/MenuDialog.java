/*
 * Shows a two-button menu dialog that is configured through a Builder: setters store values in
 * Params, and Builder.show creates the dialog, copies Params into the dialog's State, then shows
 * it. Showing runs onCreate, which inflates dialog_standard_menu, binds the views into State and
 * renders State onto them once, so all configuration has to happen before show. A resource id,
 * color, gravity or text size of zero means the layout default is kept. Text blocks, buttons and
 * the close image are hidden when their data is missing, and one flag controls both back-key and
 * outside-tap cancelling.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrifen.show.R;

public class MenuDialog extends Dialog {
    // Dialog content and bound views, applied to the layout once it is created
    private class State {
        /**
         * Params.applyTo fills the content fields before onCreate; bindViews fills the view fields
         * below, and render reads both.
         */
        public String title = "";
        public int topImageRes = 0;
        public int closeImageRes = 0;
        public View.OnClickListener closeListener = null;
        public String message = "";
        /**
         * When this is non-null it is shown instead of message, so styled text wins over the plain
         * string.
         */
        public Spanned messageSpanned;
        /**
         * Gravity flags for the message; 0 leaves the layout's own gravity.
         */
        public int messageGravity;
        /**
         * A color resource id that render resolves through Resources.getColor; 0 means unset.
         */
        public int messageColor;
        /**
         * Size in sp, for example 16 gives 16sp; 0 or less keeps the layout size.
         */
        public int messageTextSize;
        public String content = "";
        public Spanned contentSpanned;
        public int contentGravity;
        public int contentColor;
        public int contentTextSize;
        public int leftColor = 0;
        public int leftBackground = 0;
        public String leftText = "";
        public View.OnClickListener leftListener = null;
        public int rightColor = 0;
        public int rightBackground = 0;
        public String rightText = "";
        public View.OnClickListener rightListener = null;
        private FrameLayout titleFrame = null;
        private TextView titleView = null;
        private ImageView topImageView = null;
        private ImageView closeImageView = null;
        private TextView messageView = null;
        private TextView contentView = null;
        private TextView leftView = null;
        private View centerView = null;
        private TextView rightView = null;
        /**
         * Applied to both setCancelable and setCanceledOnTouchOutside; with the default false, the
         * back key and outside taps do not close the dialog.
         */
        private boolean cancelable = false;

        /**
         * Pushes every content field onto the bound views in one pass. Each block checks its view
         * for null, so a layout without that id is skipped instead of crashing.
         */
        private void render(Context context) {
            if(titleView != null) {
                // An empty or null title hides the title view; setText still runs with the same
                // value.
                titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
                titleView.setText(title);
            }
            if(topImageView != null) {
                // A positive id replaces the image; 0 keeps whatever the layout shows.
                if(topImageRes > 0) {
                    topImageView.setImageResource(topImageRes);
                }
            }
            if(closeImageView != null) {
                // The close image is shown only when there is a listener; with none, a null
                // listener is attached and the view is hidden.
                closeImageView.setVisibility(closeListener == null ? View.GONE : View.VISIBLE);
                closeImageView.setOnClickListener(closeListener);
                if(closeImageRes > 0) {
                    closeImageView.setImageResource(closeImageRes);
                }
            }

            if (messageView != null) {
                // The message is hidden only when the string is empty or null and no Spanned was
                // given. For example, message "" with a Spanned set still shows the Spanned.
                if(TextUtils.isEmpty(message) && messageSpanned == null) {
                    messageView.setVisibility(View.GONE);
                } else {
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(messageSpanned == null ? message : messageSpanned);
                    if (messageGravity > 0) {
                        messageView.setGravity(messageGravity);
                    }
                    // Resolving the color resource needs a context; bindViews, the only caller,
                    // passes getContext().
                    if (messageColor > 0 && context != null) {
                        messageView.setTextColor(context.getResources().getColor(messageColor));
                    }
                    if(messageTextSize > 0) {
                        // COMPLEX_UNIT_SP makes the size follow the user's font scale setting.
                        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
                    }
                }
            }

            if (contentView != null) {
                // Follows the same rules as the message block, applied to the content view.
                if(TextUtils.isEmpty(content) && contentSpanned == null) {
                    contentView.setVisibility(View.GONE);
                } else {
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setText(contentSpanned == null ? content : contentSpanned);
                    if (contentGravity > 0) {
                        contentView.setGravity(contentGravity);
                    }
                    if (contentColor > 0 && context != null) {
                        contentView.setTextColor(context.getResources().getColor(contentColor));
                    }
                    if (contentTextSize > 0) {
                        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
                    }
                }
            }
            if (centerView != null) {
                // The divider is shown only when both buttons have text and a listener.
                centerView.setVisibility((TextUtils.isEmpty(leftText) || leftListener == null
                        || TextUtils.isEmpty(rightText) || rightListener == null) ? View.GONE : View.VISIBLE);
            }

            // Background and color are applied even when the button ends up hidden.
            if(leftView != null) {
                if(leftBackground > 0) {
                    leftView.setBackgroundResource(leftBackground);
                }
                if(leftColor > 0 && context != null) {
                    leftView.setTextColor(context.getResources().getColor(leftColor));
                }
                // A button needs both a non-empty label and a listener, otherwise it is hidden; in
                // the visible case its visibility is left as the layout set it.
                if (!TextUtils.isEmpty(leftText) && leftListener != null) {
                    leftView.setText(leftText);
                    leftView.setOnClickListener(leftListener);
                } else {
                    leftView.setVisibility(View.GONE);
                }
            }
            if(rightView != null) {
                if(rightBackground > 0) {
                    rightView.setBackgroundResource(rightBackground);
                }
                if(rightColor > 0 && context != null) {
                    rightView.setTextColor(context.getResources().getColor(rightColor));
                }
                if (!TextUtils.isEmpty(rightText) && rightListener != null) {
                    rightView.setText(rightText);
                    rightView.setOnClickListener(rightListener);
                } else {
                    rightView.setVisibility(View.GONE);
                }
            }
            // Because render runs in onCreate, cancelability is fixed when the dialog is first
            // created, not when the Builder setter runs.
            MenuDialog.this.setCanceledOnTouchOutside(cancelable);
            MenuDialog.this.setCancelable(cancelable);
        }
    }

    /**
     * Created in the constructor so Builder.show can fill it before onCreate runs.
     */
    private State state = null;

    public MenuDialog(Context context) {
        // The base_dialog style is fixed, and no theme can be passed in.
        super(context, R.style.base_dialog);
        state = new State();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation has to come before bindViews, since findViewById only finds views once the
        // content view is set.
        setContentView(R.layout.dialog_standard_menu);
        bindViews();
    }

    private void bindViews() {
        state.titleFrame = (FrameLayout)findViewById(R.id.dialog_title_frame);
        state.titleView = (TextView) findViewById(R.id.dialog_title_text);
        state.topImageView = (ImageView)findViewById(R.id.dialog_top_image);

        state.closeImageView = (ImageView) findViewById(R.id.dialog_close_image);

        state.messageView = (TextView) findViewById(R.id.dialog_message_text);
        state.contentView = (TextView) findViewById(R.id.dialog_content_text);

        state.leftView = (TextView)findViewById(R.id.menu_left_text);
        state.centerView = findViewById(R.id.dialog_center_view);
        state.rightView = (TextView) findViewById(R.id.menu_right_text);
        // Rendering happens here, once per dialog; nothing re-renders after this call.
        state.render(getContext());
    }

    /**
     * Holds the pending settings and the last dialog it showed, so a button listener can close
     * that dialog through dismiss().
     */
    public static class Builder {
        private Params params = null;
        private MenuDialog dialog = null;

        public Builder(Context context) {
            params = new Params(context);
        }

        /**
         * Each call builds a new dialog from the current Params and replaces the stored reference,
         * so dismiss acts only on the latest one. applyTo must run before dialog.show(), because
         * show triggers onCreate and the single render.
         */
        public MenuDialog show() {
            dialog = new MenuDialog(params.context);
            params.applyTo(dialog.state);
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            // Does nothing if no dialog was shown or if it is already hidden; clearing the
            // reference turns later calls into no-ops.
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }

        /**
         * A copy of State's content fields plus the Context used to build the dialog; applyTo
         * assigns each value, so object fields are shared, not cloned.
         */
        private static class Params {
            public String title = "";
            public int topImageRes = 0;
            public int closeImageRes = 0;
            public View.OnClickListener closeListener = null;
            public String message = "";
            public Spanned messageSpanned;
            public int messageGravity;
            public int messageColor;
            public int messageTextSize;
            public String content = "";
            public Spanned contentSpanned;
            public int contentGravity;
            public int contentColor;
            public int contentTextSize;
            public String leftText = "";
            public int leftColor = 0;
            public int leftBackground = 0;
            public View.OnClickListener leftListener = null;
            public String rightText = "";
            public int rightColor = 0;
            public int rightBackground = 0;
            public View.OnClickListener rightListener = null;
            public Context context = null;
            public boolean cancelable = false;

            public Params(Context context) {
                this.context = context;
            }

            public void applyTo(State state) {
                state.title = title;
                state.topImageRes = topImageRes;
                state.closeImageRes = closeImageRes;
                state.closeListener = closeListener;
                state.message = message;
                state.messageSpanned = messageSpanned;
                state.messageGravity = messageGravity;
                state.messageColor = messageColor;
                state.messageTextSize = messageTextSize;
                state.content = content;
                state.contentSpanned = contentSpanned;
                state.contentGravity = contentGravity;
                state.contentColor = contentColor;
                state.contentTextSize = contentTextSize;
                state.leftText = leftText;
                state.leftColor = leftColor;
                state.leftBackground = leftBackground;
                state.leftListener = leftListener;
                state.rightText = rightText;
                state.rightColor = rightColor;
                state.rightBackground = rightBackground;
                state.rightListener = rightListener;
                state.cancelable = cancelable;
            }
        }

        /**
         * This only changes the icon; the close image appears only if setCloseListener also
         * receives a listener.
         */
        public Builder setCloseImage(int closeImageRes) {
            this.params.closeImageRes = closeImageRes;
            return this;
        }

        /**
         * Ignored when a Spanned message is also set, because render prefers the Spanned one.
         */
        public Builder setMessage(String message) {
            this.params.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.params.title = title;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.params.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setLeftColor(int leftColor) {
            this.params.leftColor = leftColor;
            return this;
        }

        public Builder setLeftBackground(int leftBackground) {
            this.params.leftBackground = leftBackground;
            return this;
        }

        /**
         * Expects a color resource id, which is resolved through the dialog's context at render
         * time.
         */
        public Builder setMessageColor(int messageColor) {
            this.params.messageColor = messageColor;
            return this;
        }

        /**
         * Takes android.view.Gravity flags; 0 keeps the layout gravity.
         */
        public Builder setMessageGravity(int messageGravity) {
            this.params.messageGravity = messageGravity;
            return this;
        }

        public Builder setMessageTextSize(int messageTextSize) {
            this.params.messageTextSize = messageTextSize;
            return this;
        }

        public Builder setRightColor(int rightColor) {
            this.params.rightColor = rightColor;
            return this;
        }

        public Builder setRightBackground(int rightBackground) {
            this.params.rightBackground = rightBackground;
            return this;
        }

        public Builder setTopImage(int topImageRes) {
            this.params.topImageRes = topImageRes;
            return this;
        }

        public Builder setContent(String content) {
            this.params.content = content;
            return this;
        }

        public Builder setMessage(Spanned message) {
            this.params.messageSpanned = message;
            return this;
        }

        public Builder setContentGravity(int contentGravity) {
            this.params.contentGravity = contentGravity;
            return this;
        }

        public Builder setContent(Spanned content) {
            this.params.contentSpanned = content;
            return this;
        }

        public Builder setContentColor(int contentColor) {
            this.params.contentColor = contentColor;
            return this;
        }

        public Builder setCloseListener(View.OnClickListener closeListener) {
            this.params.closeListener = closeListener;
            return this;
        }

        /**
         * Controls back-key and outside-tap cancelling together.
         */
        public Builder setCancelable(boolean cancelable) {
            this.params.cancelable = cancelable;
            return this;
        }

        /**
         * The listener receives the clicked view, and the dialog is not dismissed automatically,
         * so call Builder.dismiss from the listener to close it.
         */
        public Builder setRightButton(String text, View.OnClickListener listener) {
            this.params.rightText = text;
            this.params.rightListener = listener;
            return this;
        }

        /**
         * A null or empty text, or a null listener, hides the left button and the divider.
         */
        public Builder setLeftButton(String text, View.OnClickListener listener) {
            this.params.leftText = text;
            this.params.leftListener = listener;
            return this;
        }
    }
}
