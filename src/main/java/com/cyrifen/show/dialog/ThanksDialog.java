/*
 * Builds and shows a general message dialog with optional title text or image, a close icon, two
 * text blocks and up to two buttons. ThanksDialogBuilder collects settings in ThanksDialogParams.
 * build() makes a ThanksDialog, links its ThanksDialogContent to the builder and copies the
 * settings in with applyTo. Views are found only when show() runs onCreate, which then calls
 * bindContent once to apply the settings. A close icon or button without its own listener
 * dismisses through the builder, and one cancelable flag controls both the back key and outside
 * touches.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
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
 * Keeps its state in a ThanksDialogContent, created in the constructor and filled by the builder
 * before show.
 */
@SuppressWarnings({"unused"})
public class ThanksDialog extends Dialog {

    //=========================== 变量 ===========================
    private ThanksDialogContent content = null;

    //=========================== 构造 ===========================
    public ThanksDialog(Context context) {
        super(context, R.style.base_dialog);
        content = new ThanksDialogContent();
    }

    //=========================== 重写 ===========================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before bindViews, because findViewById only finds views once
        // the content view exists.
        setContentView(R.layout.dialog_thanks);
        bindViews();
    }

    //=========================== 刷新 ===========================
    private void bindViews() {
        // A missing id leaves its field null, and bindContent skips that part. bindContent runs
        // after all lookups.
        content.titleFrame = findViewById(R.id.title_frame);
        content.titleView = findViewById(R.id.title_text);
        content.titleImageView = findViewById(R.id.title_image);
        content.closeImageView = findViewById(R.id.close_image);
        content.messageView = findViewById(R.id.message_text);
        content.contentView = findViewById(R.id.content_text);
        content.leftMenuView = findViewById(R.id.menu_left_text);
        content.dividerView = findViewById(R.id.menu_center_view);
        content.rightMenuView = findViewById(R.id.menu_right_text);
        content.bindContent(getContext());
    }


    /**
     * Thanks 内容.
     */
    private class ThanksDialogContent {

        //============================== 变量 ==============================
        private ThanksDialogBuilder builder;
        //============================== 标题 ==============================
        private String titleText = "";
        /**
         * A non-empty Spanned title replaces the plain one when both are set.
         */
        private Spanned titleSpanned;
        private int titleImageRes = 0;
        private int closeImageRes = 0;
        /**
         * The close icon is hidden unless the builder enables it.
         */
        private boolean closeVisible = false;
        private View.OnClickListener closeListener = null;
        //============================== 内容 ==============================
        private String messageText = "";
        /**
         * When set, shown instead of messageText.
         */
        private Spanned messageSpanned;
        private int messageGravity;
        /**
         * A color resource id, resolved in bindContent.
         */
        private int messageColor;
        /**
         * Text size in sp.
         */
        private int messageSize;
        private Typeface messageTypeface;
        private Typeface titleTypeface;
        private String contentText = "";
        private Spanned contentSpanned;
        private int contentGravity;
        private int contentColor;
        private int contentSize;
        private Typeface contentTypeface;
        //============================== 菜单 ==============================
        private boolean showLeftMenu;
        /**
         * Button colors and backgrounds of zero keep the layout's look.
         */
        public int leftMenuColor;
        public int leftMenuBackground;
        public String leftMenuText = "";
        /**
         * Null means the left button dismisses the dialog.
         */
        public View.OnClickListener leftMenuListener = null;
        private boolean showRightMenu;
        public int rightMenuColor;
        public int rightMenuBackground;
        public String rightMenuText = "";
        public View.OnClickListener rightMenuListener = null;
        //============================== 容器 ==============================
        private FrameLayout titleFrame = null;
        private TextView titleView = null;
        private ImageView titleImageView = null;
        private ImageView closeImageView = null;
        private TextView messageView = null;
        private TextView contentView = null;
        private TextView leftMenuView = null;
        /**
         * Separator between the two buttons.
         */
        private View dividerView = null;
        private TextView rightMenuView = null;
        /**
         * One flag governs both the back key and outside touches.
         */
        private boolean cancelable = false;

        private void bindContent(Context context) {
            //============================== 标题 ==============================
            if (titleView != null) {
                // 是否显示
                titleView.setVisibility(TextUtils.isEmpty(titleText) && TextUtils.isEmpty(titleSpanned) ? View.GONE : View.VISIBLE);
                // 标题文本
                if (!TextUtils.isEmpty(titleText)) titleView.setText(titleText);
                // Set after the plain text, so a non-empty Spanned wins. The visibility check
                // above uses TextUtils.isEmpty for both, so an empty Spanned hides the title just
                // like an empty String.
                if (!TextUtils.isEmpty(titleSpanned)) titleView.setText(titleSpanned);
                // A typeface is applied only when one was given.
                if (titleTypeface != null) titleView.setTypeface(titleTypeface);
            }

            // 标题的图片
            if (titleImageView != null) {
                // A zero id leaves both the image and its visibility as the layout defines them. A
                // positive id also forces the image visible.
                if (titleImageRes > 0) {
                    titleImageView.setImageResource(titleImageRes);
                    titleImageView.setVisibility(View.VISIBLE);
                }
            }
            // 关闭的图片
            if (closeImageView != null) {
                // The image and listener are applied only when the icon is visible.
                closeImageView.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
                if (closeVisible) {
                    // 背景图片
                    if (closeImageRes > 0) closeImageView.setImageResource(closeImageRes);
                    // 处理点击事件
                    if (closeListener != null) {
                        closeImageView.setOnClickListener(closeListener);
                    } else {
                        closeImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Closes through the builder, which holds the dialog it built
                                // last.
                                builder.dismiss();
                            }
                        });
                    }
                }
            }
            //============================== 内容 ==============================
            if (messageView != null) {
                // Hidden when there is neither non-empty text nor a Spanned. Otherwise the Spanned
                // is displayed if set.
                if (TextUtils.isEmpty(messageText) && messageSpanned == null) {
                    messageView.setVisibility(View.GONE);
                } else {
                    // Gravity, color and size apply only when positive. Color is a resource id
                    // resolved here, and size is in sp.
                    messageView.setVisibility(View.VISIBLE);
                    // 内容文本
                    messageView.setText(messageSpanned == null ? messageText : messageSpanned);
                    // 对齐方式
                    if (messageGravity > 0) messageView.setGravity(messageGravity);
                    // 字体颜色
                    if (messageColor > 0 && context != null)
                        messageView.setTextColor(context.getResources().getColor(messageColor));
                    // 字体大小
                    if (messageSize > 0) messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageSize);
                    // 字体样式
                    if (messageTypeface != null) messageView.setTypeface(messageTypeface);
                }
            }
            // Follows the same rules as the message block.
            if (contentView != null) {
                if (TextUtils.isEmpty(contentText) && contentSpanned == null) {
                    contentView.setVisibility(View.GONE);
                } else {
                    contentView.setVisibility(View.VISIBLE);
                    // 内容文本
                    contentView.setText(contentSpanned == null ? contentText : contentSpanned);
                    // 对齐方式
                    if (contentGravity > 0) contentView.setGravity(contentGravity);
                    // 字体颜色
                    if (contentColor > 0 && context != null)
                        contentView.setTextColor(context.getResources().getColor(contentColor));
                    // 字体大小
                    if (contentSize > 0) contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
                    // 字体样式
                    if (contentTypeface != null) contentView.setTypeface(contentTypeface);
                }
            }
            //============================== 菜单 ==============================
            // 分割线
            if (dividerView != null) dividerView.setVisibility(showLeftMenu && showRightMenu ? View.VISIBLE : View.GONE);
            // 左按钮
            if (leftMenuView != null) {
                // The divider above shows only when both buttons do, so a single button stands
                // alone.
                leftMenuView.setVisibility(showLeftMenu ? View.VISIBLE : View.GONE);
                if (showLeftMenu) {
                    // 背景
                    if (leftMenuBackground > 0) leftMenuView.setBackgroundResource(leftMenuBackground);
                    // 颜色
                    if (leftMenuColor > 0 && context != null) leftMenuView.setTextColor(context.getResources().getColor(leftMenuColor));
                    // 文本
                    if (!TextUtils.isEmpty(leftMenuText)) leftMenuView.setText(leftMenuText);
                    // 处理点击事件
                    if (leftMenuListener != null) {
                        // A custom listener replaces the default dismiss.
                        leftMenuView.setOnClickListener(leftMenuListener);
                    } else {
                        leftMenuView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // With no listener, tapping the button closes the dialog.
                                builder.dismiss();
                            }
                        });
                    }
                }
            }
            // 右按钮
            if (rightMenuView != null) {
                // Mirrors the left button's rules.
                rightMenuView.setVisibility(showRightMenu ? View.VISIBLE : View.GONE);
                if (showRightMenu) {
                    // 背景
                    if (rightMenuBackground > 0) rightMenuView.setBackgroundResource(rightMenuBackground);
                    // 颜色
                    if (rightMenuColor > 0 && context != null) rightMenuView.setTextColor(context.getResources().getColor(rightMenuColor));
                    // 文本
                    if (!TextUtils.isEmpty(rightMenuText)) rightMenuView.setText(rightMenuText);
                    // 处理点击事件
                    if (rightMenuListener != null) {
                        rightMenuView.setOnClickListener(rightMenuListener);
                    } else {
                        rightMenuView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                builder.dismiss();
                            }
                        });
                    }
                }
            }
            // 是否可以点击空白
            setCanceledOnTouchOutside(cancelable);
            // Both calls take the same flag, so the back key and outside touch are enabled or
            // disabled together.
            setCancelable(cancelable);
        }
    }

    //=========================== 参数类 ===========================
    // 创建者
    public static class ThanksDialogBuilder {

        //=========================== 变量 ===========================
        private ThanksDialogParams params = null;
        /**
         * The dialog from the latest build(); dismiss acts only on this one.
         */
        private ThanksDialog dialog = null;

        //=========================== 构造 ===========================
        public ThanksDialogBuilder(Context context) {
            // Settings sit in params until build, so the setters can be called in any order.
            params = new ThanksDialogParams(context);
        }

        //=========================== 标题 ===========================
        public ThanksDialogBuilder setTitle(String text) {
            // Plain title; a non-empty Spanned from the other overload takes priority.
            params.title = text;
            return this;
        }
        public ThanksDialogBuilder setTitle(Spanned text) {
            params.titleSpanned = text;
            return this;
        }

        /**
         * A positive id also makes the title image visible.
         */
        public ThanksDialogBuilder setTitleImage(int imageRes) {
            params.titleImageRes = imageRes;
            return this;
        }

        public ThanksDialogBuilder setCloseImage(int imageRes) {
            params.closeImageRes = imageRes;
            return this;
        }

        public ThanksDialogBuilder setCloseVisible(boolean visible) {
            params.closeVisible = visible;
            return this;
        }

        /**
         * Replaces the default dismiss handler.
         */
        public ThanksDialogBuilder setCloseListener(View.OnClickListener listener) {
            params.closeListener = listener;
            return this;
        }

        //=========================== 内容 ===========================
        public ThanksDialogBuilder setMessage(String text) {
            params.message = text;
            return this;
        }
        public ThanksDialogBuilder setMessage(Spanned text) {
            params.messageSpanned = text;
            return this;
        }
        public ThanksDialogBuilder setContent(String text) {
            params.contentText = text;
            return this;
        }
        public ThanksDialogBuilder setContent(Spanned text) {
            params.contentSpanned = text;
            return this;
        }

        /**
         * Only positive values take effect.
         */
        public ThanksDialogBuilder setMessageGravity(int gravity) {
            params.messageGravity = gravity;
            return this;
        }

        public ThanksDialogBuilder setContentGravity(int gravity) {
            params.contentGravity = gravity;
            return this;
        }

        /**
         * Expects a color resource id.
         */
        public ThanksDialogBuilder setMessageColor(int textColor) {
            params.messageColor = textColor;
            return this;
        }

        public ThanksDialogBuilder setContentColor(int textColor) {
            params.contentColor = textColor;
            return this;
        }

        /**
         * Value in sp.
         */
        public ThanksDialogBuilder setMessageSize(int textSize) {
            params.messageSize = textSize;
            return this;
        }

        public ThanksDialogBuilder setContentSize(int textSize) {
            params.contentSize = textSize;
            return this;
        }

        public ThanksDialogBuilder setTitleTypeface(Typeface typeface) {
            params.titleTypeface = typeface;
            return this;
        }

        /**
         * Alias for setTitleImage.
         */
        public ThanksDialogBuilder setImage(int imageRes) { return setTitleImage(imageRes); }

        /**
         * Sets only the content block's gravity, not the message's.
         */
        public ThanksDialogBuilder setGravity(int gravity) { return setContentGravity(gravity); }

        public ThanksDialogBuilder setShowCloseIcon(boolean visible) { return setCloseVisible(visible); }

        /**
         * Maps to setCancelable, so enabling it also enables back-key cancel, and disabling it
         * turns off both.
         */
        public ThanksDialogBuilder setCanceledOnTouchOutside(boolean cancel) { return setCancelable(cancel); }

        /**
         * Fills the right button and shows it; the left button stays hidden unless enabled
         * separately.
         */
        public ThanksDialogBuilder setCommitButton(String text, View.OnClickListener listener) { return setRightMenu(text, listener).setRightMenuVisible(true); }

        /**
         * Builds the dialog without showing it.
         */
        public ThanksDialog create() { return build(); }

        public ThanksDialogBuilder setMessageTypeface(Typeface typeface) {
            params.messageTypeface = typeface;
            return this;
        }

        public ThanksDialogBuilder setContentTypeface(Typeface typeface) {
            params.contentTypeface = typeface;
            return this;
        }

        //=========================== 菜单 ===========================
        public ThanksDialogBuilder setLeftMenuVisible(boolean visible) {
            params.leftMenuVisible = visible;
            return this;
        }
        /**
         * Does not show the button; call setLeftMenuVisible as well.
         */
        public ThanksDialogBuilder setLeftMenu(String text, View.OnClickListener listener) {
            params.leftMenuText = text;
            params.leftMenuListener = listener;
            return this;
        }
        public ThanksDialogBuilder setLeftMenuColor(int color) {
            params.leftMenuColor = color;
            return this;
        }
        public ThanksDialogBuilder setLeftMenuBackground(int background) {
            params.leftMenuBackground = background;
            return this;
        }

        public ThanksDialogBuilder setRightMenuVisible(boolean visible) {
            params.rightMenuVisible = visible;
            return this;
        }
        /**
         * Does not show the button; call setRightMenuVisible or use setCommitButton.
         */
        public ThanksDialogBuilder setRightMenu(String text, View.OnClickListener listener) {
            params.rightMenuText = text;
            params.rightMenuListener = listener;
            return this;
        }
        public ThanksDialogBuilder setRightMenuColor(int color) {
            params.rightMenuColor = color;
            return this;
        }
        public ThanksDialogBuilder setRightMenuBackground(int background) {
            params.rightMenuBackground = background;
            return this;
        }

        //=========================== 通用 ===========================
        public ThanksDialogBuilder setCancelable(boolean cancelable) {
            // Covers both the back key and outside touches.
            params.cancelable = cancelable;
            return this;
        }

        /**
         * Builds a new dialog on each call and shows it, which runs onCreate and bindContent.
         */
        public ThanksDialog show() {
            dialog = build();
            dialog.show();
            return dialog;
        }

        /**
         * Does nothing unless the last built dialog is showing. The reference is cleared after
         * dismissing, so a second call does nothing.
         */
        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }

        /**
         * The builder is linked before applyTo. Each call makes a new dialog and replaces the
         * stored one.
         */
        public ThanksDialog build() {
            dialog = new ThanksDialog(params.context);
            dialog.content.builder = this;
            params.applyTo(dialog.content);
            return dialog;
        }

        /**
         * Holds settings until a dialog exists; applyTo then copies them into that dialog's
         * content.
         */
        private static class ThanksDialogParams {

            //=========================== 变量 ===========================
            //==================== 标题 ====================
            public String title = "";
            public Spanned titleSpanned;
            public int titleImageRes = 0;
            public int closeImageRes = 0;
            public boolean closeVisible = false;
            public View.OnClickListener closeListener = null;
            //==================== 内容 ====================
            public String message = "";
            public Spanned messageSpanned;
            public int messageGravity;
            public int messageColor;
            public int messageSize;
            private Typeface messageTypeface;
            private Typeface titleTypeface;
            public String contentText = "";
            public Spanned contentSpanned;
            public int contentGravity;
            public int contentColor;
            public int contentSize;
            private Typeface contentTypeface;
            //==================== 菜单 ====================
            private boolean leftMenuVisible;
            public int leftMenuColor;
            public int leftMenuBackground;
            public String leftMenuText = "";
            public View.OnClickListener leftMenuListener = null;
            private boolean rightMenuVisible;
            public int rightMenuColor;
            public int rightMenuBackground;
            public String rightMenuText = "";
            public View.OnClickListener rightMenuListener = null;
            //==================== 通用 ====================
            public Context context = null;
            public boolean cancelable = false;


            //=========================== 构造 ===========================
            public ThanksDialogParams(Context context) {
                this.context = context;
            }

            //=========================== 拷贝 ===========================
            public void applyTo(ThanksDialogContent content) {
                // Builder names map to content names here: title to titleText, message to
                // messageText, leftMenuVisible to showLeftMenu and rightMenuVisible to
                // showRightMenu. context is not copied; bindContent gets the dialog's own.
                content.titleText = title;
                content.titleSpanned = titleSpanned;
                content.titleImageRes = titleImageRes;
                content.closeImageRes = closeImageRes;
                content.closeVisible = closeVisible;
                content.closeListener = closeListener;
                content.messageText = message;
                content.messageSpanned = messageSpanned;
                content.messageGravity = messageGravity;
                content.messageColor = messageColor;
                content.messageSize = messageSize;
                content.messageTypeface = messageTypeface;
                content.titleTypeface = titleTypeface;
                content.contentText = contentText;
                content.contentSpanned = contentSpanned;
                content.contentGravity = contentGravity;
                content.contentColor = contentColor;
                content.contentSize = contentSize;
                content.contentTypeface = contentTypeface;
                content.leftMenuColor = leftMenuColor;
                content.leftMenuBackground = leftMenuBackground;
                content.showLeftMenu = leftMenuVisible;
                content.leftMenuText = leftMenuText;
                content.leftMenuListener = leftMenuListener;
                content.rightMenuColor = rightMenuColor;
                content.rightMenuBackground = rightMenuBackground;
                content.showRightMenu = rightMenuVisible;
                content.rightMenuText = rightMenuText;
                content.rightMenuListener = rightMenuListener;
                content.cancelable = cancelable;
            }
        }
    }
}
