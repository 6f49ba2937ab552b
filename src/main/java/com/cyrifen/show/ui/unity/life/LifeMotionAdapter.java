/*
 * Lists motion effects with a preview image and a label looked up from the effect name. One effect
 * is marked selected, and effects flagged as chosen are dimmed. Taps are only reported to the
 * listener; the selected flag changes only through selectMotion. The list is merged by
 * updateMotions or replaced by setMotions, both in place.
 */
package com.cyrifen.show.ui.unity.life;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.cyrifen.aliyun.util.ClickGuard;
import com.cyrifen.common.entity.EffectData;
import com.cyrifen.common.widget.RectangleFrameLayout;
import com.cyrifen.mana.http.imageloader.glide.GlideImageLoader;
import com.cyrifen.show.R;
import com.cyrifen.show.util2.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

public class LifeMotionAdapter extends RecyclerView.Adapter<LifeMotionAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * The caller must pass a non-null list; it is stored directly, not copied.
     */
    private List<EffectData> motions;
    private OnMotionSelectedListener listener;


    public LifeMotionAdapter(Context mContext, List<EffectData> motions) {
        this.context = mContext;

        this.motions = motions;

        inflater = LayoutInflater.from(context);
    }

    /**
     * Drops effects absent from the new list and appends unseen ones, judged by EffectData's
     * equals; survivors keep their objects and selected flag. A null argument is ignored.
     */
    public void updateMotions(List<EffectData> motions) {
        if (null == motions) {
            return;
        }

        List<EffectData> removes = new ArrayList<EffectData>();
        for (EffectData origin : this.motions) {
            if (motions.contains(origin)) {
                continue;
            }
            removes.add(origin);
        }
        this.motions.removeAll(removes);

        for (EffectData motionItem : motions) {
            if (!this.motions.contains(motionItem)) {
                this.motions.add(motionItem);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return motions.size();
    }

    public void setListener(OnMotionSelectedListener listener) {
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.item_life_motion, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final EffectData motion = motions.get(position);

        // The selected value is an int flag where 1 means selected and any other value means not
        // selected.
        viewHolder.frame.setSelected(motion.getSelected() == 1);
        viewHolder.nameText.setText(LanguageUtils.getLocalizedLabel(context, motion.getName()));

        GlideImageLoader.with(context).load(motion.getUrl())
                .apply(new RequestOptions().placeholder(R.drawable.shape_transparent))
                .into(viewHolder.image);

        // Half transparent when chosen but not selected; a selected effect stays fully opaque even
        // if it is chosen.
        viewHolder.image.setAlpha(motion.getSelected() != 1 && motion.isChosen() ? 0.5f: 1.0f);

        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 500 of the last guarded tap, as ClickGuard measures it, are dropped.
                // So are taps on chosen effects, which cannot be picked again from here.
                if (ClickGuard.isFastClickWithin(500)) {
                    return;
                }
                if (motion.isChosen()) {
                    return;
                }

                if (null != listener) {
                    listener.onMotionSelected(motion);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RectangleFrameLayout frame;
        private ImageView image;
        private TextView nameText;

        public ViewHolder(View view) {
            super(view);

            frame = (RectangleFrameLayout) view.findViewById(R.id.mRectangleFrameLayout);
            image = (ImageView) view.findViewById(R.id.item_image);
            nameText = (TextView) view.findViewById(R.id.item_text);
        }
    }

    public interface OnMotionSelectedListener {
        void onMotionSelected(EffectData motion);
    }

    /**
     * Sets 1 on every effect with the given id and 0 on the rest, then redraws.
     */
    public void selectMotion(EffectData motion) {
        for (EffectData effectData : motions) {
            effectData.setSelected(motion.getId() == effectData.getId() ? 1 : 0);
        }
        notifyDataSetChanged();
    }


    /**
     * Replaces the contents in place; a null argument is ignored.
     */
    public void setMotions(List<EffectData> motions) {
        if (null == motions) {
            return;
        }
        this.motions.clear();
        this.motions.addAll(motions);
        notifyDataSetChanged();
    }

    public List<EffectData> getMotions() {
        return this.motions;
    }
}
