/*
 * Shows a two-option sex picker over a backdrop and reports the result through OnSexListener.
 * Tapping the male or female text passes a fixed value with its localized label, and tapping the
 * backdrop reports a cancel. A tap that ClickThrottle sees within 500 ms of a previous one is
 * dropped, and nothing is reported while no listener is set.
 */
package com.cyrifen.show.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.show.R;

public class SelectionSexChooser extends BaseChooser implements View.OnClickListener {

    Context context;

    public interface OnSexListener {
        void onSexSelected(String sex, String label);
        void onCancel();
    }

    private FrameLayout rootFrame;
    private TextView maleText, femaleText;

    OnSexListener sexListener;

    public SelectionSexChooser(@NonNull Context context) {
        this(context, null);
    }

    @Override
    protected void init() {
        // Inflates layout_chooser_selection_sex into this view and routes the backdrop and both
        // options to onClick.
        this.context = getContext();
        LayoutInflater.from(context)
                .inflate(R.layout.layout_chooser_selection_sex, this);

        rootFrame = findViewById(R.id.rootFrame);
        maleText = findViewById(R.id.menu_male_text);
        femaleText = findViewById(R.id.menu_female_text);

        rootFrame.setOnClickListener(this);
        maleText.setOnClickListener(this);
        femaleText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_male_text:if (ClickThrottle.isFastClick(500))return;
                if (sexListener != null) {
                    // The first argument is the fixed value "男" or "女" for the caller to store or
                    // compare; the second is the label from string resources, meant for display.
                    sexListener.onSexSelected("男", context.getString(R.string.text_userinfo_sex_male));
                }
                break;
            case R.id.menu_female_text:if (ClickThrottle.isFastClick(500))return;
                if (sexListener != null) {
                    sexListener.onSexSelected("女", context.getString(R.string.text_userinfo_sex_female));
                }
                break;
            // The option texts handle their own clicks, so only taps outside them reach rootFrame
            // and are reported as a cancel.
            case R.id.rootFrame:if (ClickThrottle.isFastClick(500))return;
                if (sexListener != null) {
                    sexListener.onCancel();
                }
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null silences every callback, since each one is
     * null-checked.
     */
    public void setOnSexListener(OnSexListener l) {
        sexListener = l;
    }


    public SelectionSexChooser(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectionSexChooser(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isPlayerZoomNeeded() {
        return false;
    }

    @Override
    public boolean isHostPaddingNeeded() {
        return false;
    }
}
