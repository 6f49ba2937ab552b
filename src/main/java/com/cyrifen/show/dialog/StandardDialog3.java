/*
 * Shows a two-button dialog with an optional photo and three text blocks (message, content and a
 * styled description), built in two stages. Builder setters fill Params; Builder.show creates the
 * dialog, copies Params into its State and shows it. Showing runs onCreate, which inflates
 * dialog_standard_good, binds the views and renders State once. The photo comes from a drawable
 * resource or, if there is none, from a URL loaded with Glide. A zero id, color, gravity or size
 * leaves the layout default, missing text hides its view, and each button appears only with both a
 * label and a listener.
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;

public class StandardDialog3 extends Dialog {
    // Dialog content and bound views, applied to the layout once it is created
    private class State {
        /**
         * Params.applyTo sets the content fields before the dialog is shown, and bindViews sets
         * the view fields; render reads both.
         */
        public String title = "";
        public int topImageRes = 0;
        public int closeImageRes = 0;
        public View.OnClickListener closeListener = null;
        /**
         * A positive drawable id takes priority over photoUrl.
         */
        public int photoRes = 0;
        /**
         * Loaded only when photoRes is 0 or less and this string is non-empty.
         */
        public String photoUrl = "";
        public String message = "";
        public Spanned messageSpanned;
        public int messageGravity;
        public int messageColor;
        public int messageTextSize;
        public String content = "";
        public Spanned contentSpanned;
        public int contentGravity;
        public int contentColor;
        public int contentTextSize;
        /**
         * The description has only a Spanned form; null hides its view.
         */
        public Spanned describe;
        public int describeGravity;
        public int describeColor;
        public int describeTextSize;
        public String leftText = "";
        public int leftColor;
        public int leftBackground;
        public View.OnClickListener leftListener = null;
        public String rightText = "";
        public int rightColor;
        public int rightBackground;
        public View.OnClickListener rightListener = null;
        private FrameLayout titleFrame = null;
        private TextView titleView = null;
        private ImageView topImageView = null;
        private ImageView closeImageView = null;
        private ImageView photoView = null;
        private TextView messageView = null;
        private TextView contentView = null;
        private TextView describeView = null;
        private TextView leftView = null;
        private View centerView = null;
        private TextView rightView = null;
        /**
         * Drives both cancel flags; false keeps the dialog open on the back key and on outside
         * taps.
         */
        private boolean cancelable = false;

        /**
         * One pass from State to views, run once from bindViews; the null checks let a layout
         * leave out any block.
         */
        private void render(Context context) {
            if(titleView != null) {
                titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
                titleView.setText(title);
            }
            if(topImageView != null) {
                if(topImageRes > 0) {
                    topImageView.setImageResource(topImageRes);
                }
            }
            // The icon is set before the visibility check, so a custom close icon is applied even
            // while the view stays hidden.
            if(closeImageView != null) {
                if(closeImageRes > 0) {
                    closeImageView.setImageResource(closeImageRes);
                }
                // Visible only with a listener; the listener, null or not, is attached directly.
                closeImageView.setVisibility(closeListener == null ? View.GONE : View.VISIBLE);
                closeImageView.setOnClickListener(closeListener);
            }
            if(photoView != null) {
                // The resource comes first: with a positive photoRes and a URL both set, only the
                // resource is used, and with neither the layout's own image stays.
                if (photoRes > 0) {
                    photoView.setImageResource(photoRes);
                }else if(!TextUtils.isEmpty(photoUrl)) {
                    // Glide fetches the URL asynchronously into photoView and shows the rounded
                    // placeholder shape meanwhile; DiskCacheStrategy.RESOURCE keeps the decoded,
                    // transformed image on disk rather than the source data.
                    GlideImageLoader.with(context).load(photoUrl).apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(R.drawable.shape_round_f5f5f5_radius8)
                    ).into(photoView);
                }
            }

            if (messageView != null) {
                // Visibility and text use the same test: the view is hidden only when the string
                // is empty or null and no Spanned is set, and a non-null Spanned wins over the
                // string.
                messageView.setVisibility(TextUtils.isEmpty(message) && messageSpanned == null ? View.GONE : View.VISIBLE);
                if(!TextUtils.isEmpty(message) || messageSpanned != null) {
                    messageView.setText(messageSpanned == null ? message : messageSpanned);
                    if (messageGravity > 0) {
                        messageView.setGravity(messageGravity);
                    }
                    // Resolved as a color resource id through the context; 0 keeps the layout's
                    // color.
                    if(messageColor > 0 && context != null) {
                        messageView.setTextColor(context.getResources().getColor(messageColor));
                    }
                    if(messageTextSize > 0) {
                        // The value is in sp, so 14 renders as 14sp scaled by the system font
                        // setting.
                        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
                    }
                }
            }

            if (contentView != null) {
                // Same rules as the message: hidden when both forms are missing, with the Spanned
                // shown when present.
                contentView.setVisibility(TextUtils.isEmpty(content) && contentSpanned == null ? View.GONE : View.VISIBLE);
                if(!TextUtils.isEmpty(content) || contentSpanned != null) {
                    contentView.setText(contentSpanned == null ? content : contentSpanned);
                    if (contentGravity > 0) {
                        contentView.setGravity(contentGravity);
                    }
                    if(contentColor > 0 && context != null) {
                        contentView.setTextColor(context.getResources().getColor(contentColor));
                    }
                    if(contentTextSize > 0) {
                        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
                    }
                }
            }

            if (describeView != null) {
                // Only null hides the description; an empty Spanned still shows the view.
                describeView.setVisibility(describe == null ? View.GONE : View.VISIBLE);
                if(describe != null) {
                    describeView.setText(describe);
                    if (describeGravity > 0) {
                        describeView.setGravity(describeGravity);
                    }
                    if(describeColor > 0 && context != null) {
                        describeView.setTextColor(context.getResources().getColor(describeColor));
                    }
                    if(describeTextSize > 0) {
                        describeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, describeTextSize);
                    }
                }
            }
            if (centerView != null) {
                // The divider shows only when both buttons have text and a listener.
                centerView.setVisibility((TextUtils.isEmpty(leftText) || leftListener == null
                        || TextUtils.isEmpty(rightText) || rightListener == null) ? View.GONE : View.VISIBLE);
            }

            if(leftView != null) {
                // Styling runs before the visibility decision, so it also reaches a button that is
                // then hidden.
                if(leftBackground > 0) {
                    leftView.setBackgroundResource(leftBackground);
                }
                if(leftColor > 0 && context != null) {
                    leftView.setTextColor(context.getResources().getColor(leftColor));
                }
                // Text and listener are applied only together; if either is missing the button is
                // hidden, otherwise its visibility is left to the layout.
                if (!TextUtils.isEmpty(leftText) && leftListener != null) {
                    leftView.setText(leftText);
                    leftView.setOnClickListener(leftListener);
                } else {
                    leftView.setVisibility(View.GONE);
                }
            }
            if(rightView != null) {
                if(rightBackground > 0) {
                    rightView.setBackgroundResource(rightBackground);
                }
                if(rightColor > 0 && context != null) {
                    rightView.setTextColor(context.getResources().getColor(rightColor));
                }
                if (!TextUtils.isEmpty(rightText) && rightListener != null) {
                    rightView.setText(rightText);
                    rightView.setOnClickListener(rightListener);
                } else {
                    rightView.setVisibility(View.GONE);
                }
            }
            // Cancelability is set at render time, inside onCreate, so the Builder's flag takes
            // effect when the dialog is first shown.
            StandardDialog3.this.setCanceledOnTouchOutside(cancelable);
            StandardDialog3.this.setCancelable(cancelable);
        }
    }

    /**
     * Created in the constructor so it exists before onCreate; Builder.show fills it in between.
     */
    private State state = null;

    public StandardDialog3(Context context) {
        super(context, R.style.base_dialog);
        state = new State();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before bindViews, because findViewById searches the content
        // view.
        setContentView(R.layout.dialog_standard_good);
        bindViews();
    }

    private void bindViews() {
        state.titleFrame = (FrameLayout)findViewById(R.id.title_frame);
        state.titleView = (TextView) findViewById(R.id.title_text);
        // The top image is looked up by title_image and receives the Builder's iconRes.
        state.topImageView = (ImageView)findViewById(R.id.title_image);

        state.closeImageView = (ImageView) findViewById(R.id.close_image);
        state.photoView = (ImageView) findViewById(R.id.photo_image);

        state.messageView = (TextView) findViewById(R.id.message_text);
        state.contentView = (TextView) findViewById(R.id.content_text);
        state.describeView = (TextView)findViewById(R.id.describe_text);

        state.leftView = (TextView)findViewById(R.id.menu_left_text);
        state.centerView = findViewById(R.id.menu_center_view);
        state.rightView = (TextView) findViewById(R.id.menu_right_text);
        // Renders exactly once per dialog; nothing re-renders after this call.
        state.render(getContext());
    }

    /**
     * Collects settings before any dialog exists and keeps the shown dialog so button listeners
     * can close it with dismiss().
     */
    public static class Builder {
        private Params params = null;
        private StandardDialog3 dialog = null;

        public Builder(Context context) {
            params = new Params(context);
        }

        /**
         * Order matters: applyTo must fill State before dialog.show(), because show triggers
         * onCreate and the only render. Calling show again builds a fresh dialog and drops the
         * reference to the earlier one.
         */
        public StandardDialog3 show() {
            dialog = new StandardDialog3(params.context);
            params.applyTo(dialog.state);
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            // Repeated calls do nothing once the reference is cleared or the dialog is no longer
            // showing.
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }

        /**
         * The Builder's copy of the settings, plus the Context the dialog is built with; iconRes
         * here becomes State.topImageRes.
         */
        private static class Params {
            public String title = "";
            public int iconRes = 0;
            public int closeImageRes = 0;
            public View.OnClickListener closeListener = null;
            public int photoRes = 0;
            public String photoUrl = "";
            public String message = "";
            public Spanned messageSpanned;
            public int messageGravity;
            public int messageColor;
            public int messageTextSize;
            public String content = "";
            public Spanned contentSpanned;
            public int contentGravity;
            public int contentColor;
            public int contentTextSize;
            public Spanned describe;
            public int describeGravity;
            public int describeColor;
            public int describeTextSize;
            public String leftText = "";
            public int leftColor = 0;
            public int leftBackground = 0;
            public View.OnClickListener leftListener = null;
            public String rightText = "";
            public int rightColor = 0;
            public int rightBackground = 0;
            public View.OnClickListener rightListener = null;
            public Context context = null;
            public boolean cancelable = false;

            public Params(Context context) {
                this.context = context;
            }

            public void applyTo(State state) {
                state.title = title;
                // The field names differ here: the Builder's icon setting feeds the top image
                // view.
                state.topImageRes = iconRes;
                state.closeImageRes = closeImageRes;
                state.closeListener = closeListener;
                state.photoRes = photoRes;
                // Both photo fields are copied, and render decides which one is used.
                state.photoUrl = photoUrl;
                state.message = message;
                state.messageSpanned = messageSpanned;
                state.messageGravity = messageGravity;
                state.messageColor = messageColor;
                state.messageTextSize = messageTextSize;
                state.content = content;
                state.contentSpanned = contentSpanned;
                state.contentGravity = contentGravity;
                state.contentColor = contentColor;
                state.contentTextSize = contentTextSize;
                state.describe = describe;
                state.describeGravity = describeGravity;
                state.describeColor = describeColor;
                state.describeTextSize = describeTextSize;
                state.leftText = leftText;
                state.leftColor = leftColor;
                state.leftBackground = leftBackground;
                state.leftListener = leftListener;
                state.rightText = rightText;
                state.rightColor = rightColor;
                state.rightBackground = rightBackground;
                state.rightListener = rightListener;
                state.cancelable = cancelable;
            }
        }

        public Builder setCloseImage(int closeImageRes) {
            this.params.closeImageRes = closeImageRes;
            return this;
        }

        public Builder setMessage(String message) {
            this.params.message = message;
            return this;
        }

        /**
         * Used only when no positive photoRes is set.
         */
        public Builder setPhotoUrl(String photoUrl) {
            this.params.photoUrl = photoUrl;
            return this;
        }

        public Builder setTitle(String title) {
            this.params.title = title;
            return this;
        }

        /**
         * Takes a color resource id, which is resolved only if a description is set.
         */
        public Builder setDescribeColor(int describeColor) {
            this.params.describeColor = describeColor;
            return this;
        }

        public Builder setDescribeGravity(int describeGravity) {
            this.params.describeGravity = describeGravity;
            return this;
        }

        public Builder setDescribeTextSize(int describeTextSize) {
            this.params.describeTextSize = describeTextSize;
            return this;
        }

        public Builder setLeftColor(int leftColor) {
            this.params.leftColor = leftColor;
            return this;
        }

        public Builder setLeftBackground(int leftBackground) {
            this.params.leftBackground = leftBackground;
            return this;
        }

        public Builder setMessageColor(int messageColor) {
            this.params.messageColor = messageColor;
            return this;
        }

        public Builder setMessageGravity(int messageGravity) {
            this.params.messageGravity = messageGravity;
            return this;
        }

        public Builder setMessageTextSize(int messageTextSize) {
            this.params.messageTextSize = messageTextSize;
            return this;
        }

        /**
         * Takes precedence over any photo URL.
         */
        public Builder setPhotoRes(int photoRes) {
            this.params.photoRes = photoRes;
            return this;
        }

        public Builder setRightColor(int rightColor) {
            this.params.rightColor = rightColor;
            return this;
        }

        public Builder setRightBackground(int rightBackground) {
            this.params.rightBackground = rightBackground;
            return this;
        }

        /**
         * Sets the image for the top image view; 0 keeps the layout's image.
         */
        public Builder setIconRes(int iconRes) {
            this.params.iconRes = iconRes;
            return this;
        }

        public Builder setContent(String content) {
            this.params.content = content;
            return this;
        }

        public Builder setContentColor(int contentColor) {
            this.params.contentColor = contentColor;
            return this;
        }

        /**
         * Overrides the plain-string message whenever it is non-null.
         */
        public Builder setMessage(Spanned message) {
            this.params.messageSpanned = message;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.params.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setContent(Spanned content) {
            this.params.contentSpanned = content;
            return this;
        }

        /**
         * The only way to show the description; passing null hides it.
         */
        public Builder setDescribe(Spanned describe) {
            this.params.describe = describe;
            return this;
        }

        public Builder setContentGravity(int contentGravity) {
            this.params.contentGravity = contentGravity;
            return this;
        }

        /**
         * Also makes the close image visible; without a listener the close image stays hidden.
         */
        public Builder setCloseListener(View.OnClickListener closeListener) {
            this.params.closeListener = closeListener;
            return this;
        }

        /**
         * One flag covers both the back key and outside taps.
         */
        public Builder setCancelable(boolean cancelable) {
            this.params.cancelable = cancelable;
            return this;
        }

        /**
         * Clicks go straight to the listener with the button view, and nothing dismisses the
         * dialog for you, so use Builder.dismiss inside it.
         */
        public Builder setRightButton(String text, View.OnClickListener listener) {
            this.params.rightText = text;
            this.params.rightListener = listener;
            return this;
        }

        /**
         * Both the divider and this button depend on a non-empty text and a non-null listener.
         */
        public Builder setLeftButton(String text, View.OnClickListener listener) {
            this.params.leftText = text;
            this.params.leftListener = listener;
            return this;
        }
    }
}
