/*
 * Lists payment platforms with an icon and a title and lets the user pick one, matching platforms
 * by type. The adapter works directly on the list passed to its constructor, which setItems and
 * mergeItems change in place and getItems returns. Tapping a row marks platforms selected through
 * selectPlatform and redraws every row. It then tells the OnPlatformSelectListener which platform
 * was chosen.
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

import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.PaymentPlatform;

import java.util.ArrayList;
import java.util.List;

public class PlatformAdapter extends RecyclerView.Adapter<PlatformAdapter.PlatformViewHolder> {
    private Context context;
    LayoutInflater inflater;
    /**
     * Never null, because the constructor swaps a null argument for an empty list.
     */
    private List<PaymentPlatform> items;
    private OnPlatformSelectListener listener;

    public PlatformAdapter(Context context, List<PaymentPlatform> items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    /**
     * Removes current platforms that are missing from the new list and appends new ones not yet
     * present, both compared with equals, so existing rows keep their order. For example, [X, Y]
     * merged with [Y, Z] gives [Y, Z]. A null list changes nothing.
     */
    public void mergeItems(List<PaymentPlatform> items) {
        if (items == null) {
            return ;
        }
        List<PaymentPlatform> temps = new ArrayList<>();
        for (PaymentPlatform media : this.items) {
            if (!items.contains(media)) {
                temps.add(media);
            }
        }
        this.items.removeAll(temps);
        for (PaymentPlatform media : items) {
            if (!this.items.contains(media)) {
                this.items.add(media);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnPlatformSelectListener(OnPlatformSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public PlatformAdapter.PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlatformAdapter.PlatformViewHolder(inflater.inflate(R.layout.item_recharge_platform, parent, false));
    }

    @Override
    public void onBindViewHolder(PlatformAdapter.PlatformViewHolder holder, int position) {
        // Declared final so the click listener below can capture it.
        final PaymentPlatform platform = items.get(position);

        // getImage supplies a drawable resource id, which is set directly on the icon.
        holder.iconImage.setImageResource(platform.getImage());
        holder.titleText.setText(platform.getTitle());
        holder.layout.setSelected(platform.isSelected());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the selection change and the callback are skipped while no listener is
                // registered. Selection runs first, so the listener sees the updated flags.
                if (listener != null) {
                    selectPlatform(platform);
                    listener.onPlatformSelected(platform);
                }
            }
        });
    }

    /**
     * Every platform whose type equals the chosen one's becomes selected, so two entries sharing a
     * type would both be marked. All rows are then rebound.
     */
    public void selectPlatform(PaymentPlatform selectedItem) {
        for (PaymentPlatform item : items) {
            item.setSelected(selectedItem.getType().equals(item.getType()));
        }

        notifyDataSetChanged();
    }

    /**
     * Clears and refills the kept list instead of replacing it, so a list obtained earlier from
     * getItems reflects the change. Null is ignored.
     */
    public void setItems(List<PaymentPlatform> items) {
        if (items == null) {
            return;
        }

        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List<PaymentPlatform> getItems() {
        return items;
    }

    class PlatformViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private ImageView iconImage;
        private TextView titleText;

        public PlatformViewHolder(View itemView) {
            super(itemView);

            layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            iconImage = (ImageView) itemView.findViewById(R.id.item_image);
            titleText = (TextView) itemView.findViewById(R.id.item_text);
        }
    }

    public interface OnPlatformSelectListener {
        void onPlatformSelected(PaymentPlatform platform);
    }
}
