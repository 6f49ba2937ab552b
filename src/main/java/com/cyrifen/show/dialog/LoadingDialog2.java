/*
 * Builds a small tip dialog that shows a spinner, an icon, text, or a mix of them, chosen by the
 * Builder's type. Builder.build() inflates one layout, resizes and sometimes restyles its content
 * wrapper, then appends child views in order: icon or spinner first, text below. The returned
 * dialog is not shown yet; the caller calls show(), which runs WindowUtils hooks around
 * Dialog.show().
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyrifen.show.util2.DensityUtils;
import com.cyrifen.rongcloud.utils.WindowUtils;
import com.cyrifen.show.R;
import com.cyrifen.show.widget.LoadingView;

/**
 * 加载框
 */
public class LoadingDialog2 extends Dialog {

    /**
     * 构造方法
     * @param context
     */
    public LoadingDialog2(Context context) {
        this(context,R.style.LoadTipDialog);
    }

    @Override
    public void show() {
        // beforeShow runs before super.show(), then afterShow and finishShow run after it, in that
        // order.
        WindowUtils.beforeShow(getWindow());
        super.show();
        WindowUtils.afterShow(getWindow());
        WindowUtils.finishShow(getWindow());
    }

    /**
     * 构造方法
     * @param context
     * @param theme
     */
    public LoadingDialog2(Context context, int theme) {
        super(context, theme);
        // Touches outside do not cancel. build() also calls setCancelable(true), so the back key
        // can still cancel dialogs made by the Builder.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 加载框构建器
     */
    public static class Builder {

        /**
         * Type codes for setType. Any other value goes to the default branch in build().
         */
        public final static int TYPE_DEFAULT = 0;
        public final static int TYPE_TEXT = 1;
        public final static int TYPE_LOADING = 2;
        public final static int TYPE_SUCCESS = 3;
        public final static int TYPE_SUCCESS_ALT = 4;
        public final static int TYPE_ICON_SMALL = 5;

        /**
         * Defaults are the default type, an empty message and icon 0, which the default layout
         * treats as no icon.
         */
        private int type = TYPE_DEFAULT;
        private String message = "";
        private Context context;
        private int iconRes;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call creates a new dialog, so one Builder can produce several dialogs with the same
         * settings.
         */
        public LoadingDialog2 build() {

            LoadingDialog2 loadTipDialog = new LoadingDialog2(context);
            loadTipDialog.setCancelable(true);
            loadTipDialog.setContentView(R.layout.dialog_load_tip);
            ViewGroup contentWrap = (ViewGroup) loadTipDialog.findViewById(R.id.contentWrapTip);
            // This cast requires the parent of contentWrapTip in dialog_load_tip to be a
            // FrameLayout; otherwise build() throws ClassCastException.
            FrameLayout.LayoutParams wrapLp = (FrameLayout.LayoutParams) contentWrap.getLayoutParams();

            // 统一处理view
            switch (type) {
                // Text only, at 150x90 dp on the translucent background. An empty message still
                // adds an empty TextView.
                case TYPE_TEXT:
                    contentWrap.setBackgroundResource(R.drawable.alivc_dialog_bg_translucent);
                    wrapLp.width = DensityUtils.dpToPx(context, 150);
                    wrapLp.height = DensityUtils.dpToPx(context, 90);
                    contentWrap.setLayoutParams(wrapLp);

                    addMessage(contentWrap);
                    break;
                // Spinner above text. An empty or null message falls back to the loading string.
                case TYPE_LOADING:
                    contentWrap.setBackgroundResource(R.drawable.alivc_dialog_bg_translucent);
                    wrapLp.width = DensityUtils.dpToPx(context, 150);
                    wrapLp.height = DensityUtils.dpToPx(context, 90);
                    contentWrap.setLayoutParams(wrapLp);

                    addLoadingView(contentWrap);
                    if (TextUtils.isEmpty(message)) {
                        addTextView(contentWrap, context.getResources().getString(R.string.loading));
                    }else {
                        addMessage(contentWrap);
                    }
                    break;
                // 300x180 dp, keeping the layout's own background, with the fixed tip icon and
                // then the message or the operate_success string. TYPE_SUCCESS_ALT below builds
                // exactly the same views.
                case TYPE_SUCCESS:
                    wrapLp.width = DensityUtils.dpToPx(context, 300);
                    wrapLp.height = DensityUtils.dpToPx(context, 180);
                    contentWrap.setLayoutParams(wrapLp);

                    addIconView(contentWrap, R.mipmap.icon_delete_tips);
                    if (TextUtils.isEmpty(message)) {
                        addTextView(contentWrap, context.getResources().getString(R.string.operate_success));
                    }else {
                        addMessage(contentWrap);
                    }
                    break;
                case TYPE_SUCCESS_ALT:
                    wrapLp.width = DensityUtils.dpToPx(context, 300);
                    wrapLp.height = DensityUtils.dpToPx(context, 180);
                    contentWrap.setLayoutParams(wrapLp);

                    addIconView(contentWrap, R.mipmap.icon_delete_tips);
                    if (TextUtils.isEmpty(message)) {
                        addTextView(contentWrap, context.getResources().getString(R.string.operate_success));
                    }else {
                        addMessage(contentWrap);
                    }
                    break;
                // Icon only, with no text. iconRes must name a drawable, because
                // ContextCompat.getDrawable with 0 or an unknown id throws
                // Resources.NotFoundException.
                case TYPE_ICON_SMALL:
                    contentWrap.setBackgroundResource(R.drawable.alivc_dialog_bg_translucent);
                    wrapLp.width = DensityUtils.dpToPx(context, 150);
                    wrapLp.height = DensityUtils.dpToPx(context, 90);
                    contentWrap.setLayoutParams(wrapLp);

                    addIconView(contentWrap, iconRes);
                    break;
                // Icon and message are both optional here; with neither set, the box stays empty.
                case TYPE_DEFAULT:
                default:
                    wrapLp.width = DensityUtils.dpToPx(context, 300);
                    wrapLp.height = DensityUtils.dpToPx(context, 180);
                    contentWrap.setLayoutParams(wrapLp);

                    if (iconRes != 0) {
                        addIconView(contentWrap, iconRes);
                    }
                    if (! TextUtils.isEmpty(message)) {
                        addMessage(contentWrap);
                    }
            }
            return loadTipDialog;
        }

        /**
         * Setters only store values and return the Builder for chaining; they take effect at the
         * next build().
         */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }


        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }


