/*
 * Shows a ranked list of election participants in a RecyclerView, one row per participant, where
 * the row position decides the rank marker. The adapter owns the list and changes it in place
 * through replaceParticipants and the two appendParticipants overloads, each of which then
 * notifies RecyclerView. onBindViewHolder reads the list by position, and onCreateViewHolder
 * inflates the row layout whose views ParticipantViewHolder keeps. A tap on a row goes to the
 * listener set through setListener, unless ClickThrottle reports it as a fast repeat.
 */
package com.cyrifen.show.ui.unity.theatre;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.ElectionParticipant;
import com.cyrifen.show.util.FunctionTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 参赛选手排行榜列表内容适配器
 */
public class ElectionParticipantAdapter extends RecyclerView.Adapter<ElectionParticipantAdapter.ParticipantViewHolder> {

    private Context context;
    private List<ElectionParticipant> participants;
    /**
     * Set by replaceParticipants and the two-argument appendParticipants; the single-argument
     * append leaves it unchanged.
     */
    boolean hasMore = false;

    /**
     * May be null; taps on rows do nothing until setListener is called.
     */
    OnParticipantClickListener listener;

    public void setListener(OnParticipantClickListener listener) {
        this.listener = listener;
    }

    public interface OnParticipantClickListener{
        void onParticipantClick(ElectionParticipant participant);
    }

    public ElectionParticipantAdapter(Context context) {
        this.context = context;
        this.participants = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, not a copy, so later replace and append calls modify that
     * list.
     */
    public ElectionParticipantAdapter(Context context, List<ElectionParticipant> participants) {
        this.context = context;
        this.participants = participants;
    }

    /**
     * Returns the id of the last participant in the current order, or 0 when the list is empty.
     */
    public int getLastId(){
        if(participants.size()>0){
            return participants.get(participants.size()-1).getId();
        }
        return 0;
    }

    /**
     * Empties and refills the same list object, then redraws every row, so rank markers are
     * recomputed for all positions.
     */
    public void replaceParticipants(List<ElectionParticipant> data, boolean hasMore) {
        this.hasMore = hasMore;
        participants.removeAll(participants);
        participants.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Adds to the end and reports only the new range. With 10 rows and 5 new items, positions 10
     * to 14 are reported as inserted. hasMore keeps its previous value.
     */
    public void appendParticipants(List<ElectionParticipant> data) {
        int lastPos = participants.size();
        participants.addAll(lastPos, data);
        notifyItemRangeInserted(lastPos, data.size());
    }

    /**
     * Same append, but it also records hasMore and redraws all rows instead of reporting a range.
     */
    public void appendParticipants(List<ElectionParticipant> data, boolean hasMore) {
        this.hasMore = hasMore;
        participants.addAll(data);
        notifyDataSetChanged();
    }

    public List<ElectionParticipant> getParticipants(){
        return participants == null ? new ArrayList<>():participants;
    }

    @Override
    public int getItemCount() {
        return participants.size();
    }

    @Override
    public void onBindViewHolder(ParticipantViewHolder viewHolder, int position) {
        ElectionParticipant participant = participants.get(position);
        // Only the first row shows the top divider. Because row views are recycled, GONE must be
        // set explicitly for every other position.
        viewHolder.lineTopView.setVisibility(position==0 ? View.VISIBLE :View.GONE);
        // The rank comes from the adapter position, not from any participant field, so the list
        // order must already be the ranking order.
        FunctionTools.setTheaterRank(position, viewHolder.markerImage, viewHolder.markerText);
        // Loads the cover as a circular avatar. RESOURCE caching keeps the decoded, transformed
        // image on disk, and the default head photo shows while it loads.
        GlideImageLoader.with(context)
                .load(participant.getVideo_cover())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_head_photo_default).circleCrop())
                .into(viewHolder.headImage);
        viewHolder.titleText.setText(participant.getTitle());
        viewHolder.valuesText.setText(FunctionTools.formatGroupedNumber(participant.getStar_count(), ",", 3, 99999));
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are dropped before they reach the listener.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                if(listener!=null){
                    listener.onParticipantClick(participant);
                }
            }
        });
    }

    @Override
    public ParticipantViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_theatre_fetters, viewGroup, false);
        return new ParticipantViewHolder(view);
    }

    /**
     * Holds the row's views, looked up once per inflated layout, so binding does not repeat
     * findViewById.
     */
    static class ParticipantViewHolder extends RecyclerView.ViewHolder {
        View lineTopView;
        LinearLayout itemLayout;
        ImageView markerImage;
        TextView markerText;
        ImageView headImage;
        TextView titleText;
        TextView valuesText;

        public ParticipantViewHolder(View view) {
            super(view);
            lineTopView = view.findViewById(R.id.line_top_view);
            itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
            markerImage = (ImageView) view.findViewById(R.id.markes_image);
            markerText = (TextView) view.findViewById(R.id.markes_text);
            headImage = (ImageView) view.findViewById(R.id.header_head_image);
            titleText = (TextView) view.findViewById(R.id.title_text);
            valuesText = (TextView) view.findViewById(R.id.values_text);
        }
    }
}
