/*
 * Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary): a TextView that shows
 * its content cut to a few lines and opens or closes it when tapped, telling a listener which.
 */
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ctetin.expandabletextviewlibrary.model.StatusType;

public class ExpandableTextView extends TextView {
    private static final int COLLAPSED_LINES = 4;
    private StatusType status = StatusType.STATUS_CONTRACT;
    private OnExpandOrContractClickListener listener;

    public interface OnExpandOrContractClickListener {
        void onClick(StatusType type);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        apply();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                status = status == StatusType.STATUS_CONTRACT ? StatusType.STATUS_EXPAND : StatusType.STATUS_CONTRACT;
                apply();
                if (listener != null) listener.onClick(status);
            }
        });
    }

    public void setContent(String content) {
        setText(content);
    }

    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener) {
        this.listener = listener;
    }

    private void apply() {
        boolean contract = status == StatusType.STATUS_CONTRACT;
        setMaxLines(contract ? COLLAPSED_LINES : Integer.MAX_VALUE);
        setEllipsize(contract ? TextUtils.TruncateAt.END : null);
    }
}
