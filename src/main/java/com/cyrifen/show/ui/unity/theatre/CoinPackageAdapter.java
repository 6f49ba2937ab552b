/*
 * Shows coin packages in a RecyclerView, each row with its gold amount and a yen price, and tracks
 * which package is selected. The list handed to the constructor is kept and changed in place by
 * setItems and mergeItems, and getItems returns that same list. A tap in a bound row first updates
 * every item's selected flag through selectItem, which rebinds all rows. It then reports the
 * package to the registered OnCoinSelectListener.
 */
package com.cyrifen.show.ui.unity.theatre;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.PackagePayment;

import java.util.ArrayList;
import java.util.List;

public class CoinPackageAdapter extends RecyclerView.Adapter<CoinPackageAdapter.CoinViewHolder> {
    private Context context;
    LayoutInflater inflater;
    /**
     * Never null after construction, because a null constructor argument is replaced by an empty
     * ArrayList.
     */
    private List<PackagePayment> items;
    private OnCoinSelectListener listener;

    public CoinPackageAdapter(Context context, List<PackagePayment> items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    /**
     * Keeps the items that are also in the new list (compared with equals), drops the rest and
     * appends new ones in incoming order. For example, [A, B, C] merged with [B, D, D] becomes [B,
     * D]. A null list is ignored.
     */
    public void mergeItems(List<PackagePayment> items) {
        if (items == null) {
            return ;
        }
        List<PackagePayment> temps = new ArrayList<>();
        for (PackagePayment media : this.items) {
            if (!items.contains(media)) {
                temps.add(media);
            }
        }
        this.items.removeAll(temps);
        for (PackagePayment media : items) {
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

    public void setOnCoinSelectListener(OnCoinSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public CoinPackageAdapter.CoinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CoinPackageAdapter.CoinViewHolder(inflater.inflate(R.layout.item_recharge_coin, parent, false));
    }

    @Override
    public void onBindViewHolder(CoinPackageAdapter.CoinViewHolder holder, int position) {
        PackagePayment payment = items.get(position);

        // Concatenation turns the gold value into a String, so setText receives text whatever type
        // getGold returns.
        holder.goldText.setText(payment.getGold() + "");
        holder.priceText.setText("¥" + payment.getPrice());
        holder.layout.setSelected(payment.isSelected());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing, not even a change of selection.
                // selectItem runs before the callback, so the listener already sees the new flags.
                if (listener != null) {
                    selectItem(payment);
                    listener.onCoinSelected(payment);
                }
            }
        });
    }

    /**
     * Selects every item whose id equals the given one, clears all others and then rebinds every
     * row. The selected flags live on the PackagePayment objects, not in the adapter.
     */
    public void selectItem(PackagePayment selectedItem) {
        for (PackagePayment item : items) {
            item.setSelected(selectedItem.getId() == item.getId());
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces the contents of the kept list rather than the reference. A null argument leaves the
     * list untouched.
     */
    public void setItems(List<PackagePayment> items) {
        if (items == null) {
            return;
        }

        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List<PackagePayment> getItems() {
        return items;
    }

    class CoinViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private TextView goldText;
        private TextView priceText;

        public CoinViewHolder(View itemView) {
            super(itemView);

            layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            goldText = (TextView) itemView.findViewById(R.id.values_text);
            priceText = (TextView) itemView.findViewById(R.id.item_text);
        }
    }

    public interface OnCoinSelectListener {
        void onCoinSelected(PackagePayment payment);
    }
}
