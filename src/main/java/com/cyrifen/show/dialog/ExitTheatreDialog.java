/*
 * A non-cancelable confirmation dialog with an optional title, message, duration line and member
 * line, plus one confirm button. It is assembled through the nested Builder. build creates the
 * dialog with a fixed style, sets the layout, disables cancel, binds the views, and then fills
 * each text. Any line whose text is empty is hidden. A confirm tap goes to the builder's listener
 * with which=0 when one was given; only when none was given does the dialog dismiss itself.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.cyrifen.show.R;

/**
 * 退出剧场弹出窗口
 *
 */
public class ExitTheatreDialog extends Dialog {

    private DialogInterface.OnClickListener confirmListener;

    private TextView titleView;
    private TextView messageView;
    private TextView durationView;
    private TextView memberView;
    private TextView confirmView;

    public ExitTheatreDialog(@NonNull Context context) {
        this(context, 0);
    }

    public ExitTheatreDialog(@NonNull Context context, int themeResId) {
        super(context, resolveDialogTheme(context, themeResId));
    }

    protected ExitTheatreDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Android resource ids keep the package id in their top byte, so a non-zero top byte means the
     * caller passed a real style id, which is returned unchanged. A value such as 0 gives 0 >>> 24
     * = 0, and the theme's alertDialogTheme attribute is resolved instead.
     */
    static int resolveDialogTheme(@NonNull Context context, @StyleRes int resId) {
        if ((resId >>> 24 & 255) >= 1) {
            return resId;
        } else {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue, true);
            return outValue.resourceId;
        }
    }


    /**
     * Must run after setContentView, because findViewById looks up views in the already inflated
     * layout. The window is widened to full width with wrap-content height and centered gravity.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.title_text);
        messageView = (TextView) findViewById(R.id.message_text);
        durationView = (TextView) findViewById(R.id.total_duration_text);
        memberView = (TextView) findViewById(R.id.max_member_text);
        confirmView = (TextView) findViewById(R.id.confirm_text);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is set, this code does not dismiss, and cancel is disabled, so
                // closing the dialog is up to the listener.
                if (confirmListener != null) {
                    confirmListener.onClick(ExitTheatreDialog.this, 0);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Collects texts and the confirm listener, then applies them in one go in build. Every text
     * field starts empty, so any line that is never set is hidden.
     */
    public static class Builder {

        private Context context;
        private DialogInterface.OnClickListener confirmListener;
        private CharSequence title = "";
        private CharSequence message = "";
        private CharSequence duration = "";
        private CharSequence member = "";
        private CharSequence confirmText = "确认";

        public Builder(Context context) {
            this.context = context;
            // Replaces the literal default with the localized confirm string resource.
            confirmText = context.getString(R.string.menu_confirm);
        }

        public Builder setMessageRes(@StringRes int messageId) {
            message = context.getResources().getString(messageId);
            return this;
        }

        public Builder setTitleRes(@StringRes int titleId) {
            title = context.getResources().getString(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title1) {
            title = title1;
            return this;
        }

        public Builder setDuration(CharSequence duration1) {
            duration = duration1;
            return this;
        }

        public Builder setMember(CharSequence member1) {
            member = member1;
            return this;
        }

        public Builder setMessage(CharSequence message1) {
            message = message1;
            return this;
        }

        /**
         * Both setConfirm overloads set the button text and the listener together; passing a null
         * listener makes the button simply dismiss.
         */
        public Builder setConfirm(@StringRes int textId, final DialogInterface.OnClickListener listener) {
            confirmText = context.getResources().getString(textId);
            confirmListener = listener;
            return this;
        }

        public Builder setConfirm(CharSequence text, final DialogInterface.OnClickListener listener) {
            confirmText = text;
            confirmListener = listener;
            return this;
        }

        public ExitTheatreDialog build() {
            // instantiate the dialog with the custom Theme
            ExitTheatreDialog dialog = new ExitTheatreDialog(context, R.style.AlertDialogStyle);
            // The content view has to be set before initViews looks up the text views.
            dialog.setContentView(R.layout.dialog_exit_theatre);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.initViews();

            // TextUtils.isEmpty treats both null and "" as empty, so either value hides the title
            // row.
            dialog.titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            dialog.titleView.setText(title);

            dialog.messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            dialog.messageView.setText(message);

            dialog.durationView.setVisibility(TextUtils.isEmpty(duration) ? View.GONE : View.VISIBLE);
            dialog.durationView.setText(duration);

            dialog.memberView.setVisibility(TextUtils.isEmpty(member) ? View.GONE : View.VISIBLE);
            dialog.memberView.setText(member);

            // The confirm button is always shown, with the default text when setConfirm was never
            // called.
            dialog.confirmView.setText(confirmText);
            dialog.confirmListener = confirmListener;
            return dialog;
        }
    }
}
