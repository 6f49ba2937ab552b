/*
 * A configurable dialog with a title, top image, optional close icon, message, content and up to
 * three menu buttons. Settings go into the Builder's Params. create copies them into the dialog's
 * ViewState, and when the dialog's onCreate runs on show, the views are looked up and
 * ViewState.render applies everything. Each menu tap calls the matching MenuListener method and
 * then closes the dialog through the Builder. The close icon either calls the CloseListener or,
 * when none is set, closes through the Builder. The Builder keeps the last dialog it created so
 * its dismiss can reach it.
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

public class RatingDialog extends Dialog {

    /**
     * Created in the constructor so create can fill it before the layout exists; render reads it
     * once the views are bound.
     */
    private ViewState state = null;

    /**
     * Holds both the settings copied from Params and the view references found in bindViews, so
     * render needs nothing else. Numeric settings of 0 mean keep the layout's own value.
     */
    private class ViewState {
        public Spanned titleSpanned;
        public int topImageRes = 0;
        public int closeImageRes = 0;

        public String titleText = "";
        public boolean closeVisible = false;

        // 点击关闭的监听器，默认null，表示直接关闭对话框。
        public CloseListener closeListener = null;

        public String messageText = "";
        public Spanned messageSpanned;
        public int messageGravity;
        public int messageTextColor;
        public int messageTextSize;

        public String contentText = "";
        public Spanned contentSpanned;
        public int contentGravity;
        public int contentTextColor;
        public int contentTextSize;

        public String firstMenuText = "";
        public int firstMenuTextColor;
        public int firstMenuBackground;
        public boolean firstMenuVisible = false;

        public String secondMenuText = "";
        public int secondMenuTextColor;
        public int secondMenuBackground;
        public boolean secondMenuVisible = false;

        public String thirdMenuText = "";
        public int thirdMenuTextColor;
        public int thirdMenuBackground;
        public boolean thirdMenuVisible = false;

        public MenuListener menuListener = null;

        private FrameLayout titleFrame = null;
        private TextView titleView = null;
        private ImageView topImage = null;
        private ImageView closeImage = null;
        private TextView messageView = null;
        private TextView contentView = null;
        private TextView firstMenuView = null;
        private TextView secondMenuView = null;
        private TextView thirdMenuView = null;

        private boolean cancelable = false;

        private Builder builder = null;

        /**
         * Runs once from bindViews. Each block is skipped when its view is missing from the
         * layout. Visibility comes from flags or from whether text is set, while 0 for resources,
         * colors, gravity and sizes keeps the layout default.
         */
        private void render(Context context) {
            if (titleView != null) {
                     /*
                     1. titleText 和 titleSpanned 都为空时，隐藏
                     2. 仅 titleText 有值时，设置 text
                     3. titleSpanned有值时，设置 text
                     */
                titleView.setVisibility(
                        !TextUtils.isEmpty(titleText) || !TextUtils.isEmpty(titleSpanned)
                        ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(titleText)) {
                    titleView.setText(titleText);
                }
                // Spanned text is applied after plain text, so when both are set the spanned title
                // replaces the plain one.
                if (!TextUtils.isEmpty(titleSpanned)) {
                    titleView.setText(titleSpanned);
                }
            }
            if (topImage != null) {
                // 顶部头像
                if (topImageRes > 0) {
                    topImage.setImageResource(topImageRes);
                }
            }
            if (closeImage != null) {
                // 关闭图标
                closeImage.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
                // The click handler is attached only when the icon is visible; a hidden icon gets
                // no listener.
                if (closeVisible) {
                    if (closeImageRes > 0) {
                        closeImage.setImageResource(closeImageRes);
                    }
                    closeImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A CloseListener replaces the default close: this code does not
                            // dismiss when one is set, so the listener must close the dialog
                            // itself if needed.
                            if (closeListener != null) {
                                closeListener.onClose();
                            } else {
                                builder.dismiss();
                            }
                        }
                    });
                }
            }
            if (messageView != null) {
                // Plain text is tested for emptiness but spanned text only for null. A non-null
                // empty Spanned therefore keeps the message visible and takes priority over
                // messageText.
                if (TextUtils.isEmpty(messageText) && messageSpanned == null) {
                    messageView.setVisibility(View.GONE);
                } else {
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(messageSpanned == null ? messageText : messageSpanned);
                    if (messageGravity > 0) {
                        messageView.setGravity(messageGravity);
                    }
                    // The color value is used as a color resource id and looked up through
                    // resources, not as an ARGB value.
                    if (messageTextColor > 0 && context != null) {
                        messageView.setTextColor(context.getResources().getColor(messageTextColor));
                    }
                    if (messageTextSize > 0) {
                        // Sizes are applied in scaled pixels; for example, 14 means 14sp.
                        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
                    }
                }
            }
            if (contentView != null) {
                if (TextUtils.isEmpty(contentText) && contentSpanned == null) {
                    contentView.setVisibility(View.GONE);
                } else {
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setText(contentSpanned == null ? contentText : contentSpanned);
                    if (contentGravity > 0) {
                        contentView.setGravity(contentGravity);
                    }
                    if (contentTextColor > 0 && context != null) {
                        contentView.setTextColor(context.getResources().getColor(contentTextColor));
                    }
                    if (contentTextSize > 0) {
                        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
                    }
                }
            }
            // The three menu blocks follow the same rules. Visibility follows its flag. Background
            // and text color are resource ids applied only when positive. Empty text keeps the
            // layout's label.
            if (firstMenuView != null) {
                firstMenuView.setVisibility(firstMenuVisible ? View.VISIBLE : View.GONE);
                if (firstMenuVisible) {
                    if (firstMenuBackground > 0) {
                        firstMenuView.setBackgroundResource(firstMenuBackground);
                    }

                    if (firstMenuTextColor > 0 && context != null) {
                        firstMenuView.setTextColor(context.getResources().getColor(firstMenuTextColor));
                    }
                    if (!TextUtils.isEmpty(firstMenuText)) {
                        firstMenuView.setText(firstMenuText);
                    }
                    firstMenuView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (menuListener != null) {
                                menuListener.onFirstMenuClick();
                            }
                            // Runs even without a MenuListener, so every menu tap closes the
                            // dialog.
                            builder.dismiss();
                        }
                    });
                }
            }
            if (secondMenuView != null) {
                secondMenuView.setVisibility(secondMenuVisible ? View.VISIBLE : View.GONE);
                if (secondMenuVisible) {
                    if (secondMenuBackground > 0) {
                        secondMenuView.setBackgroundResource(secondMenuBackground);
                    }

                    if (secondMenuTextColor > 0 && context != null) {
                        secondMenuView.setTextColor(context.getResources().getColor(secondMenuTextColor));
                    }
                    if (!TextUtils.isEmpty(secondMenuText)) {
                        secondMenuView.setText(secondMenuText);
                    }
                    secondMenuView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (menuListener != null) {
                                menuListener.onSecondMenuClick();
                            }
                            builder.dismiss();
                        }
                    });
                }
            }
            if (thirdMenuView != null) {
                thirdMenuView.setVisibility(thirdMenuVisible ? View.VISIBLE : View.GONE);
                if (thirdMenuVisible) {
                    if (thirdMenuBackground > 0) {
                        thirdMenuView.setBackgroundResource(thirdMenuBackground);
                    }

                    if (thirdMenuTextColor > 0 && context != null) {
                        thirdMenuView.setTextColor(context.getResources().getColor(thirdMenuTextColor));
                    }
                    if (!TextUtils.isEmpty(thirdMenuText)) {
                        thirdMenuView.setText(thirdMenuText);
                    }
                    thirdMenuView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (menuListener != null) {
                                menuListener.onThirdMenuClick();
                            }
                            builder.dismiss();
                        }
                    });
                }
            }

            // Applied last so both outside touch and the back key follow the one cancelable
            // setting; Params defaults it to false.
            RatingDialog.this.setCanceledOnTouchOutside(cancelable);
            RatingDialog.this.setCancelable(cancelable);
        }
    }

    /**
     * base_dialog is always the style, and there is no way to pass another.
     */
    public RatingDialog(Context context) {
        super(context, R.style.base_dialog);
        state = new ViewState();
    }


    /**
     * Runs on the first show, so settings applied by create before show are already in state when
     * the views are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_haoping);

        bindViews();
    }

    /**
     * The ids are fixed layout ids, and findViewById returns null for any view absent from the
     * layout, which render then skips. Render happens here, after the lookups, because it needs
     * the views.
     */
    private void bindViews() {
        state.titleFrame = (FrameLayout) findViewById(R.id.dialog_title_frame);
        state.titleView = (TextView) findViewById(R.id.dialog_title_text);
        state.topImage = (ImageView) findViewById(R.id.dialog_top_image);
        state.closeImage = (ImageView) findViewById(R.id.dialog_close_image);
        state.messageView = (TextView) findViewById(R.id.dialog_message_text);
        state.contentView = (TextView) findViewById(R.id.dialog_content_text);
        state.firstMenuView = (TextView) findViewById(R.id.menu_haoping_text);
        state.secondMenuView = (TextView) findViewById(R.id.menu_tucao_text);
        state.thirdMenuView = (TextView) findViewById(R.id.menu_jvjue_text);

        state.render(getContext());
    }

    public interface CloseListener {
        void onClose();
    }

    public interface MenuListener {
        void onFirstMenuClick();

        void onSecondMenuClick();

        void onThirdMenuClick();
    }

    /**
     * Setters only fill Params, so their order does not matter. The values reach the dialog only
     * when create or show runs. Colors, backgrounds, images and sizes are resource ids or sp
     * values where 0 keeps the layout default.
     */
    public static class Builder {

        private Params params = null;
        private RatingDialog dialog = null;

        public Builder(Context context) {
            params = new Params(context);
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            params.message = message;
            return this;
        }

        public Builder setContent(String content) {
            params.content = content;
            return this;
        }

        public Builder setTopImageRes(int topImageRes) {
            params.topImageRes = topImageRes;
            return this;
        }

        public Builder setCloseImageRes(int closeImageRes) {
            params.closeImageRes = closeImageRes;
            return this;
        }

        public Builder setFirstMenuVisible(boolean visible) {
            params.firstMenuVisible = visible;
            return this;
        }

        public Builder setFirstMenuText(String menuText) {
            params.firstMenuText = menuText;
            return this;
        }

        public Builder setCloseVisible(boolean visible) {
            params.closeVisible = visible;
            return this;
        }

        public Builder setSecondMenuText(String menuText) {
            params.secondMenuText = menuText;
            return this;
        }

        public Builder setSecondMenuVisible(boolean visible) {
            params.secondMenuVisible = visible;
            return this;
        }

        public Builder setMenuListener(MenuListener listener) {
            params.menuListener = listener;
            return this;
        }

        public Builder setCloseListener(CloseListener listener) {
            params.closeListener = listener;
            return this;
        }

        /**
         * Each Spanned overload is stored apart from its String counterpart; render decides which
         * one wins.
         */
        public Builder setTitle(Spanned title) {
            params.titleSpanned = title;
            return this;
        }

        public Builder setMessage(Spanned message) {
            params.messageSpanned = message;
            return this;
        }

        public Builder setContent(Spanned content) {
            params.contentSpanned = content;
            return this;
        }

        public Builder setFirstMenuTextColor(int color) {
            params.firstMenuTextColor = color;
            return this;
        }

        public Builder setFirstMenuBackground(int background) {
            params.firstMenuBackground = background;
            return this;
        }

        public Builder setSecondMenuTextColor(int color) {
            params.secondMenuTextColor = color;
            return this;
        }

        public Builder setSecondMenuBackground(int background) {
            params.secondMenuBackground = background;
            return this;
        }

        public Builder setThirdMenuTextColor(int color) {
            params.thirdMenuTextColor = color;
            return this;
        }

        public Builder setMessageTextColor(int color) {
            params.messageTextColor = color;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            params.messageGravity = gravity;
            return this;
        }

        public Builder setMessageTextSize(int sp) {
            params.messageTextSize = sp;
            return this;
        }

        public Builder setContentTextColor(int color) {
            params.contentTextColor = color;
            return this;
        }

        public Builder setContentGravity(int gravity) {
            params.contentGravity = gravity;
            return this;
        }

        public Builder setContentSize(int sp) {
            params.contentTextSize = sp;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setThirdMenuBackground(int background) {
            params.thirdMenuBackground = background;
            return this;
        }

        public Builder setThirdMenuVisible(boolean visible) {
            params.thirdMenuVisible = visible;
            return this;
        }

        public Builder setThirdMenuText(String menuText) {
            params.thirdMenuText = menuText;
            return this;
        }

        /**
         * Does nothing when the dialog is null or not showing. The field is cleared only after an
         * actual dismiss, so a second call is harmless.
         */
        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }

        /**
         * Each call builds a fresh dialog through create, so repeated calls open a new dialog
         * rather than reusing the earlier one.
         */
        public RatingDialog show() {
            dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Replaces the tracked dialog with the new one and links it back to this Builder before
         * copying Params. The menu and close handlers call builder.dismiss, so that link is what
         * lets them close the dialog.
         */
        public RatingDialog create() {
            dialog = new RatingDialog(params.context);
            dialog.state.builder = this;
            params.apply(dialog.state);
            return dialog;
        }

        /**
         * Builder-side copy of every ViewState setting plus the Context used to construct the
         * dialog. String texts start empty and Spanned texts start null, which render treats as
         * not set.
         */
        private static class Params {
            public String title = "";
            public Spanned titleSpanned;
            public int topImageRes = 0;
            public int closeImageRes = 0;

            public boolean closeVisible = false;

            // 点击关闭的监听器，默认null，表示直接关闭对话框。
            public CloseListener closeListener = null;

            public String message = "";
            public Spanned messageSpanned;
            public int messageGravity;
            public int messageTextColor;
            public int messageTextSize;

            public String content = "";
            public Spanned contentSpanned;
            public int contentGravity;
            public int contentTextColor;
            public int contentTextSize;

            public String firstMenuText = "";
            public int firstMenuTextColor;
            public int firstMenuBackground;
            public boolean firstMenuVisible = false;

            public String secondMenuText = "";
            public int secondMenuTextColor;
            public int secondMenuBackground;
            public boolean secondMenuVisible = false;

            public String thirdMenuText = "";
            public int thirdMenuTextColor;
            public int thirdMenuBackground;
            public boolean thirdMenuVisible = false;

            public MenuListener menuListener = null;
            public Context context = null;
            public boolean cancelable = false;

            public Params(Context context) {
                this.context = context;
            }

            /**
             * A field-by-field copy made when create runs, so Builder changes made after create do
             * not reach that dialog until create is called again.
             */
            public void apply(ViewState state) {
                state.titleText = title;
                state.titleSpanned = titleSpanned;
                state.topImageRes = topImageRes;
                state.closeImageRes = closeImageRes;

                state.closeVisible = closeVisible;
                state.closeListener = closeListener;

                state.messageText = message;
                state.messageSpanned = messageSpanned;
                state.messageGravity = messageGravity;
                state.messageTextColor = messageTextColor;
                state.messageTextSize = messageTextSize;

                state.contentText = content;
                state.contentSpanned = contentSpanned;
                state.contentGravity = contentGravity;
                state.contentTextColor = contentTextColor;
                state.contentTextSize = contentTextSize;

                state.firstMenuText = firstMenuText;
                state.firstMenuTextColor = firstMenuTextColor;
                state.firstMenuBackground = firstMenuBackground;
                state.firstMenuVisible = firstMenuVisible;

                state.secondMenuText = secondMenuText;
                state.secondMenuTextColor = secondMenuTextColor;
                state.secondMenuBackground = secondMenuBackground;
                state.secondMenuVisible = secondMenuVisible;

                state.thirdMenuText = thirdMenuText;
                state.thirdMenuTextColor = thirdMenuTextColor;
                state.thirdMenuBackground = thirdMenuBackground;
                state.thirdMenuVisible = thirdMenuVisible;

                state.menuListener = menuListener;
                state.cancelable = cancelable;
            }
        }
    }


}
