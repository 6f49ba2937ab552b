/*
 * Lists music items in a RecyclerView and lets one row at a time be selected for preview. Each
 * row's holder keeps the position and item from its last bind, and its click handlers report
 * through MusicActionListener and update the adapter's selectedPosition. Every selection change or
 * new list causes a full rebind. onBindViewHolder then starts the loading animation and shows the
 * apply button only on the selected row. Total duration and play progress are both shown as mm:ss,
 * treating the value as milliseconds.
 */
package com.cyrifen.show.ui.editor.effects;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.base.model.MusicItem;
import com.cyrifen.aliyun.data.DataWrapper;
import com.cyrifen.aliyun.util.ClickGuard;
import com.cyrifen.show.R;
import com.cyrifen.show.tools.LoadingHelper;

import java.util.ArrayList;
import java.util.List;

public class MoreMusicAdapter extends RecyclerView.Adapter {
    private static final String TAG = "MoreMusicAdapter";

    public interface MusicActionListener {
        void onItemSelected(int position, DataWrapper<MusicItem> item);

        void onApplyClick(DataWrapper<MusicItem> item);
    }

    /** 数据项 */
    private List<DataWrapper<MusicItem>> items;

    private MusicActionListener listener;
    /**
     * -1 means no row is selected, so no row matches in onBindViewHolder until the first click.
     */
    private int selectedPosition = -1;
    private Context context;

    public MoreMusicAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MusicViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout_effect_music, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MusicViewHolder vh = (MusicViewHolder) holder;
        vh.bind(position, items.get(position));
        // Both branches are needed because holders are recycled: a holder that once showed the
        // selected row must stop its animation and hide the apply button when rebound to another
        // row.
        if (position == selectedPosition) {
            LoadingHelper.startImageAnimation(vh.playImage);
            vh.applyText.setVisibility(View.VISIBLE);
        } else {
            LoadingHelper.stopImageAnimation(vh.playImage);
            vh.applyText.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the entries into the adapter's own list, so later additions or removals on the passed
     * list don't reach the adapter; selectedPosition is set to the passed index.
     */
    public void setItems(ArrayList<DataWrapper<MusicItem>> list, int pos) {
        items.clear();
        items.addAll(list);
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    public void updatePlayProgress(MusicViewHolder holder, int position, MusicItem item, int progress) {
        // Drops the update when the holder has since been rebound to another row, so one track's
        // progress is not written onto a recycled row showing a different track.
        if (holder == null || holder.position != position) return;
        showDuration(holder, progress);
    }

    private void showDuration(MusicViewHolder holder, int progress) {
        // Example: 125400 gives 125 s, which is 2 minutes and 5 seconds, shown as 02:05; the part
        // below a second is truncated, and 100 minutes or more print three digits.
        int dur = progress / 1000;
        int m = dur / 60;
        int s = dur % 60;
        holder.durationText.setText(String.format("%1$02d:%2$02d", m, s));
    }

    public void setListener(MusicActionListener listener) {
        this.listener = listener;
    }

    class MusicViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        /** 歌手名字 */
        public TextView artistText;
        public ImageView playImage;
        /** 总时长 */
        public TextView durationText;
        /** 应用按钮 */
        public TextView applyText;

        private DataWrapper<MusicItem> item;
        /**
         * Set in bind and read by the click handlers and updatePlayProgress to know which row this
         * holder currently shows.
         */
        private int position;

        public MusicViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_name_text);
            artistText = itemView.findViewById(R.id.item_artist_text);
            playImage = itemView.findViewById(R.id.item_play_image);
            durationText = itemView.findViewById(R.id.item_duration_text);
            applyText = itemView.findViewById(R.id.item_apply_text);

            // item点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickGuard.isFastClick()) return;
                    // Clicking the already selected row does nothing; otherwise the listener is
                    // told of the new row before the index changes, and the full rebind moves the
                    // animation and apply button to it.
                    if (selectedPosition != position) {
                        if (listener != null) listener.onItemSelected(position, item);
                        selectedPosition = position;
                        notifyDataSetChanged();
                    }
                }
            });

            // apply按钮点击事件
            applyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) return;
                    // Passes the item last bound to this holder.
                    if (listener != null) listener.onApplyClick(item);
                }
            });
        }

        public void bind(int position, DataWrapper<MusicItem> wrapper) {
            this.item = wrapper;
            this.position = position;
            MusicItem music = wrapper.getData();
            nameText.setText(music.name);

            // The total duration goes through the same formatting as play progress.
            showDuration(this, music.duration);

            // artist
            String artist = music.artist;
            // Uses the string resource when the artist is null, empty, or contains "unknown" in
            // all-lower or all-upper case; mixed case such as "Unknown" is shown unchanged.
            String artistLabel = TextUtils.isEmpty(artist) || artist.contains("unknown") || artist.contains("UNKNOWN") ? context.getString(R.string.effect_music_none_artist) : artist;
            artistText.setText(artistLabel);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
