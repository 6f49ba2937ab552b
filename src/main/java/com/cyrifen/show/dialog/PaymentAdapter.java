/*
 * Lists payment platforms, each row showing a logo, a title and a selected state, and reports a
 * tapped platform to an OnItemSelectedListener. The list is held by reference; setItems swaps it
 * and refreshes the rows.
 */
package com.cyrifen.show.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.PaymentPlatform;

import java.util.List;

public class PaymentAdapter extends BaseAdapter {

    Context context;
    List<PaymentPlatform> items = null;
    LayoutInflater inflater = null;
    private OnItemSelectedListener listener = null;

    public PaymentAdapter(Context context, List<PaymentPlatform> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are inflated once and then reused; the ViewHolder stored in the tag saves repeated
        // view lookups.
        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_payment_third, null);
            viewHolder.itemLayout = (LinearLayout)convertView.findViewById(R.id.item_layout);
            viewHolder.logoImage = (ImageView)convertView.findViewById(R.id.logo_image);
            viewHolder.titleText = (TextView)convertView.findViewById(R.id.title_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        final PaymentPlatform platform = items.get(position);

        viewHolder.logoImage.setImageResource(platform.getImage());
        viewHolder.titleText.setText(platform.getTitle());
        // The selected flag comes from the platform itself, so a caller changes selection by
        // updating the items and then calling setItems or notifyDataSetChanged.
        viewHolder.itemLayout.setSelected(platform.isSelected());
        // A new click listener is set on every bind so a recycled row reports the platform at its
        // current position, not the one it first showed.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only reports the platform; the adapter changes no selection state itself.
                if(null != listener) {
                    listener.onItemSelected(platform);
                }
            }
        });

        return convertView;
    }

    public void setItemSelectedListener(OnItemSelectedListener listener){
        this.listener = listener;
    }

    public void setItems(List<PaymentPlatform> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<PaymentPlatform> getItems() {
        return items;
    }

    private class ViewHolder {
        public LinearLayout itemLayout = null;
        public ImageView logoImage = null;
        public TextView titleText = null;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(PaymentPlatform platform);
    }
}
