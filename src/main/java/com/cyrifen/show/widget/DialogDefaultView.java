/*
 * An overlay layout that holds two panels, both hidden at start: a prompt dialog whose image,
 * texts and buttons are filled in for a DialogType, and a compose-loading panel with a title and a
 * percent progress. setDialogType fills in the dialog and shows or hides it, and remembers the
 * type. onClick reads that type to decide whether confirming should notify the DialogListener.
 * Both the cancel and confirm buttons then call setDialogType(null, false), which hides the dialog
 * and clears the type. The loading panel is driven separately through setComposeLoadingView,
 * setComposeProgress and setComposeTitle.
 */
package com.cyrifen.show.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrifen.show.R;
import com.cyrifen.show.ui.view.UnityLoadingView;

public class DialogDefaultView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = UnityLoadingView.class.getSimpleName();

    Context context;
    /**
     * The type from the last call to setDialogType. It is null after either dialog button is
     * tapped, and onClick only notifies the listener on confirm when it is not null.
     */
    DialogType dialogType;

    private FrameLayout dialogView;
    private LinearLayout contentView;
    private ImageView topImage;
    private TextView titleText;
    private TextView messageText;
    private TextView contentText;
    private TextView menuCancelText;
    private TextView menuCommitText;

    private FrameLayout loadingComposeView;
    private TextView loadingTitleText;
    private TextView loadingProgressText;
    private TextView loadingCancelText;

    public DialogDefaultView(Context context) {
        this(context, null);
    }

    public DialogDefaultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogDefaultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // attachToRoot is true, so the inflated views become children of this layout and findViews
        // can look them up from it.
        LayoutInflater.from(context).inflate(R.layout.layout_unity_dialog_view, this, true);
        findViews();
    }

    private void findViews() {
        dialogView = findViewById(R.id.default_dialog_view);
        contentView = findViewById(R.id.default_dialog_content_view);

        topImage = findViewById(R.id.default_top_image);
        titleText = findViewById(R.id.default_title_text);
        messageText = findViewById(R.id.default_message_text);
        contentText = findViewById(R.id.default_content_text);

        menuCancelText = findViewById(R.id.menu_cancel_text);
        menuCommitText = findViewById(R.id.menu_commit_text);

        loadingComposeView = findViewById(R.id.loading_compose_view);
        loadingTitleText = findViewById(R.id.loading_title_text);
        loadingProgressText = findViewById(R.id.loading_progress_text);
        loadingCancelText = findViewById(R.id.loading_cancel_text);

        // Both panels stay hidden until setDialogType or setComposeLoadingView shows them.
        dialogView.setVisibility(View.GONE);
        loadingComposeView.setVisibility(View.GONE);

        // No case in onClick matches the panel backgrounds, so taps on them do nothing. Because
        // they are now clickable, they take the touch and it does not reach the views underneath.
        dialogView.setOnClickListener(this);
        menuCancelText.setOnClickListener(this);
        menuCommitText.setOnClickListener(this);
        loadingComposeView.setOnClickListener(this);
        loadingCancelText.setOnClickListener(this);
    }

    public enum DialogType {
        Dialog_Min_Function,
        Dialog_Geji_Function,
        Dialog_Publish_Permissions,
    }

    /**
     * If the type is null or matches no branch, no content changes, and only isShow decides
     * visibility. For example, setDialogType(null, false) hides the dialog and keeps the last
     * texts.
     */
    public void setDialogType(DialogType type, boolean isShow) {
        dialogType = type;
        if (dialogType != null && dialogType == DialogType.Dialog_Min_Function) {
            topImage.setImageResource(R.mipmap.image_cat_walk);
            titleText.setText(context.getResources().getString(R.string.dialog_min_function_title));
            messageText.setVisibility(View.GONE);
            contentText.setText(context.getResources().getString(R.string.dialog_min_function_message));
            menuCancelText.setText(context.getResources().getString(R.string.menu_later_besides));
            menuCommitText.setText(context.getResources().getString(R.string.menu_to_open));
            menuCancelText.setVisibility(View.VISIBLE);
        } else if (dialogType != null && dialogType == DialogType.Dialog_Geji_Function) {
            topImage.setImageResource(R.mipmap.image_cat_walk);
            titleText.setText(context.getResources().getString(R.string.dialog_min_function_title));
            messageText.setVisibility(View.GONE);
            contentText.setText(context.getResources().getString(R.string.dialog_min_function_message));
            menuCancelText.setText(context.getResources().getString(R.string.menu_later_besides));
            menuCommitText.setText(context.getResources().getString(R.string.menu_to_open));
            menuCancelText.setVisibility(View.VISIBLE);
        } else if (dialogType != null && dialogType == DialogType.Dialog_Publish_Permissions) {
            topImage.setImageResource(R.mipmap.image_cat_sleep);
            titleText.setText(context.getResources().getString(R.string.permissions_none_publish_title));
            messageText.setVisibility(View.GONE);
            contentText.setText(context.getResources().getString(R.string.permissions_none_publish_message));
            // Hides the cancel button; the other types make it visible again.
            menuCancelText.setVisibility(View.GONE);
            menuCommitText.setText(context.getResources().getString(R.string.menu_got_it));
        }
        // Visibility is applied for every type, null included.
        dialogView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Each call hides the cancel text and the progress. Call this before setComposeProgress, or
     * the progress set earlier will be hidden again.
     */
    public void setComposeLoadingView(boolean isShow) {
        loadingComposeView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        loadingCancelText.setVisibility(View.GONE);
        loadingProgressText.setVisibility(View.GONE);
    }

    /**
     * Progress 45 shows "45%". Progress -1 hides the view, but its text is still set to "-1%". The
     * null check covers calls made before the views are found.
     */
    public void setComposeProgress(int progress) {
        if (loadingProgressText != null) {
            loadingProgressText.setVisibility(progress >= 0 ? VISIBLE : GONE);
            loadingProgressText.setText(progress + "%");
        }
    }

    public void setComposeTitle(String title) {
        loadingTitleText.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_cancel_text:
                // Cancel closes the dialog without calling the listener.
                setDialogType(null, false);
                break;
            case R.id.menu_commit_text:
                if (dialogType != null) {
                    // The listener gets the type before setDialogType clears it.
                    if (listener != null) listener.onConfirm(dialogType);
                    setDialogType(null, false);
                }
                break;
            case R.id.loading_cancel_text:

                break;
        }
    }

    private DialogListener listener;
    public interface DialogListener {
        void onDismiss();

        void onConfirm(DialogType dialogType);
    }

    public void setOnUnityDialogListener(DialogListener listener) {
        this.listener = listener;
    }
}
