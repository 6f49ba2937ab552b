/*
 * Binds ShareItem entries into RecyclerView cells laid out with a given column count, each showing
 * an icon and title and passing taps to the ShareRoomListener. Dividers depend on the cell's
 * position: the first two rows show none, and later rows decide from the column count and list
 * size. The list can be replaced or extended in place, and null or empty input to either is
 * ignored.
 */
package com.cyrifen.show.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.ShareItem;

import java.util.ArrayList;
import java.util.List;

public class ShareRoomAdapter extends RecyclerView.Adapter<ShareRoomAdapter.ShareRoomViewHolder> {

    private Context context;
    private List<ShareItem> shareItems;
    ShareRoomListener listener;
    private int columns;

    /**
     * columns must be non-zero because binding divides by it and takes a remainder; items is
     * modified in place by replaceItems and addItems.
     */
    public ShareRoomAdapter(Context context, List<ShareItem> items, int columns) {
        this.context = context;
        shareItems = items;
        this.columns = columns;
    }

    public void setOnShareItemClickListener(ShareRoomListener listener) {
        this.listener = listener;
    }

    public void replaceItems(List<ShareItem> items) {
        // Null or empty input is ignored, so this cannot clear the grid.
        if (items == null || items.size() <= 0) {
            return;
        }
        shareItems.clear();
        shareItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shareItems.size();
    }

    @Override
    public void onBindViewHolder(ShareRoomViewHolder holder, int position) {
        final int mPosition = position;
        final ShareItem item = shareItems.get(mPosition);
        holder.itemImage.setImageResource(item.getShareIcon());
        holder.itemText.setText(item.getShareTitle());

        // The row is position / columns; with 4 columns, positions 0 to 7 form rows 0 and 1.
        if ((mPosition / columns) <= 1) {// 前两行，隐藏分割线
            holder.bottomLine.setVisibility(View.GONE);
            holder.leftLine.setVisibility(View.GONE);
        } else {
            // The bottom line shows from the start of the last partial row: with 10 items and 4
            // columns, 10 - 10 % 4 = 8, so positions 8 and 9. When the size is a multiple of
            // columns, the threshold equals the size and no cell shows it.
            holder.bottomLine
                    .setVisibility(mPosition >= (shareItems.size() - (shareItems.size() % columns)) ? View.VISIBLE
                            : View.GONE);
            // This uses a fixed 5, not columns, so positions 10, 15 and so on show the left line.
            holder.leftLine.setVisibility(mPosition % 5 == 0 ? View.VISIBLE : View.GONE);
        }

        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShare(item);
                }
            }
        });
    }

    @Override
    public ShareRoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareRoomViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chooser_share_room, parent, false));
    }

    public static class ShareRoomViewHolder extends RecyclerView.ViewHolder {

        LinearLayout containerLayout;
        ImageView itemImage;
        TextView itemText;
        View bottomLine, leftLine;

        public ShareRoomViewHolder(View itemView) {
            super(itemView);
            containerLayout = itemView.findViewById(R.id.container_layout);
            itemImage = itemView.findViewById(R.id.item_image);
            itemText = itemView.findViewById(R.id.item_text);
            bottomLine = itemView.findViewById(R.id.line_bottom_view);
            leftLine = itemView.findViewById(R.id.line_left_view);
        }
    }

    public void addItems(List<ShareItem> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        shareItems.addAll(items);
        notifyDataSetChanged();
    }

    public List<ShareItem> getItems() {
        // The null branch returns a new list that is not tied to the adapter.
        return shareItems == null ? new ArrayList<>() : shareItems;
    }

    public interface ShareRoomListener {

        /**
         * 点击分享的回调
         */
        void onShare(ShareItem item);
    }
}
