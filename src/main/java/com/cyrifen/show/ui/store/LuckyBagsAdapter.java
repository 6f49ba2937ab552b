/*
 * Shows LuckyBags entries in a RecyclerView using item_lucky_bags rows, each with a cover, a
 * title, a bought marker and a group of colored tag labels. As in the other adapters, replaceData
 * replaces the list, appendData adds to it, and both set hasMore and call notifyDataSetChanged.
 * replaceData also logs the size of the incoming list through Logger2. getLastItemId returns the
 * last entry's id, or 0 if there is none.
 */
package com.cyrifen.show.ui.store;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.LuckyBags;
import com.cyrifen.show.model.entity.TagLabel;
import com.cyrifen.show.util2.DensityUtils;
import com.cyrifen.show.widget.label.LabelGroup;
import com.cyrifen.show.widget.label.LabelStyleBuilder;

import java.util.ArrayList;
import java.util.List;

public class LuckyBagsAdapter extends RecyclerView.Adapter<LuckyBagsAdapter.LuckyBagsViewHolder>{
    /**
     * Passed to Logger2 together with logTag; replaceData is the only place that uses them.
     */
    private boolean debugEnabled = true;
    private String logTag = "!!! ### LuckyBagsAdapter ";
    private Context context;
    private List<LuckyBags> luckyBags;
    boolean hasMore = false;
    /**
     * Holds whatever setOnLuckyBagsClickListener was given; it may be null.
     */
    OnLuckyBagsClickListener listener;

    /**
     * Starts from an empty ArrayList so that clear and addAll can act on it.
     */
    public LuckyBagsAdapter(Context context){
        this.context = context;
        luckyBags = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, so replaceData and appendData change that list in place.
     */
    public LuckyBagsAdapter(Context context, List<LuckyBags> luckyBags) {
        this.context = context;
        this.luckyBags = luckyBags;
    }

    public void setOnLuckyBagsClickListener(OnLuckyBagsClickListener listener){
        this.listener = listener;
    }

    /**
     * Returns 0 when the list is empty or its last entry is null; otherwise, for ids 4 and 8, it
     * returns 8.
     */
    public int getLastItemId(){
        if(luckyBags.size() > 0){
            if(luckyBags.get(luckyBags.size() - 1) == null) return 0;
            else return luckyBags.get(luckyBags.size() - 1).getId();
        }else return 0;
    }

    /**
     * A null or empty list is ignored and nothing is logged. Otherwise the size is logged and, for
     * example, 12 entries with total 40 give hasMore true.
     */
    public void replaceData(List<LuckyBags> newList, int total){
        if(newList != null && newList.size() > 0){
            Logger2.log(debugEnabled, logTag, "refreshData refreshlist：" + newList.size());
            this.luckyBags.clear();
            this.luckyBags.addAll(newList);
            hasMore = this.luckyBags.size() < total;
            notifyDataSetChanged();
        }
    }

    /**
     * A null or empty page is ignored; the list and hasMore stay as they were.
     */
    public void appendData(List<LuckyBags> newList, int total){
        if(newList != null && newList.size() > 0){
            this.luckyBags.addAll(newList);
            hasMore = newList.size() < total;
            notifyDataSetChanged();
        }
    }

    public List<LuckyBags> getData(){
        return luckyBags == null ? new ArrayList<>() : luckyBags;
    }


    @Override
    public LuckyBagsAdapter.LuckyBagsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's, so row styling follows the
        // context given to the constructor.
        return new LuckyBagsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lucky_bags, parent, false));
    }

    @Override
    public void onBindViewHolder(LuckyBagsAdapter.LuckyBagsViewHolder holder, int position) {
        // The position must lie inside the list, which holds only while changes are followed by a
        // notify call.
        LuckyBags luckyBag = luckyBags.get(position);
        GlideImageLoader.with(context)
                .load(luckyBag.getCover_url())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_banners))
                .into(holder.itemImage);
        holder.nameText.setText(luckyBag.getTitle());
        // The bought frame is shown only when isIsexist is true.
        holder.boughtFrame.setVisibility(luckyBag.isIsexist() ? View.VISIBLE : View.GONE);
        // With no tags, the group is made INVISIBLE rather than GONE, so the space it takes in the
        // row is kept.
        holder.labelGroup.setVisibility(luckyBag.getTags() == null || luckyBag.getTags().size() <= 0 ? View.INVISIBLE : View.VISIBLE);
        // Labels are set only when there are tags; a recycled row with no tags keeps its old
        // labels, but they stay hidden.
        if(luckyBag.getTags() != null && luckyBag.getTags().size() > 0 ){
            holder.labelGroup.setLabels(luckyBag.getTags(), new LabelGroup.LabelAdapter<TagLabel>() {
                @NonNull
                @Override
                public CharSequence getText(@NonNull TextView label, int position, @NonNull TagLabel data) {
                    // The tag's color name is read as hex without '#'; an empty value is skipped,
                    // as in getBackground, while a malformed one makes parseColor throw here.
                    if(!TextUtils.isEmpty(data.getColor_name())) label.setTextColor(Color.parseColor("#" + data.getColor_name()));
                    // The display name is trimmed, so a name such as " New " shows as "New".
                    return data.getDisplay_name().trim();
                }

                @Override
                public Drawable getBackground(@NonNull TextView label, int position, @NonNull TagLabel data, @NonNull Drawable background) {
                    // A tag with no color name keeps the label's default background.
                    if(TextUtils.isEmpty(data.getColor_name())) return background;
                    else {
                        // Otherwise the background is an outline with a 4dp corner radius and a
                        // 0.7dp stroke in the tag's color, with both sizes converted to pixels.
                        return LabelStyleBuilder.builder()
                                .radius(DensityUtils.dpToPx(context, 4.0f))
                                .stroke(DensityUtils.dpToPx(context, 0.7f),Color.parseColor("#" + data.getColor_name()))
                                .build();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return luckyBags.size();
    }

    /**
     * Looks up the row's views once at inflation; binding then only sets their contents.
     */
    public static class LuckyBagsViewHolder extends RecyclerView.ViewHolder{

        private View itemLayout;
        private ImageView itemImage;
        private FrameLayout boughtFrame;
        private TextView nameText;
        private LabelGroup labelGroup;

        public LuckyBagsViewHolder(View view){
            super(view);
            itemLayout = view.findViewById(R.id.item_layout);
            itemImage = view.findViewById(R.id.item_image);
            boughtFrame = view.findViewById(R.id.bought_frame);
            nameText = view.findViewById(R.id.name_text);
            labelGroup = view.findViewById(R.id.label_group);
        }
    }

    /**
     * Its callback takes the LuckyBags entry that a tap applies to.
     */
    public interface OnLuckyBagsClickListener{
         void onLuckyBagsClick(LuckyBags luckyBag);
    }
}
