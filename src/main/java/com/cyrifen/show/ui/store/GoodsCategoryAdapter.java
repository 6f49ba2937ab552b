/*
 * Shows a store category as a grid in a RecyclerView. Each GoodsItem with a non-empty label
 * becomes a full-width title row, and every other item becomes a single-span product cell. The
 * same hasLabel test drives both getItemViewType and the span lookup installed in
 * onAttachedToRecyclerView, so view type and width always agree. refreshData and appendData
 * replace or extend the shared goods list and redraw everything. Product cells bind cover,
 * discount, tags and prices, and report taps through OnGoodsClickListener, while getLastGoodsId
 * and getGoods expose the loaded data to the caller.
 */
package com.cyrifen.show.ui.store;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.mana.log.Logger2;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.GoodsItem;
import com.cyrifen.show.model.entity.TagLabel;
import com.cyrifen.show.util2.DensityUtils;
import com.cyrifen.show.widget.label.LabelGroup;
import com.cyrifen.show.widget.label.LabelStyleBuilder;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Callback for taps on a product cell; title rows never fire it, because only the product
     * branch of onBindViewHolder sets a click listener.
     */
    public interface OnGoodsClickListener {
        void onGoodsClick(GoodsItem item);
    }

    //log开关
    private boolean logEnabled = true;
    /**
     * Prefix passed to Logger2 together with logEnabled; in this adapter only refreshData logs.
     */
    private String logTag = "!!! ### GoodsCategoryAdapter ";

    private Context context;
    /**
     * Held by reference, not copied: refreshData and appendData change the caller's list in place,
     * and getGoods hands the same object back.
     */
    private List<GoodsItem> goodsList;//商品列表
    /**
     * Written by refreshData and appendData; it is true before any data arrives.
     */
    private boolean hasMore = true;//是否还有更多数据
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder; any value
     * other than titleViewType builds a product cell.
     */
    private int titleViewType = 1;
    private int categoryViewType = 2;
    /**
     * Package-visible and null until setOnItemClickListener is called; while null, taps on cells
     * do nothing.
     */
    OnGoodsClickListener onItemClickListener;

    public GoodsCategoryAdapter(Context context, List<GoodsItem> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    //刷新数据
    public void refreshData(List<GoodsItem> refreshList, int allItemCount) {
        // A null or empty list is ignored and the current items stay, so a refresh can never clear
        // the grid.
        if (refreshList != null && refreshList.size() > 0) {
            Logger2.log(logEnabled, logTag, "refreshData refreshlist：" + refreshList.size());
            goodsList.clear();
            goodsList.addAll(refreshList);
            // For example, 20 items loaded with allItemCount 45 gives hasMore true, and 45 of 45
            // gives false.
            hasMore = goodsList.size() < allItemCount;
            // A full redraw is used because both the item count and the mix of view types can
            // change.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Items whose label is null or empty are product cells; any other label, including
        // "bottom-space", makes a title row.
        return hasLabel(position) ? titleViewType : categoryViewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        //分组标题占满一行
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        // Requires the RecyclerView to already hold a GridLayoutManager when the adapter is
        // attached, or the cast above fails. Title rows take the whole span count, so each heading
        // starts its own row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (hasLabel(position)) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GoodsItem item = goodsList.get(position);
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            // The "bottom-space" label turns a title row into a footer spacer, with the top view
            // hidden, the bottom view shown and the text centred. Other titles show the top view
            // and vertically centred text.
            titleViewHolder.topView.setVisibility("bottom-space".equals(item.getLabel()) ? View.GONE : View.VISIBLE);
            titleViewHolder.bottomView.setVisibility("bottom-space".equals(item.getLabel()) ? View.VISIBLE : View.GONE);
            titleViewHolder.itemText.setText(item.getName());
            titleViewHolder.itemText.setGravity("bottom-space".equals(item.getLabel()) ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        } else {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            // Cells alternate by labelIndex: even indices show the left spacer and odd ones show
            // the right spacer.
            categoryViewHolder.leftView.setVisibility((item.getLabelIndex() % 2 == 0) ? View.VISIBLE : View.GONE);
            categoryViewHolder.rightView.setVisibility((item.getLabelIndex() % 2 == 0) ? View.GONE : View.VISIBLE);
            // bottomIndex marks where the final pair of cells (or the final lone cell, for an odd
            // count) begins, and only cells before it show the bottom divider. For labelSize 5,
            // bottomIndex is 4, so indices 0 to 3 get a divider and 4 does not. For labelSize 4,
            // bottomIndex is 2, so only 0 and 1 do.
            int bottomIndex = (item.getLabelSize() % 2 == 0) ? (item.getLabelSize() - 2) : (item.getLabelSize() - 1);
            categoryViewHolder.bottomView.setVisibility((item.getLabelIndex() < bottomIndex) ? View.VISIBLE : View.GONE);
            // The decoded image is kept in the disk cache, and the placeholder banner shows while
            // the cover loads.
            GlideImageLoader.with(context).load(item.getCover())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_banners))
                    .into(categoryViewHolder.itemImage);
            // Visibility is set on every bind because holders are recycled; the rate text is
            // written only when it will be shown.
            categoryViewHolder.discountText.setVisibility(item.isDiscount() ? View.VISIBLE : View.GONE);
            if (item.isDiscount()) {
                categoryViewHolder.discountText.setText(item.getRate());
            }
            categoryViewHolder.boughtFrame.setVisibility(item.isPurchased() ? View.VISIBLE : View.GONE);
            // Always hidden here, whatever the item holds.
            categoryViewHolder.presellText.setVisibility(View.GONE);//预售还是自售
            categoryViewHolder.nameText.setText(item.getName());
            categoryViewHolder.describeText.setText(item.getRemark());
            // INVISIBLE rather than GONE, so the tag area keeps its space in cells without tags.
            categoryViewHolder.labelGroup.setVisibility((item.getTags() != null && item.getTags().size() > 0) ? View.VISIBLE : View.INVISIBLE);
            if (item.getTags() != null && item.getTags().size() > 0) {
                categoryViewHolder.labelGroup.setLabels(item.getTags(), new LabelGroup.LabelAdapter<TagLabel>() {
                    @Override
                    public CharSequence styleText(TextView lableText, int position, TagLabel tagLabel) {
                        // color_name is stored without the leading '#', so one is prepended before
                        // Color.parseColor; an empty value leaves the text colour unchanged.
                        if (!TextUtils.isEmpty(tagLabel.getColor_name())) {
                            lableText.setTextColor(Color.parseColor("#" + tagLabel.getColor_name()));
                        }
                        return tagLabel.getDisplay_name().trim();
                    }

                    @Override
                    public Drawable buildBackground(TextView lableText, int position, TagLabel tagLabel, Drawable defaultBackground) {
                        if (TextUtils.isEmpty(tagLabel.getColor_name())) {//如果color是空不做处理
                            return defaultBackground;
                        }
                        // A coloured tag gets an outline with a 4dp corner radius and a 0.7dp
                        // stroke in the same colour as its text, both converted to pixels for this
                        // context.
                        return LabelStyleBuilder.newBuilder().cornerRadius((float) DensityUtils.dp2px(context, 4.0f))
                                .stroke(DensityUtils.dp2px(context, 0.7f), Color.parseColor("#" + tagLabel.getColor_name())).build();
                    }
                });
            }
            // A pay_mode of "money" gets the diamond icon; any other value, including null, gets
            // the gold icon.
            categoryViewHolder.saleImage.setImageResource("money".equals(item.getPay_mode()) ?
                    R.mipmap.image_diamond_bright : R.mipmap.image_gold_bright);
            // Concatenating with "" passes a string, because TextView.setText(int) would treat a
            // bare number as a string resource id.
            categoryViewHolder.saleText.setText("" + item.getSale_price());
            //商品折扣isDiscount判断
            categoryViewHolder.priceLayout.setVisibility((item.isDiscount()) ? View.VISIBLE : View.GONE);
            // Only discounted goods show the original price beside the sale price.
            if (item.isDiscount()) {
                categoryViewHolder.priceText.setText("" + item.getPrice());
            }
            // The listener is replaced on each bind and captures this item, so a recycled cell
            // reports the item it currently shows. It reads onItemClickListener at tap time, so a
            // listener set after binding still works.
            categoryViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onGoodsClick(item);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //根据不同的viewType加载不同类型的布局
        if (titleViewType == viewType) {
            // Passing the parent with attachToRoot false applies the XML layout params without
            // adding the view to the parent twice.
            View view = LayoutInflater.from(context).inflate(R.layout.item_goods_title, parent, false);
            return new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_goods_category, parent, false);
            return new CategoryViewHolder(view);
        }
    }

    //暴露接口
    public void setOnItemClickListener(OnGoodsClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Shared by getItemViewType and the span lookup; position must lie within the list or get
     * throws.
     */
    private boolean hasLabel(int position) {
        String label = goodsList.get(position).getLabel();
        return !TextUtils.isEmpty(label);
    }

    //追加数据
    public void appendData(List<GoodsItem> appendList, int allItemCount) {
        // Null or empty batches are ignored. hasMore compares this batch's size, not the whole
        // list, with allItemCount; for example, a batch of 20 with allItemCount 45 gives true.
        if (appendList != null && appendList.size() > 0) {
            goodsList.addAll(appendList);
            hasMore = appendList.size() < allItemCount;
            notifyDataSetChanged();
        }
    }

    //最后一条数据的id
    public int getLastGoodsId() {
        // Returns 0 when the list is empty or its last entry is null.
        if (goodsList.size() > 0 && goodsList.get(goodsList.size() - 1) != null) {
            return goodsList.get(goodsList.size() - 1).getId();
        }
        return 0;
    }

    //获取所有商品
    public List<GoodsItem> getGoods() {
        // Returns the live list, not a copy; the null branch gives a fresh empty list that is not
        // connected to the adapter.
        return (goodsList == null) ? new ArrayList<GoodsItem>() : goodsList;
    }

    /**
     * Holds the views of a title row, looked up once for each inflated layout.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        private View topView;
        private TextView itemText;
        private View bottomView;

        public TitleViewHolder(View view) {
            super(view);
            topView = view.findViewById(R.id.top_view);
            itemText = view.findViewById(R.id.item_text);
            bottomView = view.findViewById(R.id.bottom_view);
        }
    }

    /**
     * Caches the product cell views from item_goods_category so that each bind avoids
     * findViewById.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private View itemLayout;
        private ImageView itemImage;
        private FrameLayout boughtFrame;
        private TextView discountText;
        private TextView presellText;
        private TextView nameText;
        private TextView describeText;
        private LabelGroup labelGroup;
        private ImageView saleImage;
        private TextView saleText;
        private RelativeLayout priceLayout;
        private TextView priceText;
        private View leftView;
        private View rightView;
        private View bottomView;

        public CategoryViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.item_layout);
            itemImage = view.findViewById(R.id.item_image);
            boughtFrame = view.findViewById(R.id.bought_frame);
            discountText = view.findViewById(R.id.discount_text);
            presellText = view.findViewById(R.id.presell_text);
            nameText = view.findViewById(R.id.name_text);
            describeText = view.findViewById(R.id.describe_text);
            labelGroup = view.findViewById(R.id.label_group);
            saleImage = view.findViewById(R.id.sale_image);
            saleText = view.findViewById(R.id.sale_text);
            priceLayout = view.findViewById(R.id.price_layout);
            priceText = view.findViewById(R.id.price_text);
            leftView = view.findViewById(R.id.left_view);
            rightView = view.findViewById(R.id.right_view);
            bottomView = view.findViewById(R.id.bottom_view);

        }
    }
}
