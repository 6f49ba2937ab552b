/*
 * Builds a full-width, centred alert dialog with an optional title, icon and message and one or
 * two buttons chosen by ButtonType. Builder.create inflates the layout, binds the views through
 * initViews, fills them from its settings and returns the dialog without showing it, so the caller
 * must call show. Both buttons report to a single ButtonListener and then dismiss the dialog.
 * Dialogs made by create cannot be cancelled with the back key or an outside touch.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import com.cyrifen.show.R;

public class CustomAlertDialog extends Dialog {

    /**
     * Alert shows both buttons, Cancel shows only the cancel button, and Confirm shows only the
     * confirm button.
     */
    public enum ButtonType{
        Alert,
        Cancel,
        Confirm
    }

    public interface ButtonListener{
        void onConfirm();
        void onCancel();
    }

    private ButtonListener listener;
    private TextView titleText;
    private ImageView statusImage;
    private TextView messageText;
    private TextView cancelText;
    private TextView confirmText;

    public CustomAlertDialog(@androidx.annotation.NonNull Context context) {
        this(context, 0);
    }

    public CustomAlertDialog(@androidx.annotation.NonNull Context context, int themeResId) {
        // With themeResId 0 the top byte is 0, so resolveThemeId falls back to the theme's
        // alertDialogTheme; a style id from R already carries a package byte and is passed through
        // unchanged.
        super(context, resolveThemeId(context, themeResId));
    }

    /**
     * Unlike the other constructors, this one passes no theme to the super constructor.
     */
    protected CustomAlertDialog(@androidx.annotation.NonNull Context context, boolean cancelable, @androidx.annotation.Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    // A full resource id (with package byte) is used as is; otherwise the theme's alertDialogTheme is taken
    static int resolveThemeId(@androidx.annotation.NonNull Context context, @StyleRes int themeId) {
        // Shifts the top eight bits down and masks them, so 0x7f010005 gives 0x7f and 0 gives 0.
        int id = (themeId >>> 24) & 0x000000ff;
        if (id >= 1) {
             return themeId;
        } else {
            TypedValue outValue = new TypedValue();
            // Passing true follows attribute references, so resourceId is the final style rather
            // than an intermediate reference.
            context.getTheme().resolveAttribute(R.attr.alertDialogTheme, outValue, true);
            return outValue.resourceId;
        }
    }

    /**
     * Must run after setContentView, since the lookups search the inflated layout; create calls
     * them in that order.
     */
    private void initViews() {
        titleText = findViewById(R.id.title_text);
        statusImage = findViewById(R.id.status_image);
        messageText = findViewById(R.id.message_text);
        cancelText = findViewById(R.id.cancel_text);
        confirmText = findViewById(R.id.confirm_text);

        // MATCH_PARENT width stretches the window across the screen, while the height follows the
        // content.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        // The listener is called before dismissing and may be null, in which case the button only
        // closes the dialog.
        confirmText.setOnClickListener(view -> {
            if(listener != null) listener.onConfirm();
            dismiss();
        });

        cancelText.setOnClickListener(view -> {
            if(listener != null) listener.onCancel();
            dismiss();
        });
    }

    private void updateButtons(ButtonType type){
        // For Cancel, cancelText becomes VISIBLE and confirmText GONE; Alert matches both
        // conditions.
        cancelText.setVisibility(type == ButtonType.Alert || type == ButtonType.Cancel ? View.VISIBLE : View.GONE);
        confirmText.setVisibility(type == ButtonType.Alert || type == ButtonType.Confirm ? View.VISIBLE : View.GONE);
    }

    public static class Builder {
        private int iconRes = 0;
        private String title = "";
        private String message = "";
        private String confirmText = "确认";
        private String cancelText = "取消";
        private boolean showIcon = false;
        private ButtonType type = ButtonType.Alert;
        private ButtonListener listener;
        private Context context;

        public Builder(Context context) {
            this.context = context;
            // The resource strings replace the literal defaults, so those literals only serve as
            // the fields' initial values.
            this.confirmText = context.getString(R.string.menu_confirm);
            this.cancelText = context.getString(R.string.menu_cancel);
        }

        public CustomAlertDialog create() {
            CustomAlertDialog dialog = new CustomAlertDialog(context, R.style.AlertDialogStyle);
            dialog.setContentView(R.layout.dialog_alert_custom1);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.initViews();

            dialog.titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            dialog.titleText.setText(title);

            // The icon shows only when it is enabled and the resource id is positive; setIcon
            // alone does nothing.
            dialog.statusImage.setVisibility(showIcon && iconRes > 0 ? View.VISIBLE : View.GONE);
            if(dialog.statusImage.getVisibility() == View.VISIBLE){
                dialog.statusImage.setImageResource(iconRes);
            }

            dialog.messageText.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            dialog.messageText.setText(message);

            dialog.cancelText.setText(cancelText);
            dialog.confirmText.setText(confirmText);
            dialog.listener = listener;
            // Button visibility is set last, after the texts and listener are in place.
            dialog.updateButtons(type);
            return dialog;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setButtons(String confirmText, String cancelText, ButtonListener listener) {
            // Empty or null texts keep the current labels, while the listener is always replaced,
            // even by null.
            if(!TextUtils.isEmpty(confirmText)){
                this.confirmText = confirmText;
            }
            if(!TextUtils.isEmpty(cancelText)){
                this.cancelText = cancelText;
            }
            this.listener = listener;
            return this;
        }

        public Builder setType(ButtonType type){
            this.type = type;
            return this;
        }
    }
}
