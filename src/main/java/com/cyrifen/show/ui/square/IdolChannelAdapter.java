/*
 * Binds a RecyclerView list of idols for channel and zone screens. Each row shows a cover, a
 * title, paid, bought and free badges, sale and full prices, a discount label and an expiry label.
 * The adapter keeps one IdolData list. refreshData replaces it and appendData extends it; both
 * ignore null or empty input and recompute hasMore from a page size, and hasMore controls the two
 * footer views under the last row. Row taps pass through ClickThrottle to an optional
 * OnIdolClickListener; onVideoClick from that interface is not called here.
 */
package com.cyrifen.show.ui.square;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.IdolData;
import com.cyrifen.show.model.entity.VideoItem;
import com.cyrifen.show.util.FunctionTools;
import com.cyrifen.show.widget.round.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：偶像频道和专区列表适配器</p>
 */
public class IdolChannelAdapter extends RecyclerView.Adapter<IdolChannelAdapter.IdolViewHolder> {

    private Context context;
    private List<IdolData> idols;
    OnIdolClickListener listener;
    boolean hasMore = false;

    public void setOnIdolClickListener(OnIdolClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list leaves the current rows and hasMore untouched. Otherwise hasMore is the
     * merged size compared with pageSize: 8 rows with pageSize 10 gives true, and 10 rows gives
     * false.
     */
    public void refreshData(List<IdolData> list, int pageSize) {
        if (list != null && list.size() > 0) {
            idols.clear();
            idols.addAll(list);
            hasMore = idols.size() < pageSize;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return idols.size();
    }

    @Override
    public void onBindViewHolder(IdolViewHolder holder, int position) {
        final IdolData idol = idols.get(position);
        GlideImageLoader.with(context).load(idol.getCover().getUrl())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_pic_error))
                .into(holder.coverImage);
        // A paid idol not yet bought shows buyNeedText, a paid idol already bought shows
        // buyStateText, and a free idol shows neither.
        holder.buyNeedText.setVisibility(idol.isIs_paid() && !idol.isDid_paid() ? View.VISIBLE : View.GONE);
        holder.buyStateText.setVisibility(idol.isIs_paid() && idol.isDid_paid() ? View.VISIBLE : View.GONE);
        // FunctionTools receives whether the discount price is above zero as the flag for
        // freeStateText.
        FunctionTools.setVisibilityByFlag(holder.freeStateText, idol.getDiscount_price() > 0);
        FunctionTools.setDeadlineText(holder.endDateText, idol.getExpire_time());
        holder.contributeText.setVisibility(idol.isIs_new() ? View.VISIBLE : View.GONE);
        holder.titleText.setText(idol.getNickname());
        holder.saleImage.setVisibility(idol.isIs_paid() ? View.VISIBLE : View.GONE);
        // A paid idol shows its discount price as sale text plus the price layout with the full
        // price, so price 30 with discount price 20 shows "20" and "30". A free idol shows "免费"
        // and hides the price layout.
        holder.saleText.setText(idol.isIs_paid() ? "" + idol.getDiscount_price() : "免费");
        holder.priceLayout.setVisibility(idol.isIs_paid() ? View.VISIBLE : View.GONE);
        // priceText is written only for paid rows, the only rows where priceLayout is visible.
        if (idol.isIs_paid())
            holder.priceText.setText("" + idol.getPrice());
        // The discount label shows only when discount_format is non-empty and gets "折" appended;
        // "8.5" becomes "8.5折".
        holder.discountText.setVisibility(TextUtils.isEmpty(idol.getDiscount_format()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(idol.getDiscount_format()))
            holder.discountText.setText(idol.getDiscount_format() + "折");
        // Both footer views use the same test, so they appear together under the last row only
        // while hasMore is true.
        holder.footerText.setVisibility(hasMore && position == idols.size() - 1 ? View.VISIBLE : View.GONE);
        holder.footerBottomView.setVisibility(hasMore && position == idols.size() - 1 ? View.VISIBLE : View.GONE);
        // A new listener is installed on every bind, so it always reports the idol now bound to
        // this row.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick()) return;
                if (listener != null) {
                    listener.onIdolClick(idol);
                }
            }
        });
    }

    @Override
    public IdolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IdolViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_idol, parent, false));
    }

    public IdolChannelAdapter(Context context) {
        this.context = context;
        this.idols = new ArrayList<>();
    }


    /**
     * Keeps the caller's list object. getIdols falls back to an empty list only when null is
     * passed here.
     */
    public IdolChannelAdapter(Context context, List<IdolData> idols) {
        this.context = context;
        this.idols = idols;
    }

    /**
     * Returns 0 for an empty list or a null last entry; otherwise returns the id of the last
     * entry.
     */
    public int getLastId() {
        if (idols.size() > 0) {
            if (idols.get(idols.size() - 1) == null)
                return 0;
            else
                return idols.get(idols.size() - 1).getId();
        }
        return 0;
    }

    /**
     * Null or empty pages are ignored. Here hasMore comes from the new page's size alone, not the
     * whole list: 5 new items with pageSize 10 gives true.
     */
    public void appendData(List<IdolData> list, int pageSize) {
        if (list != null && list.size() > 0) {
            idols.addAll(list);
            hasMore = list.size() < pageSize;
            notifyDataSetChanged();
        }
    }

    public List<IdolData> getIdols() {
        // Returns the live list, or a fresh empty list that is not linked to the adapter when the
        // field is null.
        return idols == null ? new ArrayList<IdolData>() : idols;
    }


    /**
     * Caches the views of item_channel_idol once per row, so binding does not repeat findViewById
     * lookups.
     */
    public static class IdolViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private RoundedImageView coverImage;
        private TextView buyNeedText;
        private TextView buyStateText;
        private TextView freeStateText;
        private TextView endDateText;
        private TextView contributeText;
        private TextView titleText;
        private TextView saleText;
        private ImageView saleImage;
        private TextView priceText;
        private TextView discountText;
        private TextView footerText;
        private View footerBottomView;
        private RelativeLayout priceLayout;

        public IdolViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            coverImage = itemView.findViewById(R.id.cover_image);
            buyNeedText = itemView.findViewById(R.id.buy_need_text);
            buyStateText = itemView.findViewById(R.id.buy_state_text);
            freeStateText = itemView.findViewById(R.id.free_state_text);
            endDateText = itemView.findViewById(R.id.end_date_text);
            contributeText = itemView.findViewById(R.id.contribute_text);
            titleText = itemView.findViewById(R.id.title_text);
            saleText = itemView.findViewById(R.id.sale_text);
            priceLayout = itemView.findViewById(R.id.price_layout);
            saleImage = itemView.findViewById(R.id.sale_image);
            priceText = itemView.findViewById(R.id.price_text);
            discountText = itemView.findViewById(R.id.discount_text);
            footerText = itemView.findViewById(R.id.footer_text);
            footerBottomView = itemView.findViewById(R.id.footer_bottom_view);
        }
    }


    /**
     * 偶像卡片点击事件
     */
    public interface OnIdolClickListener {
        /**
         * 图片点击事件
         *
         * @param video  视频
         * @param videos 整个偶像卡片的视频列表
         */
        void onVideoClick(IdolData idol, VideoItem video, ArrayList<VideoItem> videos);

        /**
         * 偶像内容空间
         *
         * @param idol 偶像item
         */
        void onIdolClick(IdolData idol);
    }
}
