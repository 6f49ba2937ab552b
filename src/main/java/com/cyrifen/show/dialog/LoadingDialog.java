/*
 * Full-screen modal loading dialog built from the dialog_loading layout. It shows one text line
 * that can hold a message, optionally followed by a percentage. Neither outside touches nor key-up
 * events close it, so the dialog stays until code calls dismiss. Showing it is wrapped in
 * WindowHelper calls made before and after the platform show.
 */
package com.cyrifen.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrifen.base.util.WindowHelper;
import com.cyrifen.show.R;

/**
 *
 * 加载中Dialog
 *
 */
public class LoadingDialog extends Dialog {
    Context context;
    ProgressBar progressBar;
    ImageView loadingImage;
    TextView loadingText;
    /**
     * Holds the last setMessage text so setProgress can rebuild the line. It starts as an empty
     * string, not null.
     */
    String message = "";

    public LoadingDialog(Context context, int theme) {
        super(context, R.style.AlertDialogStyle);
        this.progressBar = null;
        this.loadingImage = null;
        this.loadingText = null;
        // init runs after the superclass constructor, so the window exists and the view fields it
        // sets replace the nulls assigned just above.
        init(context);
    }

    public LoadingDialog(Context context) {
        this(context, R.style.AlertDialogStyle);
    }

    private void init(Context context) {
        this.context = context;
        this.setContentView(R.layout.dialog_loading);
        // Touches outside the content do not cancel the dialog. Together with onKeyUp below, only
        // code can close it.
        this.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        // Window attributes are set after setContentView and stretched to MATCH_PARENT both ways,
        // so the dialog window covers the screen.
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(windowParams);

        this.progressBar = findViewById(R.id.loading_progressBar);
        this.loadingImage = findViewById(R.id.loading_image);
        this.loadingText = findViewById(R.id.loading_text);
    }

    public void setLoadingText(String text) {
        // Each call makes the text visible again, even when the text is empty.
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText(text);
    }

    public void setMessage(String text) {
        message = text;
        setLoadingText(text);
    }

    /**
     * Shows progress (0-100) as a percentage after the last setMessage text; a negative value
     * shows the message alone.
     */
    public void setProgress(int progress) {
        // The percentage is appended to the stored message. With no message set, setProgress(40)
        // shows " 40%" with a leading space, which getLoadingText trims away.
        setLoadingText(progress < 0 ? message : message + " " + progress + "%");
    }

    public String getLoadingText() {
        // The text is trimmed, so the value read back can differ from what was set by outer
        // spaces.
        return loadingText.getText().toString().trim();
    }

    public void applyTransparentStyle() {
        // The layout must contain vContent, or findViewById returns null and this line throws.
        findViewById(R.id.vContent).setBackgroundResource(R.color.transparent);
        loadingText.setTextColor(getContext().getResources().getColor(R.color.color7a7a7a));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // WindowHelper.beforeShow must run before super.show; afterShow and then finishShow run
        // after it, in that order.
        WindowHelper.beforeShow(this.getWindow());
        super.show();
        WindowHelper.afterShow(this.getWindow());
        WindowHelper.finishShow(this.getWindow());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up event is consumed, including Back, whose default handling in Dialog happens
        // on key-up. So no key closes the dialog.
        return true;//拦截按键；
    }
}
