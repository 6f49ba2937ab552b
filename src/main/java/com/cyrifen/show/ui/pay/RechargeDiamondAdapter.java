/*
 * Adapter that binds a list of PackageDiamond items to rows. Each row shows the image, "x" plus
 * the gold amount, a "¥" price, and a bonus badge and value when give_money is above zero. Rows
 * are recycled through a view holder kept as the view's tag, and every field is reset on each bind
 * except the bonus text. Taps go to an optional listener. Selection is drawn from each item's
 * isSelected flag, so callers update the flags and then call setPackages to redraw.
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
import com.cyrifen.show.model.entity.PackageDiamond;

import java.util.List;

public class RechargeDiamondAdapter extends BaseAdapter {

    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Both the constructor and setPackages store the caller's list reference rather than a copy,
     * so edits to that list appear at the next redraw.
     */
    private List<PackageDiamond> packages = null;
    private OnRechargeDiamondListener listener;

    public RechargeDiamondAdapter(Context context, List<PackageDiamond> packages) {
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
        // getItem always returns null and getItemId always returns 0, so items reach callers
        // through the listener or getPackages.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class RechargeDiamondViewHolder {
        LinearLayout layout;
        TextView firstTabText;
        ImageView image;
        TextView text;
        LinearLayout firstValueLayout;
        TextView firstValueText;
        TextView saleText;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RechargeDiamondViewHolder holder;
        if (convertView == null) {
            holder = new RechargeDiamondViewHolder();
            // Inflated with a null parent, so any layout params on the root of
            // item_recharge_diamond are not applied.
            convertView = inflater.inflate(R.layout.item_recharge_diamond, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            holder.firstTabText = (TextView) convertView.findViewById(R.id.first_tab_text);
            holder.image = (ImageView) convertView.findViewById(R.id.item_image);
            holder.text = (TextView) convertView.findViewById(R.id.item_text);
            holder.firstValueLayout = (LinearLayout) convertView.findViewById(R.id.first_value_layout);
            holder.firstValueText = (TextView) convertView.findViewById(R.id.first_value_text);
            holder.saleText = (TextView) convertView.findViewById(R.id.sale_text);
            convertView.setTag(holder);
        }else {
            holder = (RechargeDiamondViewHolder) convertView.getTag();
        }
        final PackageDiamond packageDiamond = packages.get(position);

        // The image is reloaded on every bind, replacing a recycled row's old image. A transparent
        // placeholder shows while it loads.
        GlideImageLoader.with(context).load(packageDiamond.getImage())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.shape_transparent))
                .into(holder.image);

        // For example, gold 60 shows "x60".
        holder.text.setText("x" + packageDiamond.getGold());
        // The price text is the item's preformatted string after a "¥", for example "6.00" shows
        // "¥6.00".
        holder.saleText.setText("¥" + packageDiamond.getFormat_string());

        holder.layout.setSelected(packageDiamond.isSelected());

        // With no bonus, the badge is GONE and takes no space, while the value layout is INVISIBLE
        // and still keeps its space in the row.
        holder.firstTabText.setVisibility(packageDiamond.getGive_money() > 0 ? View.VISIBLE : View.GONE);
        holder.firstValueLayout.setVisibility(packageDiamond.getGive_money() > 0 ? View.VISIBLE : View.INVISIBLE);
        // The bonus text is only written when give_money is above zero, for example 10 shows "10".
        // A recycled row may keep an older value, but in that case its layout is INVISIBLE.
        if (packageDiamond.getGive_money() > 0) {
            holder.firstValueText.setText("" + packageDiamond.getGive_money());
        }

        // A new listener is created on each bind and captures this row's position and item, so a
        // recycled view reports whatever was last bound to it.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While no listener is set, taps are ignored.
                if (listener != null) {
                    listener.onRechargeDiamond(position, packageDiamond);
                }
            }
        });

        return convertView;
    }

    public void setListener(OnRechargeDiamondListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws every visible row even when the same list instance is passed back in, so changed
     * selection flags take effect.
     */
    public void setPackages(List<PackageDiamond> packages) {
        this.packages = packages;
        notifyDataSetChanged();
    }

    public List<PackageDiamond> getPackages() {
        return packages;
    }

    public interface OnRechargeDiamondListener {
        void onRechargeDiamond(int position, PackageDiamond packageDiamond);
    }
}
