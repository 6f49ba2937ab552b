/*
 * Shows selectable gifts in a RecyclerView and tracks the chosen one through each GiftData's
 * selected flag. The adapter owns the gift list. setGifts replaces the list wholesale, and
 * mergeGifts reconciles it against an online list; both change it in place and redraw every row.
 * When a listener is set, tapping a row marks that gift selected through selectGift, then reports
 * the position and the gift to the listener.
 */
package com.cyrifen.show.ui.unity.theatre;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.GiftData;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {

    private List<GiftData> gifts;
    private Context context;
    LayoutInflater inflater;
    private OnGiftClickListener listener;

    public GiftAdapter(Context context, List<GiftData> gifts) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.gifts = gifts;
        // A null list becomes an empty one; otherwise the caller's list is kept and changed in
        // place by later updates.
        this.gifts = gifts == null ? new ArrayList<>() : gifts;
    }

    /**
     * 用在线礼物列表更新gifts：移除本地gifts中在线列表不包含的礼物，并添加本地没有的礼物
     */
    public void mergeGifts(List<GiftData> onLine){
        // A null online list leaves the local gifts untouched.
        if(onLine==null)
            return;
        // Gifts are matched with contains, that is, GiftData.equals. For example, local [A, B, C]
        // and online [B, D] first drop A and C, leaving [B], then add D, giving [B, D]. The kept B
        // is the local object, so its selected flag survives, and a gift repeated in the online
        // list is added only once.
        ArrayList<GiftData> oldGifts=new ArrayList<>();
        for (GiftData gift:this.gifts) {
            if (!onLine.contains(gift)) {
              oldGifts.add(gift);
            }
        }
        this.gifts.removeAll(oldGifts);
        for (GiftData onlineGift : onLine){
            if(!this.gifts.contains(onlineGift)){
                this.gifts.add(onlineGift);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public void setListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_theatre_gift, parent, false);
        return new GiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        GiftData gift = gifts.get(position);
        GlideImageLoader.with(context).load(gift.getUrl()).apply(new RequestOptions().placeholder(R.mipmap.image_none)).into(holder.image);
        holder.text.setText(gift.getName());
        holder.valuesText.setText(gift.getCoin() + "");
        // A selected value of 1 marks the row selected; any other value clears it.
        holder.frame.setSelected(gift.getSelected()==1);
        holder.frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection changes only when a listener is set. The position passed on is the
                // one bound when this click handler was attached.
                if (listener != null) {
                    selectGift(gift);
                    listener.onGiftClick(position, gift);
                }
            }
        });
    }

    /**
     * Sets the flag to 1 on every gift whose id equals the given gift's id and to 0 on all others,
     * then redraws all rows.
     */
    public void selectGift(GiftData gift){
        for(GiftData g : gifts){
            g.setSelected(gift.getId()==g.getId() ? 1 : 0);
        }
        notifyDataSetChanged();
    }

    public void setGifts(List<GiftData> data) {
        // Null is ignored, so the current gifts stay on screen.
        if (data == null)
            return;
        gifts.clear();
        gifts.addAll(data);
        notifyDataSetChanged();
    }

    public interface OnGiftClickListener {
        void onGiftClick(int pos, GiftData gift);
    }

    public List<GiftData> getGifts() {
        return gifts;
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout frame;
        private ImageView image;
        private TextView text;
        private TextView valuesText;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            frame = (FrameLayout) itemView.findViewById(R.id.item_frame);
            image = (ImageView) itemView.findViewById(R.id.item_image);
            text = (TextView) itemView.findViewById(R.id.item_text);
            valuesText = (TextView) itemView.findViewById(R.id.values_text);
        }
    }
}
