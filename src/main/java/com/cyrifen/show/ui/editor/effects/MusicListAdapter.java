package com.cyrifen.show.ui.editor.effects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.sdk.external.struct.form.ResourceForm;
import com.cyrifen.base.model.MusicItem;
import com.cyrifen.show.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import core.adapter.holder.MusicItemHolder;

/**
 * The list of the editor's resource pickers: local music (a tap checks a row for preview, its
 * apply button chooses it) or sticker categories (a downloaded one is chosen with a tap, another
 * is downloaded, showing its progress). A row's flag is "checked" for music and "downloaded" for
 * sticker categories.
 */
public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.ViewHolder> {
    private final Context context;
    private final List<MusicItemHolder<?>> items = new ArrayList<>();
    private final Set<MusicItemHolder<?>> downloading = new HashSet<>();
    private ItemClickListener listener;
    private int selectedPosition = -1;

    /**
     * Told what is tapped: music rows report the first two, sticker rows the last two.
     */
    public interface ItemClickListener {
        default void onItemClick(MusicItemHolder<MusicItem> holder) {
        }

        default void onItemSelected(int position, MusicItemHolder<MusicItem> holder) {
        }

        default void onLocalItemClick(int position, MusicItemHolder<ResourceForm> holder) {
        }

        default void onRemoteItemClick(int position, MusicItemHolder<ResourceForm> holder) {
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText, descText, actionText;
        final ProgressBar progressBar;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_name_text);
            descText = itemView.findViewById(R.id.item_desc_text);
            actionText = itemView.findViewById(R.id.item_action_text);
            progressBar = itemView.findViewById(R.id.item_progress);
        }
    }

    public MusicListAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<? extends MusicItemHolder<?>> data) {
        setData(data, -1);
    }

    /**
     * @param selected the row shown as selected, -1 for none
     */
    public void setData(List<? extends MusicItemHolder<?>> data, int selected) {
        items.clear();
        items.addAll(data);
        selectedPosition = selected;
        notifyDataSetChanged();
    }

    /**
     * Marks a sticker category as downloading.
     */
    public void addDownloading(MusicItemHolder<ResourceForm> holder) {
        downloading.add(holder);
    }

    /**
     * Shows a download's progress (0-100) on its row, when the row is on screen.
     */
    public void updateProgress(ViewHolder holder, int progress, int position) {
        if (holder != null && holder.getAdapterPosition() == position) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(progress);
        }
    }

    /**
     * The category's download ended: the row now counts as downloaded.
     */
    public void notifyDownloadFinished(MusicItemHolder<ResourceForm> holder, int position) {
        downloading.remove(holder);
        holder.setChecked(true);
        notifyItemChanged(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_music_list, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final ViewHolder vh, int position) {
        final MusicItemHolder<?> holder = items.get(position);
        vh.progressBar.setVisibility(downloading.contains(holder) ? View.VISIBLE : View.GONE);
        if (holder.getData() instanceof MusicItem) {
            final MusicItemHolder<MusicItem> music = (MusicItemHolder<MusicItem>) holder;
            vh.nameText.setText(music.getData().title);
            vh.descText.setText(music.getData().artist);
            vh.actionText.setText(R.string.menu_confirm);
            vh.actionText.setVisibility(position == selectedPosition && music.isChecked() ? View.VISIBLE : View.GONE);
            vh.actionText.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(music);
                }
            });
            vh.itemView.setOnClickListener(v -> selectMusic(vh.getAdapterPosition(), music));
        } else {
            final MusicItemHolder<ResourceForm> form = (MusicItemHolder<ResourceForm>) holder;
            vh.nameText.setText(form.getData().getName());
            vh.descText.setText(form.getData().getDescription());
            vh.actionText.setVisibility(View.VISIBLE);
            vh.actionText.setText(form.isChecked() ? R.string.menu_confirm : R.string.menu_download_now);
            vh.actionText.setOnClickListener(null);
            vh.actionText.setClickable(false);
            vh.itemView.setOnClickListener(v -> {
                if (listener == null) {
                    return;
                }
                if (form.isChecked()) {
                    listener.onLocalItemClick(vh.getAdapterPosition(), form);
                } else {
                    listener.onRemoteItemClick(vh.getAdapterPosition(), form);
                }
            });
        }
    }

    /**
     * Checks the tapped music row (unchecking the one before) or unchecks it when tapped again.
     */
    private void selectMusic(int position, MusicItemHolder<MusicItem> music) {
        if (selectedPosition != position && selectedPosition >= 0 && selectedPosition < items.size()) {
            items.get(selectedPosition).setChecked(false);
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;
        music.setChecked(!music.isChecked());
        notifyItemChanged(position);
        if (listener != null) {
            listener.onItemSelected(position, music);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
