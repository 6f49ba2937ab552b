package com.cyrifen.rongcloud.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The avatars of one group (sex code 0 to 3) as numbered cells; a tap checks that avatar alone and
 * tells the listener.
 */
public class AvatarGridAdapter extends BaseAdapter {

    public interface OnAvatarClickListener {
        void onAvatarClick(AvatarItem item, int position);
    }

    private final Context context;
    private final int sex;
    private List<AvatarItem> items;
    private OnAvatarClickListener listener;

    public AvatarGridAdapter(Context context, int sex, List<AvatarItem> items) {
        this.context = context;
        this.sex = sex;
        this.items = items;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<AvatarItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        for (AvatarItem item : items) {
            item.setChecked(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public AvatarItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (72 * context.getResources().getDisplayMetrics().density)));
        }
        final AvatarItem item = getItem(position);
        cell.setText(String.valueOf(item.getIndex() + 1));
        cell.setTextColor(item.isChecked() ? Color.WHITE : Color.DKGRAY);
        cell.setBackgroundColor(item.isChecked() ? Color.parseColor(sex == 0 || sex == 2 ? "#FF6F9C" : "#4A90E2") : Color.LTGRAY);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (AvatarItem other : items) {
                    other.setChecked(other == item);
                }
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onAvatarClick(item, position);
                }
            }
        });
        return cell;
    }
}
