/*
 * Feeds a list of ShareItem entries to an AdapterView, showing each as an icon and title and
 * passing taps on an item to the ShareChooserListener. Rows are reused through a holder kept in
 * the view tag, and setShareItems swaps the whole list and redraws.
 */
package com.cyrifen.show.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.ShareItem;

import java.util.List;

public class ShareChooserAdapter extends BaseAdapter {

    Context context;
    List<ShareItem> shareItems;
    LayoutInflater inflater;
    ShareChooserListener listener;

    /**
     * items must not be null, because getCount and getView read it without a check.
     */
    public ShareChooserAdapter(Context context, List<ShareItem> items) {
        this.context = context;
        shareItems = items;
        inflater = LayoutInflater.from(context);
    }

    public void setOnShareClickListener(ShareChooserListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return shareItems.size();
    }

    @Override
    public Object getItem(int position) {
        return shareItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShareChooserViewHolder holder;
        // A row is inflated only when no recycled view is offered; its child views are cached in
        // the tag so reused rows skip findViewById.
        if (convertView == null) {
            holder = new ShareChooserViewHolder();
            convertView = inflater.inflate(R.layout.item_chooser_share, null);
            holder.container = convertView.findViewById(R.id.share_layout);
            holder.icon = convertView.findViewById(R.id.share_icon_image);
            holder.title = convertView.findViewById(R.id.share_title_text);
            holder.leftLine = convertView.findViewById(R.id.left_view);
            convertView.setTag(holder);
        } else {
            holder = (ShareChooserViewHolder) convertView.getTag();
        }

        final ShareItem item = shareItems.get(position);
        holder.icon.setImageResource(item.getShareIcon());
        holder.title.setText(item.getShareTitle());

        // 超过5个时，位置为5的倍数的项显示左边线
        if (shareItems.size() > 5) {
            // Example: with 7 items, positions 0 and 5 show the line; with 5 or fewer items none
            // do.
            holder.leftLine.setVisibility(position % 5 == 0 ? View.VISIBLE : View.GONE);
        } else {
            holder.leftLine.setVisibility(View.GONE);
        }

        // The listener is set again on each bind so a reused row reports its current item, and it
        // is read at tap time, so one set later still applies.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShare(item);
                }
            }
        });
        return convertView;
    }

    public void setShareItems(List<ShareItem> items) {
        // Replaces the reference rather than the contents, so the caller's list becomes the
        // adapter's data.
        shareItems = items;
        notifyDataSetChanged();
    }

    private class ShareChooserViewHolder {
        LinearLayout container;
        ImageView icon;
        TextView title;
        View leftLine;
    }

    public interface ShareChooserListener {

        /**
         * 点击分享的回调
         */
        void onShare(ShareItem shareItem);
    }
}
