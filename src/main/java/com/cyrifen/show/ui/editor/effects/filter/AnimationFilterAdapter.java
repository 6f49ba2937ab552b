package com.cyrifen.show.ui.editor.effects.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.aliyun.effects.control.EffectInfo;
import com.cyrifen.aliyun.effects.control.OnEffectClickListener;
import com.cyrifen.aliyun.effects.control.OnEffectSelectionListener;
import com.cyrifen.aliyun.event.EffectEventHub;
import com.cyrifen.show.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The animated filter list. The first item (none) is tapped; the others are held: pressing one
 * reports state 1 (start applying), releasing it state 2 (stop).
 */
public class AnimationFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<EffectInfo> effects = new ArrayList<>();
    private OnEffectClickListener clickListener;
    private OnEffectSelectionListener selectionListener;

    public AnimationFilterAdapter(Context context) {
        this.context = context;
    }

    public void setOnEffectClickListener(OnEffectClickListener listener) {
        clickListener = listener;
    }

    public void setOnEffectSelectionListener(OnEffectSelectionListener listener) {
        selectionListener = listener;
    }

    public void setData(List<EffectInfo> data) {
        effects.clear();
        effects.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Drops the last animated filter added.
     */
    public void revokeLast() {
        EffectEventHub.getInstance().post(new AnimationFilterController.RevokeEvent());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_aliyun_item_resources, parent, false)) {
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final EffectInfo effect = effects.get(position);
        ImageView image = holder.itemView.findViewById(R.id.item_resource_image);
        TextView name = holder.itemView.findViewById(R.id.item_name_text);
        if (effect.getPath() == null) {
            image.setImageResource(R.drawable.alivc_svideo_effect_none);
            name.setText(R.string.none_effect);
        } else {
            image.setImageBitmap(BitmapFactory.decodeFile(effect.getPath() + "/icon.png"));
            name.setText(effect.name);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onEffectClicked(effect, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnTouchListener(position == 0 ? null : new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (selectionListener == null) {
                    return false;
                }
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    selectionListener.onSelectionChanged(1, holder.getAdapterPosition(), effect);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    selectionListener.onSelectionChanged(2, holder.getAdapterPosition(), effect);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }
}
