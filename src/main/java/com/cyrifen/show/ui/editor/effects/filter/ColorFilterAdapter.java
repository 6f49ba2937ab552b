package com.cyrifen.show.ui.editor.effects.filter;

import android.content.Context;

import com.cyrifen.aliyun.effects.control.EffectInfo;
import com.cyrifen.aliyun.effects.control.OnEffectChangeListener;
import com.cyrifen.aliyun.effects.control.OnEffectClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour filter list: the filter list of {@link FilterAdapter} fed with effects, reporting taps
 * to an {@link OnEffectClickListener}.
 */
public class ColorFilterAdapter extends FilterAdapter {

    public ColorFilterAdapter(Context context) {
        super(context);
    }

    public void setOnEffectClickListener(final OnEffectClickListener listener) {
        setEffectListener(new OnEffectChangeListener() {
            @Override
            public void onEffectChange(EffectInfo effect, int position) {
                listener.onEffectClicked(effect, position);
            }
        });
    }

    public void setData(List<EffectInfo> effects) {
        List<String> paths = new ArrayList<>();
        for (EffectInfo effect : effects) {
            paths.add(effect.getPath());
        }
        setFilterPaths(paths);
        notifyDataSetChanged();
    }
}
