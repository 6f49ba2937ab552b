/*
 * Feeds a RecyclerView with DatingIdol entries; each row shows a cover image, an avatar, a
 * nickname and a state text. setData replaces the list and addData appends a page. Both record in
 * hasMore whether more entries remain, and onBindViewHolder uses that flag to show a footer under
 * the last row. Only the first row also shows a top line and a fixed title text. Taps on a cover
 * go through ClickGuard and are then passed to the registered OnItemClickListener with the row
 * position.
 */
package com.cyrifen.show.ui.world;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyrifen.aliyun.util.ClickGuard;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.DatingIdol;
import com.cyrifen.show.tools.DeveloperBadgeUtils;
import com.cyrifen.show.widget.round.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class DatingAdapter extends RecyclerView.Adapter<DatingAdapter.ViewHolder> {

    private Context context;
    /**
     * Backing list. The one-argument constructor creates its own list, while the two-argument
     * constructor stores the caller's list reference, so setData and addData change that same
     * list.
     */
    private List<DatingIdol> items;

    /**
     * Null until setOnItemClickListener is called; until then, taps on a cover reach no one.
     */
    OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * True when fewer entries are loaded than the reported total; it is read only while binding
     * the last row.
     */
    boolean hasMore = false;
    /**
     * Null or empty data is ignored, so the current rows and hasMore stay as they were and this
     * method can never clear the list. For example, 20 loaded items with totalCount 45 gives
     * hasMore true, and 45 of 45 gives false.
     */
    public void setData(@NonNull SnapShowApplication application, List<DatingIdol> data, int totalCount){
        if(data != null && data.size() > 0){
            items.clear();
            items.addAll(data);
            hasMore = items.size() < totalCount;
            notifyDataSetChanged();
        }
    }

    public DatingAdapter(Context context){
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final DatingIdol item = items.get(position);
        // Only position 0 shows the top line and the title. Every other row hides both, which also
        // resets recycled holders that last showed position 0.
        holder.lineTopView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.titleText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        if(position == 0){
            holder.titleText.setText("选择已拥有的剧集");
        }
        // The cover and avatar URLs are read without null checks, so every DatingIdol needs
        // non-null cover and avatar objects.
        GlideImageLoader.with(context).load(item.getCover().getUrl())
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_pic_error))
                .into(holder.coverImage);

        GlideImageLoader.with(context).load(item.getAvatar().getUrl())
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_head_photo_default).centerCrop())
                .into(holder.userImage);

        holder.userText.setText(item.getNickname());
        DeveloperBadgeUtils.bindFreeExpire(holder.stateText, item.getExpire_time(), item.isIs_auth());
        // The footer shows only on the last row, and only while hasMore is set; for example, 20
        // rows with hasMore true show it at position 19.
        holder.footerText.setVisibility(hasMore && (position == (items.size() - 1)) ? View.VISIBLE : View.GONE);

        // A new listener is attached on every bind, and it captures this bind's position and item.
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickGuard.isFastClick reports as too quick are dropped before the
                // listener is reached.
                if(ClickGuard.isFastClick()) return;
                if(listener != null){
                    listener.onItemClick(position, item);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dating_home, viewGroup, false));
    }

    public DatingAdapter(Context context, List<DatingIdol> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the id of the last loaded entry, or 0 when the list is empty or its last element is
     * null.
     */
    public int getLastId(){
        return items.size() > 0 && items.get(items.size() - 1) != null ?
                items.get(items.size() - 1).getId() : 0;
    }

    /**
     * Appends without clearing, and ignores null or empty pages. hasMore compares this page's
     * size, not the total loaded, with totalCount: a page of 20 with totalCount 45 gives true
     * whatever rows are already held. notifyDataSetChanged rebinds every row, which moves the
     * footer to the new last row.
     */
    public void addData(@NonNull SnapShowApplication application, List<DatingIdol> data, int totalCount){
        if(data != null && data.size() > 0){
            items.addAll(data);
            hasMore = data.size() < totalCount;
            notifyDataSetChanged();
        }
    }

    /**
     * Both constructors set items, so the empty fallback is reached only when null was passed to
     * the two-argument constructor; otherwise the live backing list is returned.
     */
    public List<DatingIdol> getItems() {
        return items == null ? new ArrayList<DatingIdol>() : items;
    }


    public interface OnItemClickListener{
        void onItemClick(int position, DatingIdol item);
    }

    /**
     * Finds the views of one item_dating_home layout once, so binding does not repeat the lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private final View lineTopView;
        private final TextView titleText;

        private final CardView cardView;
        private final RoundedImageView coverImage;
        private final ImageView userImage;
        private final TextView userText;
        private final TextView stateText;

        private final TextView footerText;

        public ViewHolder(@NonNull View view) {
            super(view);
            lineTopView = view.findViewById(R.id.line_top_view);
            titleText = view.findViewById(R.id.item_title_text);

            cardView = view.findViewById(R.id.item_cardview);
            coverImage = view.findViewById(R.id.cover_image);
            userImage = view.findViewById(R.id.user_image);
            userText = view.findViewById(R.id.user_text);
            stateText = view.findViewById(R.id.state_text);

            footerText = view.findViewById(R.id.footer_text);
        }
    }
}
