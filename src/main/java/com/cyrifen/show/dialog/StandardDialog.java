/*
 * Builds a general message dialog through a fluent builder. Setters fill BuilderParams, and show()
 * creates a StandardDialog, copies every parameter into its StandardDialogState, then shows it.
 * The views exist only after Dialog.show() triggers onCreate, which inflates the layout, binds the
 * views into the state and calls render once, so all options must be set before show(). render
 * maps the state onto the views: sections without text are hidden, styling values apply only when
 * positive, and a button appears only when it has both a label and a listener. The builder keeps
 * the last dialog it showed so that dismiss can close it.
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

/**
 * 公共对话框
 */
public class StandardDialog extends Dialog {

    /**
     * Created in the constructor so the builder can fill it before show(). The views are attached
     * to it later, in onCreate.
     */
    private StandardDialogState state = null;

    public StandardDialog(Context context) {
        // Only the style is applied here. The layout is inflated in onCreate.
        super(context, R.style.base_dialog);

        state = new StandardDialogState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_standard_cat);

        // Binding must follow setContentView, because findViewById needs the inflated layout.
        bindViews();
    }

    /**
     * Stores each view in the state, then renders. An id missing from the layout leaves its field
     * null, and render skips null views.
     */
    private void bindViews() {

        // 绑定对话框控件
        state.titleFrame = (FrameLayout) findViewById(R.id.title_frame);
        // 标题栏
        state.titleView = (TextView) findViewById(R.id.title_text);
        state.titleImageView = (ImageView) findViewById(R.id.title_image);
        state.closeView = (ImageView) findViewById(R.id.close_image);
        // 提示语
        state.messageView = (TextView) findViewById(R.id.message_text);
        // 内容
        state.contentView = (TextView) findViewById(R.id.content_text);
        // 描述
        state.describeView = (TextView) findViewById(R.id.describe_text);
        // 按键（取消/确认）
        state.menuLeftView = (TextView) findViewById(R.id.menu_left_text);
        // Kept as a plain View because it is only shown or hidden and never given text.
        state.menuCenterView = findViewById(R.id.menu_center_view);
        state.menuRightView = (TextView) findViewById(R.id.menu_right_text);

        // 刷新界面
        state.render(getContext());
    }

    /**
     * 对话框状态控制器
     */
    private class StandardDialogState {
        /**
         * These public fields are filled by BuilderParams.applyTo. An empty string, a null span or
         * a zero id means the option is not set.
         */
        public String title = "";                            // 标题
        public int titleImageRes = 0;                        // 标题图标资源
        public int closeImageRes = 0;
        /**
         * Also decides whether the close image is visible at all.
         */
        public View.OnClickListener closeListener = null;        // 关闭对话框点击事件

        public String message = "";                        // 提示语
        /**
         * Takes precedence over message when both are set.
         */
        public Spanned messageSpanned;                        // 不规则提示文本
        public int messageGravity;                            // 提示语位置
        public int messageColorRes;                            // 提示语颜色
        /**
         * Sizes are in sp and apply only when above zero.
         */
        public int messageSize;                                // 提示语大小

        public String content = "";                        // 内容
        public Spanned contentSpanned;                        // 不规则内容文本
        public int contentGravity;                            // 内容位置
        public int contentColorRes;                            // 内容颜色
        public int contentSize;                                // 内容大小

        public Spanned describeSpanned;                        // 描述文本
        public int describeGravity;                            // 描述文本位置
        public int describeColorRes;                        // 描述文本颜色
        public int describeSize;                            // 描述文本大小

        public String menuLeftLabel = "";                    // 取消按键（文字标签）
        public int menuLeftColorRes;                        // 取消按键（文字颜色）
        public int menuLeftBackgroundRes;                    // 取消按键（背景颜色）
        public View.OnClickListener menuLeftListener = null;        // 取消按键（点击事件）
        public String menuRightLabel = "";                    // 确认按键（文字标签）
        public int menuRightColorRes;                        // 确认按键（文字颜色）
        public int menuRightBackgroundRes;                    // 确认按键（背景颜色）
        public View.OnClickListener menuRightListener = null;    // 确定按键（点击事件）

        /**
         * View references filled by bindViews. They stay null until onCreate runs.
         */
        private FrameLayout titleFrame = null;
        private TextView titleView = null;
        private ImageView titleImageView = null;
        private ImageView closeView = null;
        private TextView messageView = null;
        private TextView contentView = null;
        private TextView describeView = null;
        private TextView menuLeftView = null;
        private View menuCenterView = null;
        private TextView menuRightView = null;

        /**
         * render applies this flag to both back-key cancelling and outside-touch cancelling. It
         * stays false unless the builder sets it.
         */
        private boolean cancelable = false;

        /**
         * Within this class render runs only once, from bindViews during onCreate, so changing
         * state fields after that does not update the screen.
         */
        private void render(Context context) {

            // 标题栏
            if (titleView != null) {
                // 有标题时显示，反之不显示
                titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
                titleView.setText(title);
            }

            // 标题图标
            if (titleImageView != null) {
                // Zero leaves whatever image the layout defines.
                if (titleImageRes > 0) {
                    titleImageView.setImageResource(titleImageRes);
                }
            }

            if (closeView != null) {

                if (closeImageRes > 0) {
                    closeView.setImageResource(closeImageRes);
                }

                // The close image appears only when a listener is set. A null listener hides the
                // image and also clears its click handler.
                closeView.setVisibility(closeListener == null ? View.GONE : View.VISIBLE);
                closeView.setOnClickListener(closeListener);
            }

            // 提示语
            if (messageView != null) {
                // 有提示内容时显示，反之不显示
                messageView.setVisibility(TextUtils.isEmpty(message) && messageSpanned == null
                        ? View.GONE : View.VISIBLE);
                // The span wins over plain text: with message "Hi" and a non-null messageSpanned,
                // the span is shown. Gravity, color and size then apply only if positive, so zero
                // keeps the layout's values.
                if (!TextUtils.isEmpty(message) || messageSpanned != null) {
                    // 普通文本 or 不规则文本
                    messageView.setText(messageSpanned == null ? message : messageSpanned);
                    // 显示位置
                    if (messageGravity > 0) {
                        messageView.setGravity(messageGravity);
                    }
                    // 显示颜色
                    if (messageColorRes > 0 && context != null) {
                        // Color fields hold resource ids resolved through the context, not raw
                        // color values.
                        messageView.setTextColor(context.getResources().getColor(messageColorRes));
                    }
                    // 显示大小
                    if (messageSize > 0) {
                        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageSize);
                    }
                }
            }

            // 内容区域
            if (contentView != null) {
                // 有内容时显示，反之不显示
                contentView.setVisibility(TextUtils.isEmpty(content) && contentSpanned == null
                        ? View.GONE : View.VISIBLE);
                // Same rules as the message section: the view is visible if either text is
                // present, the span is preferred, and styling applies only when positive.
                if (!TextUtils.isEmpty(content) || contentSpanned != null) {
                    // 普通文本 or 不规则文本
                    contentView.setText(contentSpanned == null ? content : contentSpanned);
                    // 显示位置
                    if (contentGravity > 0) {
                        contentView.setGravity(contentGravity);
                    }
                    // 显示颜色
                    if (contentColorRes > 0 && context != null) {
                        contentView.setTextColor(context.getResources().getColor(contentColorRes));
                    }
                    // 显示大小
                    if (contentSize > 0) {
                        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
                    }
                }
            }

            // 描述区域
            if (describeView != null) {
                // 有描述内容时显示，反之不显示
                describeView.setVisibility(describeSpanned == null ? View.GONE : View.VISIBLE);
                // The description accepts only a span. Without one, the view is hidden.
                if (describeSpanned != null) {
                    // 不规则文本
                    describeView.setText(describeSpanned);
                    // 显示位置
                    if (describeGravity > 0) {
                        describeView.setGravity(describeGravity);
                    }
                    // 显示颜色
                    if (describeColorRes > 0 && context != null) {
                        describeView.setTextColor(context.getResources().getColor(describeColorRes));
                    }
                    // 显示大小
                    if (describeSize > 0) {
                        describeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, describeSize);
                    }
                }
            }

            // 中间线
            if (menuCenterView != null) {
                // 左右按键都有按键文字且有点击事件时显示，反之不显示
                menuCenterView.setVisibility(TextUtils.isEmpty(menuLeftLabel) || menuLeftListener == null
                        || TextUtils.isEmpty(menuRightLabel) || menuRightListener == null ?
                        View.GONE : View.VISIBLE);
            }

            // 按键（取消/确定）
            if (menuLeftView != null) {
                // 取消按键
                if (menuLeftBackgroundRes > 0) {
                    // Background and text color are applied even if the button is hidden below,
                    // and each needs a positive resource id.
                    menuLeftView.setBackgroundResource(menuLeftBackgroundRes);
                }
                if (menuLeftColorRes > 0 && context != null) {
                    menuLeftView.setTextColor(context.getResources().getColor(menuLeftColorRes));
                }
                // 有按键文字 且 有点击事件 时显示，反之不显示
                if (!TextUtils.isEmpty(menuLeftLabel) && menuLeftListener != null) {
                    // 显示标签
                    menuLeftView.setText(menuLeftLabel);
                    // 点击事件
                    menuLeftView.setOnClickListener(menuLeftListener);
                } else {
                    // Without both a label and a listener the button is hidden. For example,
                    // setMenuLeft("Cancel", null) hides it. This code never sets the button to
                    // visible, so its visible state comes from the layout.
                    menuLeftView.setVisibility(View.GONE);
                }
            }
            // The right button follows the same rules as the left one.
            if (menuRightView != null) {
                // 确定按键
                if (menuRightBackgroundRes > 0) {
                    menuRightView.setBackgroundResource(menuRightBackgroundRes);
                }
                if (menuRightColorRes > 0 && context != null) {
                    menuRightView.setTextColor(context.getResources().getColor(menuRightColorRes));
                }
                // 有按键文字 且 有点击事件 时显示，反之不显示
                if (!TextUtils.isEmpty(menuRightLabel) && menuRightListener != null) {
                    // 显示标签
                    menuRightView.setText(menuRightLabel);
                    // 点击事件
                    menuRightView.setOnClickListener(menuRightListener);
                } else {
                    menuRightView.setVisibility(View.GONE);
                }
            }
            // Both ways of cancelling use the single cancelable flag. With the default false, the
            // dialog closes only when code dismisses it, for example from a button listener.
            StandardDialog.this.setCanceledOnTouchOutside(cancelable);
            StandardDialog.this.setCancelable(cancelable);

        }

    }

    /**
     * 对话框生成器
     */
    public static class StandardDialogBuilder {

        /**
         * 生成器参数
         */
        private static class BuilderParams {
            /**
             * Passed to the StandardDialog constructor when show() builds the dialog.
             */
            public Context context = null;

            public String title = "";                            // 标题
            public int titleImageRes = 0;                        // 标题图标
            public int closeImageRes = 0;                        // 关闭图标
            public View.OnClickListener closeListener = null;        // 关闭对话框点击事件

            public String message = "";                        // 提示语
            /**
             * Spanned form of the message, set by setMessage(Spanned) and copied to
             * messageSpanned.
             */
            public Spanned message2;                                // 不规则提示语
            public int messageGravity;                            // 提示语位置
            public int messageColorRes;                            // 提示语颜色
            public int messageSize;                                // 提示语大小

            public String content = "";                        // 内容
            public Spanned contentSpanned;                        // 不规则内容
            public int contentGravity;                            // 内容位置
            public int contentColorRes;                            // 内容颜色
            public int contentSize;                                // 内容大小

            public Spanned describeSpanned;                        // 描述文本
            public int describeGravity;                            // 描述文本位置
            public int describeColorRes;                        // 描述文本颜色
            public int describeSize;

            public String menuLeftLabel = "";                    // 取消按键（文字标签）
            public int menuLeftColorRes = 0;                    // 取消按键（文字颜色资源）
            public int menuLeftBackgroundRes = 0;                // 取消按键（背景颜色资源）
            public View.OnClickListener menuLeftListener = null;        // 取消按键（点击事件）
            public String menuRightLabel = "";                    // 确定按键（文字标签）
            public int menuRightColorRes = 0;                    // 确定按键（文字颜色资源）
            public int menuRightBackgroundRes = 0;                // 确定按键（背景颜色资源）
            public View.OnClickListener menuRightListener = null;    // 确定按键（点击事件）
            /**
             * Copied to the state's cancelable flag, which render applies to both back-key and
             * outside-touch cancelling.
             */
            public boolean cancelable = false;// 设置是否点击外部关闭

            public BuilderParams(Context context) {
                this.context = context;
            }

            /**
             * Copies every option one to one. show() calls this before dialog.show(), which is
             * required because the state is rendered only once, during onCreate.
             */
            public void applyTo(StandardDialogState state) {
                state.title = title;
                state.titleImageRes = titleImageRes;
                state.closeImageRes = closeImageRes;
                state.closeListener = closeListener;

                state.message = message;
                state.messageSpanned = message2;
                state.messageGravity = messageGravity;
                state.messageColorRes = messageColorRes;
                state.messageSize = messageSize;

                state.content = content;
                state.contentSpanned = contentSpanned;
                state.contentGravity = contentGravity;
                state.contentColorRes = contentColorRes;
                state.contentSize = contentSize;

                state.describeSpanned = describeSpanned;
                state.describeGravity = describeGravity;
                state.describeColorRes = describeColorRes;
                state.describeSize = describeSize;

                state.menuLeftLabel = menuLeftLabel;
                state.menuLeftColorRes = menuLeftColorRes;
                state.menuLeftBackgroundRes = menuLeftBackgroundRes;
                state.menuLeftListener = menuLeftListener;
                state.menuRightLabel = menuRightLabel;
                state.menuRightColorRes = menuRightColorRes;
                state.menuRightBackgroundRes = menuRightBackgroundRes;
                state.menuRightListener = menuRightListener;
                state.cancelable = cancelable;
            }
        }

        /**
         * params collects options across setter calls. dialog is the most recent instance created
         * by show().
         */
        private BuilderParams params = null;
        private StandardDialog dialog = null;

        /**
         * Setters return this for chaining. Calling one after show() changes only params, not a
         * dialog that is already on screen.
         */
        public StandardDialogBuilder(Context context) {
            params = new BuilderParams(context);
        }

        /**
         * 设置关闭图标
         */
        public StandardDialogBuilder setCloseImageRes(int closeImageRes) {
            params.closeImageRes = closeImageRes;
            return this;
        }

        /**
         * 设置提示文本
         */
        public StandardDialogBuilder setMessage(String message) {
            // Plain message. If setMessage(Spanned) is also called, the span is what appears.
            params.message = message;
            return this;
        }

        /**
         * 设置标题
         */
        public StandardDialogBuilder setTitle(String title) {
            params.title = title;
            return this;
        }

        /**
         * 设置内容大小
         */
        public StandardDialogBuilder setContentSize(int contentSize) {
            // Size in sp. Zero leaves the size from the layout.
            params.contentSize = contentSize;
            return this;
        }

        /**
         * 设置描述文本颜色
         */
        public StandardDialogBuilder setDescribeColor(int describeColorRes) {
            params.describeColorRes = describeColorRes;
            return this;
        }

        /**
         * 设置描述文本位置
         */
        public StandardDialogBuilder setDescribeGravity(int describeGravity) {
            params.describeGravity = describeGravity;
            return this;
        }

        /**
         * 设置描述文本大小
         */
        public StandardDialogBuilder setDescribeSize(int describeSize) {
            params.describeSize = describeSize;
            return this;
        }

        /**
         * 设置取消按键（文字颜色）
         */
        public StandardDialogBuilder setMenuLeftColor(int menuLeftColorRes) {
            params.menuLeftColorRes = menuLeftColorRes;
            return this;
        }

        /**
         * 设置取消按键（背景颜色）
         */
        public StandardDialogBuilder setMenuLeftBackground(int menuLeftBackgroundRes) {
            params.menuLeftBackgroundRes = menuLeftBackgroundRes;
            return this;
        }

        /**
         * 设置提示语文本颜色
         */
        public StandardDialogBuilder setMessageColor(int messageColorRes) {
            params.messageColorRes = messageColorRes;
            return this;
        }

        /**
         * 设置提示语文本位置
         */
        public StandardDialogBuilder setMessageGravity(int messageGravity) {
            params.messageGravity = messageGravity;
            return this;
        }

        /**
         * 设置提示语文本大小
         */
        public StandardDialogBuilder setMessageSize(int messageSize) {
            params.messageSize = messageSize;
            return this;
        }

        /**
         * 设置确定按键（文字颜色）
         */
        public StandardDialogBuilder setMenuRightColor(int menuRightColorRes) {
            params.menuRightColorRes = menuRightColorRes;
            return this;
        }

        /**
         * 设置确定按键（背景颜色）
         */
        public StandardDialogBuilder setMenuRightBackground(int menuRightBackgroundRes) {
            params.menuRightBackgroundRes = menuRightBackgroundRes;
            return this;
        }

        /**
         * 设置标题图标
         */
        public StandardDialogBuilder setTitleImage(int titleImageRes) {
            // Zero leaves the layout's title image unchanged.
            params.titleImageRes = titleImageRes;
            return this;
        }

        /**
         * 设置内容
         */
        public StandardDialogBuilder setContent(String content) {
            // Plain content. A span from setContent(Spanned) is shown instead when both are set.
            params.content = content;
            return this;
        }

        /**
         * 设置内容文本颜色
         */
        public StandardDialogBuilder setContentColor(int contentColorRes) {
            params.contentColorRes = contentColorRes;
            return this;
        }

        /**
         * 设置不规则提示文本
         */
        public StandardDialogBuilder setMessage(Spanned message) {
            params.message2 = message;
            return this;
        }

        /**
         * 设置不规则内容文本
         */
        public StandardDialogBuilder setContent(Spanned content) {
            params.contentSpanned = content;
            return this;
        }

        /**
         * 设置描述文本
         */
        public StandardDialogBuilder setDescribe(Spanned content) {
            params.describeSpanned = content;
            return this;
        }

        /**
         * 设置内容位置
         */
        public StandardDialogBuilder setContentGravity(int contentGravity) {
            params.contentGravity = contentGravity;
            return this;
        }

        /**
         * 设置关闭事件
         *
         * @param listener 点击事件
         */
        public StandardDialogBuilder setCloseListener(View.OnClickListener listener) {
            // A non-null listener also makes the close image visible. The listener is the only
            // action taken on that click, so it must dismiss the dialog itself if closing is
            // wanted.
            params.closeListener = listener;
            return this;
        }

        /**
         * 设置确定按键文本、点击事件
         *
         * @param label    按键文本
         * @param listener 点击事件
         */
        public StandardDialogBuilder setMenuRight(String label, View.OnClickListener listener) {
            // The button appears only with both a label and a listener. The divider between the
            // buttons shows only when both buttons qualify.
            params.menuRightLabel = label;
            params.menuRightListener = listener;
            return this;
        }

        /**
         * 设置取消按键文本、点击事件
         *
         * @param label    按键文本
         * @param listener 点击事件
         */
        public StandardDialogBuilder setMenuLeft(String label, View.OnClickListener listener) {
            params.menuLeftLabel = label;
            params.menuLeftListener = listener;
            return this;
        }

        /**
         * 显示对话框
         */
        public StandardDialog show() {

            // A new dialog is created on every call and replaces the stored reference, so dismiss
            // afterwards reaches only the newest one.
            dialog = new StandardDialog(params.context);
            // Must run before show(), because show() leads to onCreate and the single render.
            params.applyTo(dialog.state);
            dialog.show();

            return dialog;
        }

        /**
         * 关闭对话框
         */
        public void dismiss() {
            // Does nothing if no dialog was shown or it is already closed. The reference is
            // cleared only when a dismiss actually happens.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }

        /**
         * 设置是否点击外部关闭
         *
         * @param cancelable 是否可取消
         */
        public StandardDialogBuilder setCancelable(boolean cancelable) {
            // Takes effect only if set before show(), since the flag is copied and rendered once.
            params.cancelable = cancelable;
            return this;
        }

    }

}
