/*
 * Shows a full-screen notice with an image, a title, optional message and content lines, and up to
 * two buttons. Callers set it up through setters after construction. Each button calls its
 * DialogInterface listener with which set to 0, or dismisses the dialog when no listener is set.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrifen.base.util.DialogWindowUtils;
import com.cyrifen.show.R;

public class NoticeDialog extends Dialog {

    DialogInterface.OnClickListener cancelListener;
    DialogInterface.OnClickListener commitListener;
    private FrameLayout frame = null;
    private ImageView topImage = null;
    private TextView titleText = null;
    private TextView messageText = null;
    private TextView contentText = null;
    private TextView cancelButton = null;
    private TextView commitButton = null;

    public NoticeDialog(Context context) {
        this(context, 0);
    }

    private void initViews() {
        setContentView(R.layout.dialog_notice);
        // Back presses and outside taps do not close the notice; only a button or a dismiss() call
        // does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        frame = (FrameLayout) findViewById(R.id.notice_frame);
        topImage = (ImageView) findViewById(R.id.notice_top_image);
        titleText = (TextView) findViewById(R.id.notice_title_text);
        messageText = (TextView) findViewById(R.id.notice_message_text);
        contentText = (TextView) findViewById(R.id.notice_content_text);
        cancelButton = (TextView) findViewById(R.id.menu_cancel_text);
        commitButton = (TextView) findViewById(R.id.menu_commit_text);

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is set the dialog is not dismissed here; the listener must call
                // dismiss() on the dialog it receives.
                if(null != commitListener) {
                    commitListener.onClick(NoticeDialog.this, 0);
                } else {
                    dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != cancelListener) {
                    cancelListener.onClick(NoticeDialog.this, 0);
                } else {
                    dismiss();
                }
            }
        });
    }

    public String getTitle(){
        return titleText.getText().toString();
    }

    public void setTitleText(int resId) {
        titleText.setText(getContext().getString(resId));
    }

    public void setTopImage(int resId) {
        topImage.setImageResource(resId);
    }

    @Override
    public void show() {
        // Window setup from DialogWindowUtils is split around super.show(): one call before
        // showing and two after.
        DialogWindowUtils.beforeShow(getWindow());

        super.show();

        DialogWindowUtils.afterShow(getWindow());

        DialogWindowUtils.completeShow(getWindow());
    }

    public NoticeDialog(Context context, int theme) {
        super(context, R.style.DialogStyle);
        initViews();
    }

    public void setContentText(int resId){
        // A resource id of 0 or less hides the line and leaves its old text; a positive id shows
        // the line with that string.
        contentText.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        if (resId > 0) {
            contentText.setText(getContext().getString(resId));
        }
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setContentText(String content){
        // Unlike the int overload, this sets the text even when empty, so a null or empty string
        // both hides the view and clears it.
        contentText.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        contentText.setText(content);
    }

    public void setButtonsVisible(boolean isCommit, boolean isCancel) {
        // Each flag shows or hides one button on its own; hiding both leaves no button that closes
        // the notice.
        commitButton.setVisibility((isCommit) ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility((isCancel) ? View.VISIBLE : View.GONE);
    }

    /**
     * A null listener makes this button simply dismiss.
     */
    public void setCancelButton(String title, DialogInterface.OnClickListener listener){
        cancelButton.setText(title);
        this.cancelListener = listener;
    }

    public void setMessageText(int resId){
        messageText.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
        if (resId > 0) {
            messageText.setText(getContext().getString(resId));
        }
    }

    public void setMessageText(String msgText){
        messageText.setVisibility(TextUtils.isEmpty(msgText) ? View.GONE : View.VISIBLE);
        messageText.setText(msgText);
    }

    public void setCommitButton(String title, DialogInterface.OnClickListener listener){
        commitButton.setText(title);
        this.commitListener = listener;
    }
}
