/*
 * Shows a full-screen confirmation dialog that the user cannot dismiss, with an image, title,
 * message, scrollable content, and commit and cancel buttons. Each text setter shows its view only
 * when the string is non-empty, or when the resource id is positive, and hides it otherwise. A
 * button click goes to the matching listener with this dialog and 0. When no listener is set, the
 * click simply dismisses.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrifen.base.util.DialogWindowHelper;
import com.cyrifen.show.R;

public class StandardDialog2 extends Dialog {
    private Context context;
    private ImageView imageView;
    private TextView titleView;
    private TextView messageView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView commitButton;

    DialogInterface.OnClickListener cancelListener;
    DialogInterface.OnClickListener commitListener;

    public StandardDialog2(Context context) {
        this(context, 0);
    }

    public StandardDialog2(Context context, int themeResId) {
        super(context, R.style.DialogStyle);
        init(context);
    }

    @Override
    public void show() {
        DialogWindowHelper.beforeShow(getWindow());
        super.show();
        DialogWindowHelper.afterShow(getWindow());
        DialogWindowHelper.finishShow(getWindow());
    }

    private void init(Context context){
        this.context = context;
        setContentView(R.layout.dialog_standard);
        // Back presses and outside touches are ignored, so the two buttons are the only way this
        // class closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

        imageView = (ImageView) findViewById(R.id.dialog_top_image);
        titleView = (TextView) findViewById(R.id.dialog_title_text);
        messageView = (TextView) findViewById(R.id.dialog_message_text);
        contentView = (TextView) findViewById(R.id.dialog_content_text);

        cancelButton = (TextView) findViewById(R.id.menu_cancel_text);
        commitButton = (TextView) findViewById(R.id.menu_commit_text);

        // Lets long content scroll inside the text view.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // With a listener set the dialog is not dismissed automatically; the listener has to call
        // dismiss. Both buttons pass 0 as the second argument, so a listener shared by both cannot
        // tell them apart by that value.
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != commitListener) {
                    commitListener.onClick(StandardDialog2.this, 0);
                } else {
                    dismiss();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != cancelListener) {
                    cancelListener.onClick(StandardDialog2.this, 0);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setImage(int resId){
        imageView.setImageResource(resId);
    }

    /**
     * A null or empty title hides the view and leaves its old text in place.
     */
    public void setTitle(String title){
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Any id of zero or below hides the title, so 0 can be passed to mean "no title".
     */
    public void setTitleRes(int title){
        titleView.setVisibility(title > 0 ? View.VISIBLE : View.GONE);
        if (title > 0) {
            titleView.setText(getContext().getString(title));
        }
    }

    public void setMessage(String message){
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    public void setMessageRes(int message){
        messageView.setVisibility(message > 0 ? View.VISIBLE : View.GONE);
        if (message > 0) {
            messageView.setText(getContext().getString(message));
        }
    }

    /**
     * With the scrolling movement method set in init, long content scrolls inside the view.
     */
    public void setContent(String content){
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    public void setContentRes(int content){
        contentView.setVisibility(content > 0 ? View.VISIBLE : View.GONE);
        if (content > 0) {
            contentView.setText(getContext().getString(content));
        }
    }

    /**
     * The text is set even when it is empty. A hidden button still keeps its listener. Passing a
     * null listener restores the default dismiss on click.
     */
    public void setCommitButton(String text, final DialogInterface.OnClickListener listener){
        commitButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        commitButton.setText(text);
        this.commitListener = listener;
    }

    /**
     * Works like setCommitButton: empty text hides the button, and a null listener makes a click
     * just dismiss.
     */
    public void setCancelButton(String text, final DialogInterface.OnClickListener listener){
        cancelButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        cancelButton.setText(text);
        this.cancelListener = listener;
    }
}
