/*
 * Adapter that binds a list of PackageCoin items to rows. Each row shows the package image, "x"
 * plus the coin count, and the price, and reports taps to an optional listener. Rows are recycled
 * through a view holder kept as the view's tag. The selected highlight comes only from each item's
 * isSelected flag, so a caller changes the flags and then calls setPackages to redraw.
 */
package com.cyrifen.show.ui.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.model.entity.PackageCoin;

import java.util.List;

public class RechargeCoinAdapter extends BaseAdapter {

    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Both the constructor and setPackages store the caller's list reference rather than a copy,
     * so changes the caller makes to that list show up at the next redraw.
     */
    private List<PackageCoin> packages = null;
    private OnRechargeCoinListener listener;

    public RechargeCoinAdapter(Context context, List<PackageCoin> packages) {
        this.context = context;
        this.packages = packages;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; a null list from the constructor or from setPackages makes
        // this throw.
        return packages.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always returns 0, so callers get items through
        // the tap listener or getPackages instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class RechargeCoinViewHolder {
        LinearLayout layout;
        ImageView image;
        TextView text;
        TextView saleText;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RechargeCoinViewHolder holder;
        if (convertView == null) {
            holder = new RechargeCoinViewHolder();
            // Inflated with a null parent, so any layout params on the root of
            // item_recharge_package are not applied.
            convertView = inflater.inflate(R.layout.item_recharge_package, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            holder.image = (ImageView) convertView.findViewById(R.id.item_image);
            holder.text = (TextView) convertView.findViewById(R.id.item_text);
            holder.saleText = (TextView) convertView.findViewById(R.id.sale_text);
            convertView.setTag(holder);
        }else {
            holder = (RechargeCoinViewHolder) convertView.getTag();
        }
        final PackageCoin packageCoin = packages.get(position);

        // The image is reloaded on every bind, which also replaces a recycled row's old image. The
        // transparent placeholder shows until the load finishes, and RESOURCE caches the decoded
        // image on disk.
        GlideImageLoader.with(context).load(packageCoin.getImage())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.shape_transparent))
                .into(holder.image);

        // For example, coin 100 and price 6 show "x100" and "6".
        holder.text.setText("x" + packageCoin.getCoin());
        holder.saleText.setText("" + packageCoin.getPrice());

        holder.layout.setSelected(packageCoin.isSelected());

        // A new listener is created on each bind and captures this row's position and item, so a
        // recycled view reports the item last bound to it.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While no listener is set, taps are ignored.
                if (listener != null) {
                    listener.onRechargeCoin(position, packageCoin);
                }
            }
        });

        return convertView;
    }

    public void setListener(OnRechargeCoinListener listener) {
        this.listener = listener;
    }

    /**
     * Even if the same list instance is passed in, notifyDataSetChanged forces every visible row
     * to rebind and pick up changed selection flags.
     */
    public void setPackages(List<PackageCoin> packages) {
        this.packages = packages;
        notifyDataSetChanged();
    }

    public List<PackageCoin> getPackages() {
        return packages;
    }

    public interface OnRechargeCoinListener {
        void onRechargeCoin(int position, PackageCoin packageCoin);
    }
}
