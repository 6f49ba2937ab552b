package com.cyrifen.show.widget.label;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of small text labels (goods tags); the adapter gives each label its text and background.
 */
public class LabelGroup extends LinearLayout {

    /**
     * Text and background of one label. Callers implement one of the spellings; each falls
     * through to the next one.
     */
    public interface LabelAdapter<T> {
        default CharSequence getText(TextView label, int position, T data) { return styleText(label, position, data); }

        default CharSequence styleText(TextView label, int position, T data) { return getLabelText(label, position, data); }

        default CharSequence getLabelText(TextView label, int position, T data) { return String.valueOf(data); }

        default Drawable getBackground(TextView label, int position, T data, Drawable background) { return buildBackground(label, position, data, background); }

        default Drawable buildBackground(TextView label, int position, T data, Drawable background) { return getLabelBackground(label, position, data, background); }

        default Drawable getLabelBackground(TextView label, int position, T data, Drawable background) { return background; }
    }

    public LabelGroup(Context context) {
        this(context, null);
    }

    public LabelGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public <T> void setLabels(List<T> labels, LabelAdapter<T> adapter) {
        removeAllViews();
        if (labels == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (4 * density), padV = (int) (1 * density);
        for (int i = 0; i < labels.size(); i++) {
            TextView label = new TextView(getContext());
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            label.setTextColor(Color.GRAY);
            label.setPadding(padH, padV, padH, padV);
            label.setText(adapter.getText(label, i, labels.get(i)));
            Drawable background = LabelStyleBuilder.builder().radius(4 * density).stroke((int) Math.max(1, density / 2), Color.GRAY).build();
            label.setBackground(adapter.getBackground(label, i, labels.get(i), background));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = padH;
            addView(label, params);
        }
    }
}
