/*
 * Shows a modal dialog with an optional title, a plain or styled message and up to two buttons,
 * configured through the nested Builder. The Builder collects settings in Params, and showDialog
 * copies them into the dialog's DialogViews before calling show. Showing the dialog runs onCreate,
 * which inflates the layout, binds the views into that same DialogViews and calls apply. Every
 * setting must therefore be on the Builder before showDialog, and later Builder calls do not reach
 * a dialog that is already shown. The Builder keeps the last shown dialog so that its dismiss can
 * close it.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.cyrifen.show.R;

public class ConfirmSelectDialog extends Dialog {

    /**
     * Holds both the settings and the bound views; it is created in the constructor so the Builder
     * can fill it before onCreate runs.
     */
    private DialogViews state = null;

    public ConfirmSelectDialog(Context context) {
        super(context, R.style.base_dialog);
        state = new DialogViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_select);
        // Must follow setContentView, since the lookups search the inflated layout; apply then
        // runs once with whatever settings were copied in beforehand.
        bindViews();
    }

    private void bindViews() {
        state.titleView = findViewById(R.id.dialog_title);
        state.messageView = findViewById(R.id.dialog_content_message);
        state.leftButton = findViewById(R.id.dialog_left_button);
        state.centerLine = findViewById(R.id.center_line);
        state.rightButton = findViewById(R.id.dialog_right_button);
        state.apply();
    }

    // 对话框里的View
    private class DialogViews {

        /**
         * The settings fields mirror Builder.Params one for one and are filled by Params.applyTo,
         * so a new setting needs a field here, one in Params and a line in applyTo.
         */
        public String title = "";
        public String message = "";
        public Spanned spannedMessage;
        public String leftText = "";
        public String rightText = "";
        public View.OnClickListener leftListener = null;
        public View.OnClickListener rightListener = null;
        /**
         * Zero, the default, leaves the layout's own gravity and text size; textSize is applied in
         * sp, so 16 means 16sp.
         */
        public int gravity;
        public int textSize;

        private TextView titleView = null;
        private TextView messageView = null;
        private TextView leftButton = null;
        private View centerLine = null;
        private TextView rightButton = null;
        /**
         * Defaults to false, so the dialog ignores the back key and outside touches unless the
         * Builder enables cancelling.
         */
        private boolean cancelable = false;

        private void apply() {
            // 显示标题
            if (titleView != null) {
                // A null or empty title hides the title view so it takes no space.
                if (title != null && !"".equalsIgnoreCase(title)) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(title);
                } else {
                    titleView.setVisibility(View.GONE);
                }
            }

            // 显示信息
            if (messageView != null) {
                // The message is hidden only when both sources are absent; when a Spanned is given
                // it wins over the plain string, so message "a" plus a span shows the span.
                if (TextUtils.isEmpty(message) && null == spannedMessage) {
                    messageView.setVisibility(View.GONE);
                } else {
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(null != spannedMessage ? spannedMessage : message);
                    if (gravity > 0) {
                        messageView.setGravity(gravity);
                    }
                    if (textSize > 0) {
                        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    }
                }
            }

            // 显示分割线
            if (centerLine != null) {
                // The divider depends only on the listeners: with both set it shows, even if one
                // button is hidden because its text is empty.
                if (leftListener != null && rightListener != null) {
                    centerLine.setVisibility(View.VISIBLE);
                } else {
                    centerLine.setVisibility(View.GONE);
                }
            }

            // 显示左边一个按钮
            if (leftButton != null) {
                // A button needs both non-empty text and a listener, otherwise it is hidden; when
                // shown, its visibility is left as the layout declares it.
                if (leftText != null && !"".equalsIgnoreCase(leftText)
                        && leftListener != null) {
                    leftButton.setText(leftText);
                    leftButton.setOnClickListener(leftListener);
                } else {
                    leftButton.setVisibility(View.GONE);
                }
            }

            // 显示右边一个按钮
            if (rightButton != null) {
                if (rightText != null && !"".equalsIgnoreCase(rightText)
                        && rightListener != null) {
                    rightButton.setText(rightText);
                    rightButton.setOnClickListener(rightListener);
                } else {
                    rightButton.setVisibility(View.GONE);
                }
            }

            // Runs during onCreate, so cancelability is fixed by the settings copied in before
            // show.
            setCanceledOnTouchOutside(cancelable);
            setCancelable(cancelable);
        }
    }

    public static class Builder {
        private Params params = null;
        /**
         * The last dialog created by showDialog; each call replaces it, so dismiss only reaches
         * the most recent one.
         */
        private ConfirmSelectDialog dialog = null;

        // 创建Builer要注入当前的上下文
        public Builder(Context context) {
            params = new Params(context);
        }

        // 设置标题文本
        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        // 设置信息文本
        public Builder setMessage(String message) {
            params.message = message;
            return this;
        }

        public Builder setSpannedMessage(Spanned message) {
            params.spannedMessage = message;
            return this;
        }

        public Builder setMessageSize(int textSize) {
            this.params.textSize = textSize;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.params.gravity = gravity;
            return this;
        }

        // 设置左边按钮文本，监听
        public Builder setLeftButton(String text, View.OnClickListener listener) {
            params.leftText = text;
            params.leftListener = listener;
            return this;
        }

        // 设置右边按钮文本，监听
        public Builder setRightButton(String text, View.OnClickListener listener) {
            params.rightText = text;
            params.rightListener = listener;
            return this;
        }

        /**
         * Settings are copied before show because show triggers onCreate, where apply reads them;
         * swapping these two lines would render only the defaults.
         */
        public ConfirmSelectDialog showDialog() {
            ConfirmSelectDialog _dlg = new ConfirmSelectDialog(params.context);
            params.applyTo(_dlg.state);
            _dlg.show();
            this.dialog = _dlg;
            return this.dialog;
        }


        public void dismiss() {
            // If the dialog was already closed some other way, the reference is kept and this call
            // does nothing.
            if (null != this.dialog && this.dialog.isShowing()) {
                this.dialog.dismiss();
                this.dialog = null;
            }
        }

        // 设置是否可以点击目标外部区域，对系统返回键的控制，false表示不想用户退出当前界面
        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }


        // 保存所有的参数，并可应用到对话框，原理是利用构建器Builder设置参数。
        // 由Builder类来注入。
        private static class Params {

            public Context context = null;
            public String title = "";
            public String message = "";
            public Spanned spannedMessage;
            public String leftText = "";
            public String rightText = "";
            public View.OnClickListener leftListener = null;
            public View.OnClickListener rightListener = null;
            public boolean cancelable = false;
            public int gravity;
            public int textSize;

            public Params(Context c) {
                this.context = c;
            }

            /**
             * Only fills fields; the views stay untouched until apply runs in onCreate.
             */
            public void applyTo(DialogViews state) {
                state.title = this.title;
                state.message = this.message;
                state.spannedMessage = this.spannedMessage;
                state.gravity = this.gravity;
                state.textSize = this.textSize;
                state.leftText = this.leftText;
                state.rightText = this.rightText;
                state.leftListener = this.leftListener;
                state.rightListener = this.rightListener;
                state.cancelable = this.cancelable;
            }
        }
    }
}
