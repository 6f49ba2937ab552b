package com.cyrifen.show.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.cyrifen.show.R;

/**
 * Tells the user a share failed (its upload did not finish) and offers to try again.
 */
public class ShareDialog extends Dialog {

    /** Try the share again. */
    public interface OnRetryListener {
        void onRetry();
    }

    private OnRetryListener retryListener;

    public ShareDialog(Context context) {
        super(context, R.style.LoadTipDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_failed);
        findViewById(R.id.share_failed_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.share_failed_retry).setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onRetry();
            } else {
                dismiss();
            }
        });
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
    }

    public void setConfirmListener(OnRetryListener listener) { setOnRetryListener(listener); }
}
