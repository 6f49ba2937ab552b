/*
 * Shows a horizontal strip of effects from a list the adapter owns, together with a selection mode
 * that decides how a selected effect is drawn. replaceEffects and mergeEffects load data and set
 * the mode. A tap marks one effect as selected through selectEffect and then tells the
 * EffectSelectListener. Selection lives in each EffectData's selected flag (1 or 0), which
 * onBindViewHolder reads on every rebind.
 */
package com.cyrifen.show.ui.unity.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.common.entity.EffectData;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.util2.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 特效数据适配器
 */

public class UnityEffectAdapter extends RecyclerView.Adapter<UnityEffectAdapter.EffectHolder> {

    /**
     * Only MODE_SINGLE changes how rows are bound. Every other value, including MODE_MULTI through
     * MODE_SIX, draws selection as a selected frame with the state image hidden.
     */
    public static final int MODE_SINGLE = 1;

    public static final int MODE_MULTI = 2;

    public static final int MODE_THREE = 3;

    public static final int MODE_FOUR = 4;

    public static final int MODE_FIVE = 5;

    public static final int MODE_SIX = 6;

    /** 选中模式 */
    int selectionMode;

    /**
     * Made once from the constructor's context and reused for every holder.
     */
    LayoutInflater inflater;

    /** 上下文 */
    private Context context;

    /** 特效数据 */
    private List<EffectData> effects = new ArrayList<>();

    /** 特效选中监听器 */
    private EffectSelectListener selectListener;


    public UnityEffectAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * 整体替换显示的特效数据
     * @param selectionMode 选中模式
     * @param newEffects    新的特效数据
     */
    public void replaceEffects(int selectionMode, List<EffectData> newEffects) {
        // A null list is ignored and leaves both the data and the mode as they were. An empty list
        // clears the strip.
        if(newEffects == null) return;

        // The mode is stored before the notify, so the rebind already uses it.
        this.selectionMode = selectionMode;
        this.effects.clear();
        this.effects.addAll(newEffects);
        notifyDataSetChanged();
    }


    /**
     * 合并特效数据。去重，并剔除不存在的特效
     * @param selectionMode 选中模式
     * @param newEffects    新的特效数据
     */
    public void mergeEffects(int selectionMode, List<EffectData> newEffects) {
        if(newEffects == null) return;

        this.selectionMode = selectionMode;
        // Removals are gathered first, because removing from effects inside its own for-each loop
        // would throw ConcurrentModificationException.
        ArrayList<EffectData> removeList = new ArrayList<>();
        for (EffectData curEffect : effects) {
            // Membership uses EffectData.equals, so what counts as the same effect depends on that
            // method.
            if(!newEffects.contains(curEffect)) {
                removeList.add(curEffect);
            }
        }
        effects.removeAll(removeList);
        // For example, current [A,B,C] and new [C,D,A] first become [A,C] after B is removed, then
        // [A,C,D] after D is added. Survivors keep their old order and new effects go at the end.
        for (EffectData newEffect : newEffects) {
            if (!this.effects.contains(newEffect)) {
                // Effects already present stay as their existing instances, so their selected
                // flags carry over. Incoming equal instances are dropped.
                effects.add(newEffect);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the live list. Changing it directly needs a notify call to show on screen.
     */
    public List<EffectData> getEffects() {
        return effects;
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    /**
     * 设置特效选中监听
     * @param listener  监听器
     */
    public void setOnEffectSelectListener(EffectSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public EffectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EffectHolder(inflater.inflate(R.layout.item_filter_motion, parent, false));
    }

    @Override
    public void onBindViewHolder(EffectHolder holder, int position) {
        // The left line shows only on the first item, the centre line on all others, and the right
        // line on the last item. A single-item list shows both the left and right lines.
        holder.leftLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.centerLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.rightLine.setVisibility(position == (effects.size() - 1)
                ? View.VISIBLE : View.GONE);
        final EffectData effect = effects.get(position);
        // In single mode the frame is never highlighted, and the state image marks the selected
        // effect instead.
        if (selectionMode == MODE_SINGLE) {
            holder.filterFrame.setSelected(false);
            holder.stateImage.setVisibility(effect.getSelected() == 1 ? View.VISIBLE : View.GONE);
        } else {
            holder.filterFrame.setSelected(effect.getSelected() == 1);
            holder.stateImage.setVisibility(View.GONE);
        }
        holder.filterText.setText(LanguageUtils.getLocalizedLabel(context, effect.getName()));
        GlideImageLoader.with(context).load(effect.getUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.image_none))
                .into(holder.filterImage);
        holder.filterFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on a tap unless a listener is set, and that includes selection.
                if (selectListener != null) {
                    // Selection is updated first, so the listener sees the flags already changed.
                    selectEffect(effect);
                    selectListener.onEffectSelected(selectionMode, effect);
                }
            }
        });
    }

    /**
     * 选中特效
     * @param effect    特效
     */
    public void selectEffect(EffectData effect) {
        // Every entry whose id matches is set to 1 and all others to 0. If the effect is not in
        // the list, every entry ends up at 0.
        for (EffectData curEffect : effects) {
            curEffect.setSelected(effect.getId() == curEffect.getId() ? 1 : 0);
        }
        notifyDataSetChanged();
    }

    /**
     * 特效选择监听器
     */
    public interface EffectSelectListener {
        void onEffectSelected(int mode, EffectData effect);
    }

    class EffectHolder extends RecyclerView.ViewHolder {

        private View leftLine;

        private View centerLine;

        private View rightLine;

        private FrameLayout filterFrame;

        private ImageView filterImage;

        private ImageView stateImage;

        private TextView filterText;

        public EffectHolder(View itemView) {
            super(itemView);

            leftLine = itemView.findViewById(R.id.left_line_view);
            centerLine = itemView.findViewById(R.id.center_line_view);
            rightLine = itemView.findViewById(R.id.right_line_view);
            filterFrame = (FrameLayout) itemView.findViewById(R.id.filterFrame);
            filterImage = (ImageView) itemView.findViewById(R.id.filterImage);
            stateImage = (ImageView) itemView.findViewById(R.id.item_state_image);
            filterText = (TextView) itemView.findViewById(R.id.filterText);

        }
    }
}
