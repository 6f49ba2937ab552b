package com.cyrifen.aliyun.editor.paint;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of paint colours drawn as dots; the chosen one is ringed, and a tap reports it.
 */
public class PaintColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int[] COLORS = {
            0xFFFFFFFF, 0xFF000000, 0xFFFF3B30, 0xFFFF9500, 0xFFFFCC00,
            0xFF4CD964, 0xFF5AC8FA, 0xFF007AFF, 0xFF5856D6, 0xFFFF2D55
    };
    private final int size;
    private final int margin;
    private PaintSelectListener listener;
    private int selectedColor = COLORS[0];

    public PaintColorAdapter(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        size = Math.round(28 * density);
        margin = Math.round(8 * density);
    }

    public void setPaintSelectListener(PaintSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View dot = new View(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        dot.setLayoutParams(params);
        return new RecyclerView.ViewHolder(dot) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int color = COLORS[position];
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setStroke(Math.max(1, size / 10), color == selectedColor ? Color.GRAY : Color.TRANSPARENT);
        holder.itemView.setBackground(drawable);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedColor(color);
                if (listener != null) {
                    listener.onColorSelected(color, String.format("%06X", color & 0xFFFFFF));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }
}
