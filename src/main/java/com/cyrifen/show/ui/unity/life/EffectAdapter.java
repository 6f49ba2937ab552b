/*
 * Shows a grid of effect entries (name, image, selection frame) and passes taps on them to an
 * OnMotionSelectedListener. The adapter keeps the list it was given and changes that same list in
 * updateEffects and setEffects, so the caller's list changes as well. Selection is an int flag on
 * each EffectData (1 means selected). setSelectedEffect writes the flag, and onBindViewHolder
 * reads it to draw the frame and the image alpha. Taps pass through ClickThrottle and are ignored
 * for entries whose isShow_run() is true.
 */
package com.cyrifen.show.ui.unity.life;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.common.widget.RectangleFrameLayout;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.EffectData;
import com.cyrifen.show.util2.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describle:
 * 道具动作效果列表适配器
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {


    //上下文
    private Context context;

    //道具动作数据列表
    private List<EffectData> effects;

    //布局解析器
    private LayoutInflater inflater;

    //监听器
    private OnMotionSelectedListener listener;

    public EffectAdapter(Context context, List<EffectData> effects) {
        this.context = context;
        // The list is stored by reference, not copied, and getEffects hands back this same object.
        this.effects = effects;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * 更新数据
     *
     * @param newEffects 要更新的数据列表
     */
    public void updateEffects(List<EffectData> newEffects) {
        // A null argument leaves the list untouched and triggers no redraw.
        if (newEffects == null) {
            return;
        }

        //步骤1: 删除多余项
        List<EffectData> removeItems = new ArrayList<>();
        // Entries to drop are gathered first and removed afterwards, because removing inside a
        // for-each over the same list would throw ConcurrentModificationException; matching relies
        // on EffectData.equals through contains.
        for (EffectData item : effects) {
            if (!newEffects.contains(item)) {
                removeItems.add(item);
            }
        }
        effects.removeAll(removeItems);

        //步骤2: 添加新项
        for (EffectData item : newEffects) {
            // New entries go to the end, so surviving entries keep their old order rather than
            // following newEffects; for example [A,B,C] updated with [C,D,A] becomes [A,C] after
            // step 1 and [A,C,D] after step 2.
            if (!effects.contains(item)) {
                effects.add(item);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    public void setListener(OnMotionSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnMotionSelectedListener(OnMotionSelectedListener listener) { setListener(listener); }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_life_motion, viewGroup, false);
        return new EffectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        final EffectData effect = effects.get(position);

        holder.frame.setSelected(effect.getSelected() == 1);
        holder.text.setText(LanguageUtils.getLocalizedLabel(this.context, effect.getName()));
        GlideImageLoader.with(this.context).load(effect.getUrl()).apply(new RequestOptions().placeholder(R.drawable.shape_transparent)).into(holder.image);
        // The image is dimmed to 0.5 only when the entry is running (isShow_run true) and not
        // selected; every other case is drawn at full alpha.
        holder.image.setAlpha(effect.getSelected() == 1 || !effect.isShow_run() ? 1.0f : 0.5f);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isFastClick(500)) {
                    return;
                }
                // Running entries never reach the listener, which matches their dimmed look.
                if (effect.isShow_run()) return;
                if (listener != null) {
                    listener.onMotionSelected(effect);
                }
            }
        });
    }

    /**
     * 设置当前选中的道具动作效果
     *
     * @param selected 选中的道具动作效果对象
     */
    public void setSelectedEffect(EffectData selected) {
        for (EffectData effect : effects) {
            // Every entry is rewritten, so the previous selection is cleared in the same pass; a
            // null selected throws NullPointerException here.
            effect.setSelected(effect.getId() == selected.getId() ? 1 : 0);//更新选中状态
        }
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     */
    public void setEffects(List<EffectData> effects) {
        if (effects == null) {
            return;
        }
        // The caller's entries are copied into the existing list object instead of replacing it,
        // so references obtained from getEffects stay valid.
        this.effects.clear();
        this.effects.addAll(effects);
        notifyDataSetChanged();
    }

    public List<EffectData> getEffects() {
        return effects;
    }

    class EffectViewHolder extends RecyclerView.ViewHolder {

        //选中框
        private RectangleFrameLayout frame;

        //图标
        private ImageView image;

        //描述文本
        private TextView text;

        public EffectViewHolder(View itemView) {
            super(itemView);

            frame = itemView.findViewById(R.id.mRectangleFrameLayout);
            image = itemView.findViewById(R.id.item_image);
            text = itemView.findViewById(R.id.item_text);
        }
    }


    /**
     * 道具动作选中回调
     */
    public interface OnMotionSelectedListener {
        void onMotionSelected(EffectData effect);
    }
}
