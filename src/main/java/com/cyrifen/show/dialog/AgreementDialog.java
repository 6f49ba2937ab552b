/*
 * Shows a titled, scrollable agreement text with an optional close button, configured through a
 * fluent builder. The builder records each setting in a params object, and its show() creates the
 * dialog, copies those settings into the dialog's state and only then shows it. The first show
 * runs onCreate, which inflates the layout, binds the three text views and makes the state apply
 * itself. Settings must therefore reach the state before show(), and builder changes made
 * afterwards do not affect a dialog already on screen.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.cyrifen.show.R;

public class AgreementDialog extends Dialog {
    /**
     * Holds the configuration and the bound views; the builder fills it before the dialog is
     * shown, and apply reads it once.
     */
    private AgreementState state = null;

    public AgreementDialog(Context context) {
        super(context, R.style.base_dialog);
        state = new AgreementState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        // Views exist only after setContentView, so binding and applying have to follow it.
        bindViews();
    }

    private void bindViews() {
        state.titleView = findViewById(R.id.title_text);
        state.contentView = findViewById(R.id.content_text);
        state.closeView = findViewById(R.id.close_text);
        // Makes the content TextView scroll its own text when the text is taller than the view.
        state.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        state.apply(getContext());
    }

    /**
     * Mirror of the builder's params plus the view references; apply is the only place where these
     * values reach the views.
     */
    private class AgreementState {
        public String title = "";
        public String content = "";
        public String closeText = "";
        public Spanned spannedTitle;
        public Spanned spannedContent;
        /**
         * contentGravity, contentColor and contentTextSize use 0 as unset, which leaves the
         * layout's own value; apply uses any positive value.
         */
        public int contentGravity;
        public int contentColor;
        public int contentTextSize;
        public int closeTextColor;
        public int closeBackground;
        public View.OnClickListener closeListener = null;
        private TextView titleView = null;
        private TextView contentView = null;
        private TextView closeView = null;
        private boolean cancelable = false;

        private void apply(Context context) {
            if (titleView != null) {
                // Spanned title takes priority over the plain string when both are given.
                titleView.setVisibility(TextUtils.isEmpty(title) && spannedTitle == null ? View.GONE : View.VISIBLE);
                titleView.setText(spannedTitle == null ? title : spannedTitle);
            }
            if (contentView != null) {
                // TextUtils.isEmpty treats null as empty, so a null content with no spanned
                // content hides the view.
                if (TextUtils.isEmpty(content) && spannedContent == null) {
                    contentView.setVisibility(View.GONE);
                } else {
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setText(spannedContent == null ? content : spannedContent);
                    if (contentGravity > 0) {
                        contentView.setGravity(contentGravity);
                    }
                    if (contentColor > 0 && context != null) {
                        // contentColor is a color resource id resolved through the context, not a
                        // packed ARGB value.
                        contentView.setTextColor(context.getResources().getColor(contentColor));
                    }
                    if (contentTextSize > 0) {
                        // Size is read as scaled pixels, so 14 gives the same size as 14sp in a
                        // layout and follows the user's font scale.
                        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
                    }
                }
            }
            if (closeView != null) {
                // Background and text color are set before the visibility check, so they are
                // applied even when the button ends up hidden.
                if (closeBackground > 0) {
                    closeView.setBackgroundResource(closeBackground);
                }
                if (closeTextColor > 0 && context != null) {
                    closeView.setTextColor(context.getResources().getColor(closeTextColor));
                }
                // The close button needs both a label and a listener. Clicking it runs only that
                // listener, so the dialog stays open unless the listener dismisses it, for example
                // through the builder's dismiss().
                if (TextUtils.isEmpty(closeText) || closeListener == null) {
                    closeView.setVisibility(View.GONE);
                } else {
                    closeView.setText(closeText);
                    closeView.setOnClickListener(closeListener);
                }
            }
            // One flag controls both the back key and taps outside. It defaults to false, so
            // without setCancelable(true) the dialog closes only when code dismisses it.
            AgreementDialog.this.setCanceledOnTouchOutside(cancelable);
            AgreementDialog.this.setCancelable(cancelable);
        }
    }

    /**
     * Each setter only writes into params and returns this for chaining; nothing is shown until
     * show().
     */
    public static class AgreementBuilder {
        private AgreementParams params = null;
        /**
         * Dialog from the most recent show(), which is the one dismiss() closes.
         */
        private AgreementDialog dialog = null;

        public AgreementBuilder(Context context) {
            params = new AgreementParams(context);
        }

        public AgreementBuilder setContent(String content) {
            params.content = content;
            return this;
        }

        public AgreementBuilder setTitle(String title) {
            params.title = title;
            return this;
        }

        public AgreementBuilder setContentGravity(int contentGravity) {
            params.contentGravity = contentGravity;
            return this;
        }

        public AgreementBuilder setContentTextSize(int contentTextSize) {
            params.contentTextSize = contentTextSize;
            return this;
        }

        public AgreementBuilder setCloseBackground(int closeBackground) {
            params.closeBackground = closeBackground;
            return this;
        }

        public AgreementBuilder setSpannedContent(Spanned spannedContent) {
            params.spannedContent = spannedContent;
            return this;
        }

        public AgreementBuilder setSpannedTitle(Spanned spannedTitle) {
            params.spannedTitle = spannedTitle;
            return this;
        }

        public AgreementBuilder setCloseButton(String closeText, View.OnClickListener closeListener) {
            params.closeText = closeText;
            params.closeListener = closeListener;
            return this;
        }

        public AgreementBuilder setContentColor(int contentColor) {
            params.contentColor = contentColor;
            return this;
        }

        public AgreementDialog show() {
            dialog = new AgreementDialog(params.context);
            // Must come before dialog.show(), because the first show runs onCreate, which applies
            // the state to the views.
            params.applyTo(dialog.state);
            dialog.show();
            return dialog;
        }

        public AgreementBuilder setCloseTextColor(int closeTextColor) {
            params.closeTextColor = closeTextColor;
            return this;
        }

        public void dismiss() {
            // Does nothing if no dialog was shown or it is no longer showing, and in that case the
            // reference is kept.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }

        public AgreementBuilder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        private static class AgreementParams {
            public String title = "";
            public String content = "";
            public String closeText = "";
            public Spanned spannedTitle;
            public Spanned spannedContent;
            public int contentGravity;
            public int contentColor;
            public int contentTextSize;
            public int closeTextColor = 0;
            public int closeBackground = 0;
            public View.OnClickListener closeListener = null;
            public Context context = null;
            public boolean cancelable = false;

            public AgreementParams(Context context) {
                this.context = context;
            }

            /**
             * Copies every setting except context. A new setting also needs a field in the state
             * and handling in apply before it has any effect.
             */
            public void applyTo(AgreementState state) {
                state.title = title;
                state.spannedTitle = spannedTitle;
                state.content = content;
                state.spannedContent = spannedContent;
                state.contentGravity = contentGravity;
                state.contentColor = contentColor;
                state.contentTextSize = contentTextSize;
                state.closeText = closeText;
                state.closeTextColor = closeTextColor;
                state.closeBackground = closeBackground;
                state.closeListener = closeListener;
                state.cancelable = cancelable;
            }
        }
    }
}
