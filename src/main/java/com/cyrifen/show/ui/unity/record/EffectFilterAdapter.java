/*
 * Adapter for a horizontal list of effect thumbnails. The chooser fills it through replaceEffects,
 * which copies a list in order, or mergeEffects, which keeps shared items, drops the rest and
 * appends new ones, and both store the menu id. onBindViewHolder draws each EffectData with its
 * name, image, connector lines and selection. A tap runs selectEffect and then reports the menu id
 * and effect to OnItemSelectListener.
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
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.util2.LanguageUtils;
import com.cyrifen.show.model.entity.EffectData;

import java.util.ArrayList;
import java.util.List;

public class EffectFilterAdapter extends RecyclerView.Adapter<EffectFilterAdapter.FilterViewHolder> {

    /**
     * Menu ids shared with UnityFilterChooserView; MENU_FILTER is the only one this adapter tests.
     */
    public static final int MENU_FILTER = 1;
    public static final int MENU_MOTION_2 = 2;
    public static final int MENU_MOTION_3 = 3;
    public static final int MENU_SCENE = 4;
    public static final int MENU_MOTION_5 = 5;
    public static final int MENU_MOTION_6 = 6;

    /**
     * Set by replaceEffects and mergeEffects, 0 before either runs, and handed back to the
     * listener on every tap.
     */
    int currentMenu;

    /**
     * Holds references to the caller's EffectData objects, so selection flags changed here are
     * seen by any list that shares those objects.
     */
    private List<EffectData> effectList = new ArrayList<>();
    private Context             context;
    LayoutInflater inflater;
    private OnItemSelectListener itemSelectListener;

    public EffectFilterAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * 合并列表：移除不在新列表中的项，追加新项
     */
    public void mergeEffects(int currentMenu, List<EffectData> effectList) {
        // A null list changes neither the items nor currentMenu. Membership uses List.contains, so
        // it rests on EffectData.equals. Example: held [A, B, C] and incoming [D, B] give dellist
        // [A, C], then [B], then [B, D]; kept items keep their place and new ones go last in
        // incoming order.
        if (effectList == null) return;
        this.currentMenu = currentMenu;

        //原始effect数据在待删除列表中
        List<EffectData> dellist = new ArrayList<>();
        for (EffectData effect : this.effectList) {
            if (!effectList.contains(effect)) dellist.add(effect);
        }
        this.effectList.removeAll(dellist);

        //新数据不在原始数据中则追加
        for (EffectData effect : effectList) {
            if (!this.effectList.contains(effect)) this.effectList.add(effect);
        }

        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return effectList.size();
    }

    public void setItemSelectListener(OnItemSelectListener itemSelectListener){
        this.itemSelectListener = itemSelectListener;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(inflater.inflate(R.layout.item_filter_motion, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, final int position) {
        // The left line shows only on the first item, the centre line on all but the first, and
        // the right line only on the last; a single item shows left and right without centre.
        holder.leftLineView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.centerLineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.rightLineView.setVisibility(position == (effectList.size() - 1) ? View.VISIBLE : View.GONE);

        final EffectData effect = effectList.get(position);

        // Filters show the selection as a state icon, and the other menus show it as a selected
        // frame.
        if(currentMenu == MENU_FILTER){
            holder.filterFrame.setSelected(false);
            holder.stateImage.setVisibility(effect.getSelected() == 1 ? View.VISIBLE : View.GONE);
        }else {
            holder.filterFrame.setSelected(effect.getSelected() == 1 ? true : false);
            holder.stateImage.setVisibility(View.GONE);
        }

        holder.filterText.setText(LanguageUtils.getLocalizedLabel(context, effect.getName()));

        GlideImageLoader.with(context)
                .load(effect.getUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.image_none))
                .into(holder.filterImage);

        // A tap does nothing while no listener is set; otherwise the whole list is reselected and
        // redrawn before the listener is called.
        holder.filterFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemSelectListener != null){
                    selectEffect(effect);
                    itemSelectListener.onItemSelected(currentMenu, effect);
                }
            }
        });
    }

    /**
     * Gives 1 to every item whose getId() compares == to the checked one's and 0 to all others,
     * then redraws everything.
     */
    public void selectEffect(EffectData checkedEffect){
        for (EffectData effectData : effectList){
            effectData.setSelected(checkedEffect.getId() == effectData.getId() ? 1 : 0);
        }
        notifyDataSetChanged();
    }

    /**
     * Null changes nothing; otherwise the items are replaced by the given references in their
     * order.
     */
    public void replaceEffects(int currentMenu, List<EffectData> list){
        if(list == null) return;
        this.currentMenu = currentMenu;
        this.effectList.clear();
        this.effectList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so edits made through it are not followed by
     * notifyDataSetChanged.
     */
    public List<EffectData> getEffects() {
        return effectList;
    }

    public interface OnItemSelectListener{
        void onItemSelected(int currentMenu, EffectData effect);
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        private View             leftLineView;
        private View             centerLineView;
        private View             rightLineView;
        private FrameLayout      filterFrame;
        private ImageView        filterImage;
        private ImageView        stateImage;
        private TextView         filterText;

        public FilterViewHolder(View itemView) {
            super(itemView);
            leftLineView    = itemView.findViewById(R.id.left_line_view);
            centerLineView  = itemView.findViewById(R.id.center_line_view);
            rightLineView   = itemView.findViewById(R.id.right_line_view);
            filterFrame     = itemView.findViewById(R.id.filterFrame);
            filterImage     = itemView.findViewById(R.id.filterImage);
            stateImage      = itemView.findViewById(R.id.item_state_image);
            filterText      = itemView.findViewById(R.id.filterText);
        }
    }
}
