/*
 * Shows a list of ElectionParticipant entries in a RecyclerView, one inflated
 * item_election_participant row per entry. Each row loads a background image and a video cover
 * with Glide, then shows either a formatted modify date or a rank marker; showModifyTime, fixed at
 * construction, picks which one. Callers feed pages through replaceData or appendItems and pass
 * isEnd, which makes the final row swap its bottom view for an end message. getLastId returns the
 * last row's id, or 0 when the list is empty. Row taps are filtered by ClickThrottle and then
 * passed to an optional listener.
 */
package com.cyrifen.show.ui.election;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.ElectionParticipant;
import com.cyrifen.show.util.FunctionTools;
import com.cyrifen.show.util2.DateUtils;
import com.cyrifen.show.widget.MarqueeTextView;
import com.cyrifen.show.widget.round.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ElectionParticipantAdapter extends RecyclerView.Adapter<ElectionParticipantAdapter.ElectionParticipantViewHolder> {
    /**
     * Used for Glide loads and date formatting during binding.
     */
    private Context context;
    /**
     * The second constructor keeps the caller's list itself, so replaceData and appendItems change
     * that same list, and it must be modifiable.
     */
    private List<ElectionParticipant> participants;

    /**
     * When true, every row shows the formatted modify time and hides the rank marker. When false,
     * the reverse holds.
     */
    boolean showModifyTime = false;
    /**
     * 有更多  false
     * 沒有的時候   true
     */
    boolean isEnd = false;

    /**
     * May be null, in which case taps are ignored.
     */
    OnParticipantClickListener itemClickListener;

    public interface OnParticipantClickListener {
        void onParticipantClick(ElectionParticipant participant);
    }

    public void setItemClickListener(OnParticipantClickListener listener) {
        this.itemClickListener = listener;
    }

    public ElectionParticipantAdapter(Context context, boolean showModifyTime) {
        this.context = context;
        this.showModifyTime = showModifyTime;
        participants = new ArrayList<>();
    }

    public ElectionParticipantAdapter(Context context, boolean showModifyTime,List<ElectionParticipant> participants) {
        this.context = context;
        this.showModifyTime = showModifyTime;
        this.participants = participants;
    }

    @NonNull
    @Override
    public ElectionParticipantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_election_participant, parent,false);
        return new ElectionParticipantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ElectionParticipantViewHolder holder, int position) {
        ElectionParticipant participant = participants.get(position);
        // Each image uses RESOURCE disk caching and has its own placeholder.
        GlideImageLoader.with(context).load(participant.getBackground()).apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_election_cover)).into(holder.coverImage);
        GlideImageLoader.with(context).load(participant.getVideo_cover()).apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.image_placeholder_election_video)).into(holder.videoCoverImage);
        // These two visibility lines are complementary, so each row shows exactly one of the
        // marker and the date.
        holder.marksLayout.setVisibility(showModifyTime? View.GONE: View.VISIBLE);
        holder.dateText.setVisibility(showModifyTime? View.VISIBLE: View.GONE);
        if(showModifyTime){
            String date = DateUtils.formatDate(context, participant.getModify_time());
            holder.dateText.setText(date);
        }else{
            // The rank comes from the adapter position, so the marker follows list order rather
            // than any field of the participant.
            FunctionTools.setRankMarker(position, holder.marksLayout, holder.marksImage, holder.marksText);
        }
        holder.titleText.setText(participant.getTitle());
        holder.contentText.setText(participant.getIntroduce());
        String start = FunctionTools.formatGroupedNumber(participant.getStar_count(),",",3,99999);
        // assistanceValuesText shows the participant's star count after FunctionTools formats it.
        holder.assistanceValuesText.setText(start);
        // Only the last row changes, and only when isEnd is true. For example, with 10 items and
        // isEnd true, position 9 hides bottomView and shows endMsgText, while positions 0 to 8 do
        // the reverse. Both views are set on every bind because recycled holders keep their old
        // visibility.
        holder.bottomView.setVisibility(isEnd && position == participants.size()-1 ?View.GONE:View.VISIBLE);
        holder.endMsgText.setVisibility(isEnd && position == participants.size()-1 ?View.VISIBLE:View.GONE);
        // A new listener is attached on each bind, so the captured participant matches what the
        // recycled holder now shows.
        holder.itemFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickThrottle drops rapid repeat taps before they reach the listener.
                if (ClickThrottle.isFastClick()) return;
                if (null != itemClickListener) {
                    itemClickListener.onParticipantClick(participant);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return participants.size();
    }

    /**
     * Clears and refills the same list object instead of replacing the reference, so a list passed
     * to the constructor or returned by getParticipants sees the new content. removeAll with the
     * list itself empties it.
     */
    public void replaceData(List<ElectionParticipant> items,boolean isEnd) {
        this.isEnd = isEnd;
        participants.removeAll(participants);
        participants.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Adds a page and redraws every row. A full redraw is needed because the previous last row may
     * now have to hide or show its end message when isEnd changes.
     */
    public void appendItems(List<ElectionParticipant> items,boolean isEnd) {
        this.isEnd = isEnd;
        participants.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Adds the items at the end and notifies each inserted position. isEnd is left unchanged.
     */
    public void insertItems(List<ElectionParticipant> items) {
        int startPosition = participants.size();
        participants.addAll(startPosition, items);
        // Only the new range is notified, so the former last row is not rebound and keeps its old
        // end-message state.
        notifyItemRangeInserted(startPosition, items.size());
    }

    /**
     * Returns the live list, not a copy. Changes made through it send no adapter notification.
     */
    public List<ElectionParticipant> getParticipants() {
        return participants;
    }

    /**
     * Returns 0 for an empty list, for example before the first page. Otherwise it returns the id
     * of whichever item is last in the list.
     */
    public int getLastId () {
        if (participants.size() > 0) {
            return participants.get(participants.size() - 1).getId();
        } else {
            return 0;
        }
    }

    /**
     * Looks up every child view once when the holder is created, so binds avoid repeated
     * findViewById calls. The casts assume the layout's views have these types.
     */
    static class ElectionParticipantViewHolder extends RecyclerView.ViewHolder {
        FrameLayout itemFrame;
        RoundedImageView coverImage;
        RoundedImageView videoCoverImage;
        FrameLayout marksLayout;
        ImageView marksImage;
        TextView marksText;
        TextView dateText;
        MarqueeTextView titleText;
        TextView contentText;
        TextView assistanceValuesText;
        View bottomView;
        TextView endMsgText;


        public ElectionParticipantViewHolder(View itemView) {
            super(itemView);
            itemFrame = (FrameLayout) itemView.findViewById(R.id.item_frame);
            coverImage = (RoundedImageView) itemView.findViewById(R.id.cover_image);
            videoCoverImage = (RoundedImageView) itemView.findViewById(R.id.video_cover_image);
            marksLayout = (FrameLayout) itemView.findViewById(R.id.marks_layout);
            marksImage = (ImageView) itemView.findViewById(R.id.markes_image);
            marksText = (TextView) itemView.findViewById(R.id.markes_text);
            dateText = (TextView) itemView.findViewById(R.id.date_text);
            titleText = (MarqueeTextView) itemView.findViewById(R.id.title_text);
            contentText = (TextView) itemView.findViewById(R.id.content_text);
            assistanceValuesText = (TextView) itemView.findViewById(R.id.assistance_values_text);
            bottomView = itemView.findViewById(R.id.bottom_view);
            endMsgText = (TextView) itemView.findViewById(R.id.end_msg_text);
        }
    }
}
