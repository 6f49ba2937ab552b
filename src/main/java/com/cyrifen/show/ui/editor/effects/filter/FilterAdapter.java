/*
 * Shows a horizontal list of filter choices built from filter directory paths, where a null or
 * empty path stands for the "no filter" entry. Only one item is selected at a time:
 * selectedPosition records it, and selectedHolder keeps its row so a click can hide the old check
 * mark without a full rebind. Clicks and clearSelection report the choice to the
 * OnEffectChangeListener as a FILTER_EFFECT EffectInfo.
 */
package com.cyrifen.show.ui.editor.effects.filter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.cyrifen.aliyun.effects.control.EffectInfo;
import com.cyrifen.aliyun.effects.control.EffectType;
import com.cyrifen.aliyun.effects.control.OnEffectChangeListener;
import com.cyrifen.aliyun.util.FilterNameUtil;
import com.cyrifen.aliyun.widget.CircularImageView;
import com.cyrifen.common.image.ImageLoader;
import com.cyrifen.common.image.ImageLoaderCallback;
import com.cyrifen.mana.utils.LogUtil;
import com.cyrifen.show.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：滤镜列表适配器
 */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private final Context context;
    private OnEffectChangeListener effectListener;
    /**
     * -1 means nothing is selected, because no bound position can equal it.
     */
    private int selectedPosition = -1;
    private List<String> paths = new ArrayList<>();
    /**
     * The row that last showed the check mark, set both when binding and when clicking, so onClick
     * can hide that mark directly.
     */
    private FilterViewHolder selectedHolder;


    public FilterAdapter(Context context){
        this.context = context;
    }

    public void setEffectListener(OnEffectChangeListener effectListener) {
        this.effectListener = effectListener;
    }

    /**
     * 清除列表选择的状态，并向外部通告滤镜取消
     */
    public void clearSelection() {
        // Without a listener nothing happens, not even the visual reset.
        if(effectListener != null){
            //取消选中滤镜
            resetSelection();
            //向外部通告滤镜取消
            EffectInfo alivcEffect = new EffectInfo();
            alivcEffect.type = EffectType.FILTER_EFFECT;
            alivcEffect.setPath(null);
            alivcEffect.id = -1;
            alivcEffect.name = "清空";
            // Position -1 and a null path tell the listener that no filter is active, matching the
            // -1 that resetSelection stores.
            effectListener.onEffectChange(alivcEffect, -1);
        }
    }


    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final FilterViewHolder viewHolder = (FilterViewHolder) holder;
        // Only the first item shows the left divider line.
        viewHolder.lineLeftView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        String name = context.getString(R.string.none_effect);
        String path = paths.get(position);
        // A null or empty path keeps the none_effect name and gets the placeholder icon in the
        // else branch.
        if(path != null && !"".equals(path)){
            EffectFilter filter = new EffectFilter(path);
            name = FilterNameUtil.getFilterName(context, filter.getName());
            LogUtil.d("!!! ### colorFilterName: "+name+
                    " getName: "+filter.getName()+
                    " effectFilter "+filter.toString()+
                    " path "+path);

            if(viewHolder != null){
                // The icon is read from icon.png inside the filter directory, so a path
                // ".../filterA" loads ".../filterA/icon.png".
                ImageLoader builder = new ImageLoader()
                        .load(context,filter.getPath()+"/icon.png");
                builder.into((viewHolder.resourceImage), new ImageLoaderCallback<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable) {
                        viewHolder.resourceImage.setImageDrawable(drawable);
                    }
                });
            }
        }else{
            viewHolder.resourceImage.setImageResource(R.drawable.alivc_svideo_effect_none);
        }

        //异常状态：selectedPosition异常
        if(selectedPosition >= paths.size()){
            selectedPosition = 0;
        }
        if (selectedPosition == position) {
            viewHolder.stateImage.setVisibility(View.VISIBLE);
            selectedHolder = viewHolder;
        } else {
            viewHolder.stateImage.setVisibility(View.GONE);
        }
        viewHolder.nameText.setText(name);

        // The holder is stored as the tag so onClick can recover the row and its current adapter
        // position.
        viewHolder.itemView.setTag(holder);
        viewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(effectListener != null){
            FilterViewHolder holder = (FilterViewHolder) v.getTag();
            // The position is read at click time rather than captured at bind time, so it stays
            // correct if rows have moved since binding.
            int position = holder.getAdapterPosition();
            // Clicking the item that is already selected does nothing and does not notify the
            // listener again.
            if (selectedPosition != position) {
                if (null != selectedHolder && null != selectedHolder.resourceImage) {//already have one selected filter.
                    selectedHolder.stateImage.setVisibility(View.GONE);
                }

                holder.stateImage.setVisibility(View.VISIBLE);
                selectedPosition = position;
                selectedHolder = holder;

                //向外部通告滤镜选中
                EffectInfo alivcEffect = new EffectInfo();
                alivcEffect.type = EffectType.FILTER_EFFECT;
                alivcEffect.setPath(paths.get(position));
                alivcEffect.id = position;
                // The name comes from the text shown in the row, so it is either the display name
                // from FilterNameUtil or the none_effect string.
                alivcEffect.name = selectedHolder.nameText.getText().toString();

                effectListener.onEffectChange(alivcEffect,position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_aliyun_item_resources, parent, false);
        return new FilterViewHolder(view);
    }

    public void setFilterPaths(List<String> paths) {
        this.paths.clear();
        // The entries are copied into this adapter's own list, so later changes to the caller's
        // list have no effect here.
        this.paths.addAll(paths);
    }

    /**
     *重置选择项
     */
    public void resetSelection() {
        selectedPosition = -1;
        // A full rebind makes every row compare its position with -1 again and hide its check
        // mark.
        notifyDataSetChanged();
    }


    private static class FilterViewHolder extends RecyclerView.ViewHolder {

        View lineLeftView;
        FrameLayout itemFrame;
        ImageView stateImage;
        CircularImageView resourceImage;
        TextView nameText;

        public FilterViewHolder(View itemView) {
            super(itemView);
            lineLeftView = itemView.findViewById(R.id.line_left_view);
            itemFrame = itemView.findViewById(R.id.item_frame);
            stateImage = itemView.findViewById(R.id.item_state_image);
            resourceImage = itemView.findViewById(R.id.item_resource_image);
            nameText = itemView.findViewById(R.id.item_name_text);
        }

    }
}
