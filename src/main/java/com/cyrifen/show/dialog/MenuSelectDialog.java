/*
 * Shows a dialog with an optional title bar that carries a close icon, a message, and up to two
 * action buttons with a center view between them, configured through a fluent builder. The builder
 * collects settings in a params object whose defaults give the left button a cancel style and the
 * right button a confirm style. Its show() creates the dialog, copies the params into the dialog's
 * state and then shows it. The first show runs onCreate, which inflates the layout, binds the
 * views and lets the state apply itself, so every part is shown or hidden from those copied
 * values.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrifen.show.R;

public class MenuSelectDialog extends Dialog {
    /**
     * Configuration plus bound views, read once when onCreate applies it.
     */
    private MenuSelectState state = null;

    public MenuSelectDialog(Context context) {
        super(context, R.style.base_dialog);
        state = new MenuSelectState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_menu_select);
        // bindViews needs the inflated layout, so it must come after setContentView.
        bindViews();
    }

    private void bindViews() {
        state.titleFrame = findViewById(R.id.dialog_title_frame);
        state.titleText = findViewById(R.id.dialog_title_text);
        state.closeImage = findViewById(R.id.dialog_close_image);
        state.messageView = findViewById(R.id.dialog_message);
        state.buttonLayout = findViewById(R.id.dialog_button_layout);
        state.leftButton = findViewById(R.id.dialog_left_button);
        state.centerView = findViewById(R.id.dialog_center_view);
        state.rightButton = findViewById(R.id.dialog_right_button);
        state.apply(getContext());
    }

    /**
     * Receives the builder's values through applyTo before the dialog is shown, while bindViews
     * fills the view fields. Color, background, gravity and size fields use 0 as unset, which
     * leaves the layout's own value.
     */
    private class MenuSelectState {
        public String title = "";
        public String message = "";
        public Spanned spannedMessage;
        public int messageGravity;
        public int messageColor;
        public int messageTextSize;
        public String leftButtonText = "";
        public String rightButtonText = "";
        public int leftButtonBackground = 0;
        public int rightButtonBackground = 0;
        public int leftButtonTextColor = 0;
        public int rightButtonTextColor = 0;
        /**
         * A non-null closeListener shows the close icon and also keeps the title frame visible
         * when there is no title.
         */
        public View.OnClickListener closeListener = null;
        public View.OnClickListener leftListener = null;
        public View.OnClickListener rightListener = null;
        private FrameLayout titleFrame = null;
        private TextView titleText = null;
        private ImageView closeImage = null;
        private TextView messageView = null;
        private RelativeLayout buttonLayout = null;
        private TextView leftButton = null;
        private View centerView = null;
        private TextView rightButton = null;
        private boolean cancelable = false;

        private void apply(Context context) {
            // The title frame stays visible when a title or a close listener exists. An empty
            // title with a close listener gives a bar holding only the close icon, and an empty
            // title with no listener hides the whole bar.
            if (titleFrame != null){
                titleFrame.setVisibility((TextUtils.isEmpty(title) && closeListener == null) ? View.GONE : View.VISIBLE);
            }
            if (titleText != null) {
                // Same test as TextUtils.isEmpty: null or empty hides the title text, since
                // equalsIgnoreCase against an empty string matches only the empty string.
                if (title != null && !"".equalsIgnoreCase(title)) {
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText(title);
                } else {
                    titleText.setVisibility(View.GONE);
                }
            }
            if (closeImage != null){
                closeImage.setVisibility(closeListener == null ? View.GONE : View.VISIBLE);
                // Set even when null, which clears any listener. Clicking the icon runs only this
                // listener and does not dismiss the dialog by itself.
                closeImage.setOnClickListener(closeListener);
            }
            if (messageView != null) {
                if (TextUtils.isEmpty(message) && spannedMessage == null) {
                    messageView.setVisibility(View.GONE);
                } else {
                    messageView.setVisibility(View.VISIBLE);
                    // A spanned message takes priority over the plain string when both are set.
                    if (spannedMessage == null) {
                        messageView.setText(message);
                    } else {
                        messageView.setText(spannedMessage);
                    }
                    if (messageGravity > 0) {
                        messageView.setGravity(messageGravity);
                    }
                    // messageColor is a color resource id resolved through the context, not a
                    // packed ARGB value.
                    if (messageColor > 0 && context != null) {
                        messageView.setTextColor(context.getResources().getColor(messageColor));
                    }
                    if (messageTextSize > 0) {
                        // Read as sp, so the size scales with the user's font size setting.
                        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
                    }
                }
            }
            if (centerView != null){
                // The center view shows only when both buttons show; one missing label or listener
                // is enough to hide it.
                centerView.setVisibility(TextUtils.isEmpty(leftButtonText) || leftListener == null
                        || TextUtils.isEmpty(rightButtonText) || rightListener == null ? View.GONE : View.VISIBLE);
            }
            if (leftButton != null) {
                // The cancel-style default from params applies here unless the caller passed 0,
                // which keeps the layout's background.
                if (leftButtonBackground > 0) {
                    leftButton.setBackgroundResource(leftButtonBackground);
                }
                if (leftButtonTextColor > 0 && context != null) {
                    leftButton.setTextColor(context.getResources().getColor(leftButtonTextColor));
                }
                // A button needs both text and a listener, and with only one button shown the
                // center view is hidden as well. A click runs only the listener, so dismissing is
                // up to it, for example through the builder's dismiss().
                if (leftButtonText == null || "".equalsIgnoreCase(leftButtonText) || leftListener == null) {
                    leftButton.setVisibility(View.GONE);
                } else {
                    leftButton.setText(leftButtonText);
                    leftButton.setOnClickListener(leftListener);
                }

            }
            if (rightButton != null) {
                if (rightButtonBackground > 0) {
                    rightButton.setBackgroundResource(rightButtonBackground);
                }
                if (rightButtonTextColor > 0 && context != null) {
                    rightButton.setTextColor(context.getResources().getColor(rightButtonTextColor));
                }
                // Same rule as the left button, so setRightButton("OK", null) leaves the button
                // hidden.
                if (rightButtonText == null || "".equalsIgnoreCase(rightButtonText) || rightListener == null) {
                    rightButton.setVisibility(View.GONE);
                } else {
                    rightButton.setText(rightButtonText);
                    rightButton.setOnClickListener(rightListener);
                }
            }
            // One flag controls the back key and outside taps; the default false keeps the dialog
            // up until code dismisses it.
            MenuSelectDialog.this.setCanceledOnTouchOutside(cancelable);
            MenuSelectDialog.this.setCancelable(cancelable);
        }
    }

    /**
     * Each setter only records a value and returns this; the dialog sees the values only when
     * show() copies them.
     */
    public static class MenuSelectBuilder {
        private MenuSelectParams params = null;
        /**
         * Dialog from the latest show(), which is the one dismiss() closes.
         */
        private MenuSelectDialog dialog = null;

        public MenuSelectBuilder(Context context) {
            params = new MenuSelectParams(context);
        }

        public MenuSelectBuilder setMessage(String message) {
            params.message = message;
            return this;
        }

        public MenuSelectBuilder setTitle(String title) {
            params.title = title;
            return this;
        }

        public MenuSelectBuilder setMessageTextSize(int messageTextSize) {
            params.messageTextSize = messageTextSize;
            return this;
        }

        public MenuSelectBuilder setLeftButtonTextColor(int leftButtonTextColor) {
            params.leftButtonTextColor = leftButtonTextColor;
            return this;
        }

        public MenuSelectBuilder setLeftButtonBackground(int leftButtonBackground) {
            params.leftButtonBackground = leftButtonBackground;
            return this;
        }

        public MenuSelectBuilder setRightButtonTextColor(int rightButtonTextColor) {
            params.rightButtonTextColor = rightButtonTextColor;
            return this;
        }

        public MenuSelectBuilder setRightButtonBackground(int rightButtonBackground) {
            params.rightButtonBackground = rightButtonBackground;
            return this;
        }

        public MenuSelectBuilder setSpannedMessage(Spanned spannedMessage) {
            params.spannedMessage = spannedMessage;
            return this;
        }

        public MenuSelectBuilder setMessageGravity(int messageGravity) {
            params.messageGravity = messageGravity;
            return this;
        }

        public MenuSelectBuilder setMessageColor(int messageColor) {
            params.messageColor = messageColor;
            return this;
        }

        public MenuSelectBuilder setRightButton(String rightButtonText, View.OnClickListener rightListener) {
            params.rightButtonText = rightButtonText;
            params.rightListener = rightListener;
            return this;
        }

        public MenuSelectBuilder setCloseListener(View.OnClickListener closeListener) {
            params.closeListener = closeListener;
            return this;
        }

        public MenuSelectBuilder setLeftButton(String leftButtonText, View.OnClickListener leftListener) {
            params.leftButtonText = leftButtonText;
            params.leftListener = leftListener;
            return this;
        }

        public MenuSelectDialog show() {
            // Creates a new dialog on each call from the builder's context, so settings changed
            // after a show affect only the next one.
            dialog = new MenuSelectDialog(params.context);
            // Has to run before dialog.show(), since the first show triggers onCreate and the
            // apply pass.
            params.applyTo(dialog.state);
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            // Does nothing when no dialog is showing; the reference is cleared only after an
            // actual dismiss.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }

        public MenuSelectBuilder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        private static class MenuSelectParams {
            public String title = "";
            public String message = "";
            public String leftButtonText = "";
            public String rightButtonText = "";
            public Spanned spannedMessage;
            public int messageGravity;
            public int messageColor;
            public int messageTextSize;
            /**
             * Default styles: a cancel selector for the left button and a confirm selector for the
             * right, each with its own text color. Setters can replace them, or pass 0 to keep the
             * layout's values.
             */
            public int leftButtonBackground = R.drawable.selector_menu_cancel_drawable;
            public int rightButtonBackground = R.drawable.selector_menu_confirm_drawable;
            public int leftButtonTextColor = R.color.color656565;
            public int rightButtonTextColor = R.color.white;
            public View.OnClickListener closeListener = null;
            public View.OnClickListener leftListener = null;
            public View.OnClickListener rightListener = null;
            public Context context = null;
            public boolean cancelable = false;

            public MenuSelectParams(Context context) {
                this.context = context;
            }

            /**
             * Copies every setting except context. A new setting also needs a field in the state
             * and handling in apply.
             */
            public void applyTo(MenuSelectState state) {
                state.title = title;
                state.message = message;
                state.spannedMessage = spannedMessage;
                state.messageGravity = messageGravity;
                state.messageColor = messageColor;
                state.messageTextSize = messageTextSize;
                state.leftButtonText = leftButtonText;
                state.rightButtonText = rightButtonText;
                state.leftButtonBackground = leftButtonBackground;
                state.rightButtonBackground = rightButtonBackground;
                state.leftButtonTextColor = leftButtonTextColor;
                state.rightButtonTextColor = rightButtonTextColor;
                state.closeListener = closeListener;
                state.leftListener = leftListener;
                state.rightListener = rightListener;
                state.cancelable = cancelable;
            }
        }
    }
}
