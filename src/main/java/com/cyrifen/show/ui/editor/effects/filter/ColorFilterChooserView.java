/*
 * Shows a horizontal list of color filters in which a tap selects a filter at once, by posting
 * ColorFilterSelectEvent with the effect and its list position. The none header clears the
 * adapter's selection, the revoke header is hidden, and the view reports no trim support and no
 * animation.
 */
package com.cyrifen.show.ui.editor.effects.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.aliyun.effects.control.EffectInfo;
import com.cyrifen.aliyun.effects.control.OnEffectClickListener;
import com.cyrifen.aliyun.event.EffectEventHub;
import com.cyrifen.aliyun.event.message.ColorFilterSelectEvent;
import com.cyrifen.aliyun.resource.EffectResources;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.show.R;

public class ColorFilterChooserView extends BaseChooser implements View.OnClickListener, OnEffectClickListener {

    private RecyclerView effectList;
    private FrameLayout noneFrame, revokeFrame;
    private TextView titleText;
    private LinearLayout rootLayout;//根布局
    private ColorFilterAdapter adapter;

    public ColorFilterChooserView(@NonNull Context context) {
        this(context, null);
    }

    public ColorFilterChooserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorFilterChooserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_aliyun_chooser_colorfilter_view, this);
        rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.header_title_text);
        titleText.setText(R.string.menu_effect_filter);
        noneFrame = (FrameLayout) findViewById(R.id.header_none_frame);
        revokeFrame = (FrameLayout) findViewById(R.id.header_revoke_frame);
        // Color filters have no undo here, so the revoke header stays hidden.
        revokeFrame.setVisibility(View.GONE);
        effectList = (RecyclerView) findViewById(R.id.effect_list_filter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        effectList.setLayoutManager(manager);
        // The adapter is built only once; if initView runs again, the existing adapter, its
        // listener and its selection are reused and the filter list is not reloaded.
        if (adapter == null) {
            adapter = new ColorFilterAdapter(getContext());
            adapter.setOnEffectClickListener(this);
            adapter.setData(EffectResources.getColorFilters(getContext()));
        }
        effectList.setAdapter(adapter);
        noneFrame.setOnClickListener(this);
    }

    @Override
    public boolean supportsTrim() {
        return false;
    }


    @Override
    public boolean isAnimated() {
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_none_frame:
                // Fast repeat taps are dropped first; after that only the adapter's selection is
                // cleared, and this view posts no event for it.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                if (adapter != null) {
                    adapter.clearSelection();
                }
                break;
        }
    }

    @Override
    public boolean onEffectClicked(EffectInfo effect, int position) {
        // Every tap posts the effect with its list position, the first item included, so selection
        // needs no press and release as in the animation chooser.
        ColorFilterSelectEvent.Builder builder = new ColorFilterSelectEvent.Builder().effect(effect);
        builder.index(position);
        EffectEventHub.getInstance().post(builder.build());
        // Returns true for every tap, where the animation chooser returns false.
        return true;
    }
}
