/*
 * Shows a confirmation dialog with a top image, a title, an optional message and content text, and
 * two text buttons, using the dialog_confirm layout and the floag_dialog style. Both constructors
 * run initView, which inflates the layout, stretches the window over the whole screen, looks up
 * the views and hides the message and content. Because the views already exist after construction,
 * the setters can run at any time, and each text setter also makes its view visible. Each button
 * calls its stored DialogInterface listener if one was given; otherwise it just dismisses the
 * dialog.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrifen.show.R;

public class ConfirmDialog extends Dialog {
    ImageView topImage = null;
    TextView titleText = null;
    TextView messageText = null;
    TextView contentText = null;
    TextView cancelText = null;
    TextView commitText = null;

    /**
     * Listeners for the two buttons; null means the button simply dismisses the dialog.
     */
    DialogInterface.OnClickListener commitListener;
    DialogInterface.OnClickListener cancelListener;

    public void setTopImage(int resId) {
        topImage.setImageResource(resId);
    }

    public String getTitleText() {
        return titleText.getText().toString();
    }

    /**
     * The view is also made visible, so a title set here shows even if the view was hidden before.
     */
    public void setTitleText(String text) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(text);
    }

    public void setTitleText(int resId) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getContext().getString(resId));
    }

    public void setMessage(String text) {
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(text);
    }

    public void setMessage(int resId) {
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(getContext().getString(resId));
    }

    public void setContent(String content) {
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(content);
    }

    public void setContent(int resId) {
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(getContext().getString(resId));
    }

    public ConfirmDialog(Context context) {
        // Every constructor ends up with the floag_dialog style, whatever theme value is passed.
        this(context, 0);
    }

    protected ConfirmDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, R.style.floag_dialog);
        initView(context);
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, R.style.floag_dialog);
        initView(context);
    }

    private void initView(Context context) {
        // Outside taps do not close the dialog, while the back key keeps Dialog's default
        // cancelable behaviour.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_confirm);

        // The window attributes are read, changed and written back so the dialog window covers the
        // full width and height.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        topImage = (ImageView) findViewById(R.id.top_image);
        titleText = (TextView) findViewById(R.id.title_text);
        messageText = (TextView) findViewById(R.id.message_text);
        contentText = (TextView) findViewById(R.id.content_text);

        cancelText = (TextView) findViewById(R.id.menu_cancel_text);
        commitText = (TextView) findViewById(R.id.menu_commit_text);

        // Message and content stay hidden until setMessage or setContent runs.
        messageText.setVisibility(View.GONE);
        contentText.setVisibility(View.GONE);

        commitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog stays open unless the listener dismisses it, and
                // the which argument passed is always 0.
                if(commitListener != null)
                    commitListener.onClick(ConfirmDialog.this, 0);
                else
                    dismiss();
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cancelListener != null)
                    cancelListener.onClick(ConfirmDialog.this, 0);
                else
                    dismiss();
            }
        });
    }

    /**
     * Replaces both the label and the listener; passing a null listener brings back the plain
     * dismiss behaviour.
     */
    public void setCancelButton(String text, DialogInterface.OnClickListener listener) {
        cancelText.setText(text);
        cancelListener = listener;
    }

    public void setCommitButton(String text, DialogInterface.OnClickListener listener) {
        commitText.setText(text);
        commitListener = listener;

    }
}