        /**
         * 添加文本
         * @param contentWrap
         */
        private void addMessage(ViewGroup contentWrap) {
            addTextView(contentWrap, message);
        }


        /**
         * 添加文本
         */
        private void addTextView(ViewGroup contentWrap, String message) {
            // The text gets a 12 dp top margin that spaces it from the icon or spinner above it.
            // Longer text is cut to two lines ending in an ellipsis, as white 14 sp text.
            TextView textView = new TextView(context);
            int topMargin = DensityUtils.dpToPx(context, 12);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = topMargin;
            textView.setLayoutParams(params);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(2);
            textView.setTextColor(ContextCompat.getColor(context, R.color.alivc_common_white));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setText(message);
            contentWrap.addView(textView);
        }




        /**
         * 添加图片
         */
        private void addIconView(ViewGroup contentWrap, int iconRes) {
            ImageView iconView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            iconView.setLayoutParams(params);
            // The drawable is resolved right away, so an invalid id fails inside build() rather
            // than when the dialog is shown.
            iconView.setImageDrawable(ContextCompat.getDrawable(context, iconRes));
            contentWrap.addView(iconView);
        }

        /**
         * 添加加载动画
         */
        private void addLoadingView(ViewGroup contentWrap) {
            // A white 32 dp spinner, converted to pixels through DensityUtils before setSize.
            LoadingView loadingView = new LoadingView(context);
            loadingView.setColor(Color.WHITE);
            loadingView.setSize(DensityUtils.dpToPx(context,32));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            loadingView.setLayoutParams(params);
            contentWrap.addView(loadingView);
        }
    }

}
