/*
 * Input dialog configured through its nested Builder. The setters collect title, message, close
 * button, menu button and cancel options into Params, build creates the dialog and copies them
 * into its TucaoDialogState, and onCreate later inflates the layout and applies that state to the
 * views. Tapping the menu button trims the input, refuses empty text with a toast, passes the text
 * to the InputListener and closes through the builder. The close button runs the CloseListener and
 * closes the same way. Builder changes made after build do not reach a dialog already built.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.util.ToastUtils;

public class TucaoDialog extends Dialog {
    private final String logTag = "!!! ### TuCaoDialog ";

    /**
     * The state is created in the constructor so that Builder.build can fill it before onCreate
     * runs.
     */
    private TucaoDialogState state = null;

    public TucaoDialog(Context context) {
        super(context, R.style.base_dialog);
        state = new TucaoDialogState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_tucao);
        // The views must exist before apply runs, so they are bound after setContentView.
        bindViews();
    }

    private void bindViews() {
        state.titleView = (TextView) findViewById(R.id.title_text);
        state.inputView = (EditText) findViewById(R.id.input_edit);
        state.closeView = (ImageView) findViewById(R.id.close_image);
        state.menuView = (TextView) findViewById(R.id.menu_text);

        state.apply(getContext());
    }

    private class TucaoDialogState {
        /**
         * Builder.build sets this, and both the close and menu handlers dismiss through it, so
         * those buttons rely on the dialog coming from a Builder.
         */
        private Builder builder = null;

        public String title = "";
        public Spanned message;
        public int closeIcon = 0;
        public boolean showClose = false;
        public CloseListener closeListener = null;
        public String menuText = "";
        public int titleColor;
        public int menuBackground;
        public InputListener menuListener = null;
        private TextView titleView = null;
        private EditText inputView = null;
        private ImageView closeView = null;
        private TextView menuView = null;
        private boolean cancelable = false;


        private void apply(Context mContext) {



            if (titleView != null) {
                // The title view is hidden only when both title and message are empty. When both
                // are set, message is applied second and replaces the title text.
                final boolean tipIsEmpty = TextUtils.isEmpty(title) && TextUtils.isEmpty(message) ;
                titleView.setVisibility(tipIsEmpty ? View.GONE : View.VISIBLE);

                if(!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
                if(!TextUtils.isEmpty(message)){
                    titleView.setText(message);
                }
            }

            if (closeView != null) {
                closeView.setVisibility(showClose ? View.VISIBLE : View.GONE);
                if (showClose) {
                    // A non-positive icon id keeps the image set in the layout.
                    if (closeIcon > 0) {
                        closeView.setImageResource(closeIcon);
                    }
                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (closeListener != null) {
                                closeListener.onClose();
                            }
                            builder.dismiss();
                        }
                    });
                }
            }

            if (menuView != null) {

                if (menuBackground > 0) {
                    menuView.setBackgroundResource(menuBackground);
                }
                // titleColor colors the menu button's text and is a color resource id resolved
                // against the context; 0 keeps the layout's color.
                if(titleColor > 0 && mContext != null) {
                    menuView.setTextColor(mContext.getResources().getColor(titleColor));
                }

                // The menu button is shown only when a listener is set; without one it is GONE and
                // menuText is unused.
                menuView.setVisibility(menuListener != null ? View.VISIBLE : View.GONE);

                if (menuListener != null) {
                    if (!TextUtils.isEmpty(menuText)) {
                        menuView.setText(menuText);
                    }
                    menuView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The input is trimmed, so whitespace-only text counts as empty and
                            // the dialog stays open.
                            final String input = inputView.getText().toString().trim();
                            Logger2.log(logTag, "mInputEditText input：" + input);
                            if (TextUtils.isEmpty(input)) {
                                ToastUtils.showToastShortRes(mContext, R.string.edit_please_input_content);
                                return;
                            }
                            // On success the listener receives the trimmed text before the dialog
                            // closes.
                            if (menuListener != null) {
                                menuListener.onSubmit(input);
                            }
                            builder.dismiss();
                        }
                    });
                }
            }

            // Back-key and outside-touch cancelling both follow one flag, which is false unless
            // setCancelable(true) was called.
            TucaoDialog.this.setCanceledOnTouchOutside(cancelable);
            TucaoDialog.this.setCancelable(cancelable);
        }
    }

    public interface CloseListener {
        public void onClose();
    }

    public interface InputListener {
        public void onSubmit(String input);
    }

    public static class Builder {
        private Params params = null;
        private TucaoDialog dialog = null;

        public Builder(Context context) {
            params = new Params(context);
        }

        /**
         * 标题
         */
        public Builder setTitle(String str) {
            params.title = str;
            return this;
        }

        /**
         * 按钮文字颜色
         */
        public Builder setTitleColor(int color) {
            params.titleColor = color;
            return this;
        }

        /**
         * 按钮背景
         */
        public Builder setMenuBackground(int res) {
            params.menuBackground = res;
            return this;
        }

        /**
         * 标题
         */
        public Builder setMessage(Spanned str) {
            params.message = str;
            return this;
        }

        /**
         * 关闭按钮图标
         */
        public Builder setCloseIcon(int iconId) {
            params.closeIcon = iconId;
            return this;
        }

        /**
         * 是否显示关闭按钮
         */
        public Builder setShowClose(boolean show) {
            params.showClose = show;
            return this;
        }

        /**
         * 关闭监听
         */
        public Builder setCloseListener(CloseListener listener) {
            params.closeListener = listener;
            return this;
        }

        /**
         * 返回键/点击空白区域是否会消失 默认为false
         */
        public Builder setCancelable(boolean flag) {
            params.cancelable = flag;
            return this;
        }

        /**
         * 大按钮点击
         */
        public Builder setMenuListener(InputListener listener) {
            // Empty text keeps the button label from the layout, because apply skips an empty
            // menuText.
            return setMenu("", listener);
        }

        /**
         * 设置按钮及点击监听
         */
        public Builder setMenu(String text, InputListener listener) {
            params.menuText = text;
            params.menuListener = listener;
            return this;
        }


        /**
         * 创建dialog
         */
        public TucaoDialog build() {
            // Each call creates a new dialog and the builder keeps only the newest, so the
            // builder's dismiss closes only that one.
            dialog = new TucaoDialog(params.context);
            dialog.state.builder = this;

            // The settings are copied into the state now, so later setter calls do not change this
            // dialog.
            params.applyTo(dialog.state);

            return dialog;
        }

        /**
         * 显示
         */
        public TucaoDialog show() {
            dialog = build();
            // onCreate runs on the first show, which is when the copied state reaches the views.
            dialog.show();
            return dialog;
        }

        /**
         * 关闭
         */
        public void dismiss() {
            // This does nothing when no dialog was built or it is not showing, and after closing
            // it drops the reference.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }


        /**
         * These fields mirror the settings in TucaoDialogState with the same defaults, so an unset
         * option behaves the same after applyTo.
         */
        private static class Params {
            private Builder builder = null;
            public String title = "";
            public Spanned message;
            public int closeIcon = 0;
            public int titleColor = 0;
            public int menuBackground = 0;
            public boolean showClose = false;
            public CloseListener closeListener = null;
            public String menuText = "";
            public InputListener menuListener = null;
            public Context context = null;
            public boolean cancelable = false;


            public Params(Context context) {
                this.context = context;
            }

            public void applyTo(TucaoDialogState state) {
                state.title = title;
                state.message = message;
                state.closeIcon = closeIcon;
                state.showClose = showClose;
                state.closeListener = closeListener;
                state.menuText = menuText;
                state.titleColor = titleColor;
                state.menuBackground = menuBackground;
                state.menuListener = menuListener;
                state.cancelable = cancelable;
            }

        }
    }
}
