package com.cyrifen.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.common.entity.CustomLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of labels sliding up from the bottom, with an optional cancel row.
 */
public class MenuDialog extends Dialog {
    private MenuDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private boolean showCancel;
        private List<CustomLabel> labels = new ArrayList<>();
        private LabelClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
            return this;
        }

        public Builder setLabels(List<CustomLabel> labels) {
            this.labels = labels;
            return this;
        }

        public Builder setLabelClickListener(LabelClickListener listener) {
            this.listener = listener;
            return this;
        }

        public MenuDialog create() {
            final MenuDialog dialog = new MenuDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            RecyclerView list = new RecyclerView(context);
            list.setLayoutManager(new LinearLayoutManager(context));
            CustomListAdapter adapter = new CustomListAdapter(context, new ArrayList<>(labels));
            adapter.setListener(listener);
            list.setAdapter(adapter);
            root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (showCancel) {
                TextView cancel = new TextView(context);
                cancel.setText(android.R.string.cancel);
                cancel.setGravity(Gravity.CENTER);
                int pad = Math.round(14 * context.getResources().getDisplayMetrics().density);
                cancel.setPadding(pad, pad, pad, pad);
                cancel.setOnClickListener(v -> dialog.dismiss());
                root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
