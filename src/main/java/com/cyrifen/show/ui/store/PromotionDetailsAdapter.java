/*
 * Shows GoodsPackage items in a RecyclerView. Each row has a cover image, a bought marker, the
 * name, and the price with a currency icon chosen by pay mode. Tag labels, drawn in the tag's own
 * color when it has one, appear only when the package has tags. The list given to the constructor
 * is shared and changed in place by refreshData and appendData, and each change redraws every row.
 * A GoodsClickListener is stored by setListener, and hasMore is kept for callers that page the
 * data.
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
import com.cyrifen.show.model.entity.GoodsPackage;
import com.cyrifen.show.model.entity.TagLabel;
import com.cyrifen.show.util2.DensityUtils;
import com.cyrifen.show.widget.label.LabelGroup;
import com.cyrifen.show.widget.label.LabelStyleBuilder;

import java.util.ArrayList;
import java.util.List;

public class PromotionDetailsAdapter extends RecyclerView.Adapter<PromotionDetailsAdapter.PromotionItemViewHolder> {

    private boolean debug = true;
    private String tag = "!!! ### PromotionDetailsAdapter ";

    private Context context;
    private List<GoodsPackage> goods;

    boolean hasMore = false;

    GoodsClickListener listener;

    /**
     * The list is kept by reference and must be mutable, since refreshData and appendData call
     * clear and addAll on it.
     */
    public PromotionDetailsAdapter(Context context, List<GoodsPackage> goods) {
        this.context = context;
        this.goods = goods;
    }

    @NonNull
    @Override
    public PromotionItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return new PromotionItemViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_promotion_details, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PromotionItemViewHolder holder, final int position) {
        final GoodsPackage item = goods.get(position);

        GlideImageLoader.with(context).load(item.getCover())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_banners))
                .into(holder.image);

        // Both visibility states are set on every bind, so a recycled row never keeps the bought
        // marker of an earlier package; GONE also gives the marker's space back.
        holder.boughtFrame.setVisibility(item.isPurchased() ? View.VISIBLE : View.GONE);

        holder.name.setText(item.getName());
        // Only the exact string "money" picks the diamond icon; any other pay mode, including
        // null, shows the gold icon.
        holder.priceImage.setImageResource("money".equals(item.getPay_mode()) ?
                R.mipmap.image_diamond_bright : R.mipmap.image_gold_bright);
        // Concatenating with an empty string turns the price into text before it reaches setText.
        holder.price.setText("" + item.getPrice());

        // INVISIBLE rather than GONE keeps the label area's space in the layout when a package has
        // no tags.
        holder.labels.setVisibility(item.getTags() != null && item.getTags().size() > 0 ? View.VISIBLE : View.INVISIBLE);
        if(item.getTags() != null && item.getTags().size() > 0) {
            // Labels are set only when tags exist; otherwise a recycled row keeps its old labels,
            // but the line above hides them.
            holder.labels.setLabels(item.getTags(), new LabelGroup.LabelAdapter<TagLabel>() {
                @Override
                public CharSequence getLabelText(TextView textView, int position, TagLabel t) {
                    // color_name holds the color without its leading hash, so "FF0000" becomes
                    // "#FF0000"; Color.parseColor throws IllegalArgumentException on text it
                    // cannot parse.
                    if (!TextUtils.isEmpty(t.getColor_name())) {
                        textView.setTextColor(Color.parseColor("#" + t.getColor_name()));
                    }
                    // Surrounding whitespace is trimmed from the label text before it is shown.
                    return t.getDisplay_name().trim();
                }

                @Override
                public Drawable getLabelBackground(TextView textView, int position, TagLabel t, Drawable tagBackground) {
                    // A tag without a color keeps the default background that LabelGroup passes
                    // in.
                    if (TextUtils.isEmpty(t.getColor_name())) {
                        return tagBackground;
                    }

                    // rounded outline in the label's own color
                    return LabelStyleBuilder
                            .create()
                            .cornerRadius((float) DensityUtils.dp2px(context, 4.0f))
                            .stroke(DensityUtils.dp2px(context, 0.7f), Color.parseColor("#" + t.getColor_name()))
                            .build();
                }
            });
        }
    }

    /**
     * 替换全部数据
     */
    public void refreshData(List<GoodsPackage> refreshlist, int total) {
        // Null or empty input leaves the rows and hasMore as they were.
        if (refreshlist != null && refreshlist.size() > 0) {
            Logger2.log(debug, tag, "refreshData refreshlist：" + refreshlist.size());

            goods.clear();
            goods.addAll(refreshlist);

            // For example, 10 loaded items with total 30 gives true, and 30 of 30 gives false.
            hasMore = goods.size() < total;
            notifyDataSetChanged();
        }
    }

    /**
     * 追加数据
     */
    public void appendData(List<GoodsPackage> newlist, int total) {
        // As with refreshData, null or empty input adds nothing and leaves hasMore unchanged.
        if (newlist != null && newlist.size() > 0) {
            goods.addAll(newlist);

            hasMore = newlist.size() < total;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public List<GoodsPackage> getData() {
        // Returns the live list rather than a copy, so caller edits bypass change notification.
        return goods == null ? new ArrayList<GoodsPackage>() : goods;
    }

    /**
     * Looks up every row view once at creation, so each bind only sets values.
     */
    public static class PromotionItemViewHolder extends RecyclerView.ViewHolder {

        View itemLayout;
        ImageView image;
        FrameLayout boughtFrame;
        TextView name;
        ImageView priceImage;
        TextView price;
        LabelGroup labels;

        public PromotionItemViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.item_layout);
            image = itemView.findViewById(R.id.item_image);
            boughtFrame = itemView.findViewById(R.id.bought_frame);
            name = itemView.findViewById(R.id.name_text);
            priceImage = itemView.findViewById(R.id.price_image);
            price = itemView.findViewById(R.id.price_text);
            labels = itemView.findViewById(R.id.label_group);
        }
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setListener(GoodsClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback type held in the listener field; it receives a single GoodsPackage.
     */
    public interface GoodsClickListener {

        void onGoodsClick(GoodsPackage item);
    }
}
