package com.cyrifen.show.ui.editor.effects.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.aliyun.data.ResourceManager;
import com.cyrifen.aliyun.effects.control.BaseChooser;
import com.cyrifen.aliyun.effects.control.EditorTab;
import com.cyrifen.aliyun.effects.control.EffectInfo;
import com.cyrifen.aliyun.effects.control.EffectStack;
import com.cyrifen.base.util.ClickThrottle;
import com.cyrifen.loader.DownloadTask;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.editor.effects.MorePasterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's overlay (sticker) chooser: lists the downloaded stickers, category by category, and
 * last "more", which opens the sticker store (MorePasterActivity, request 1003). A tapped sticker is
 * added to the edit over the whole video; the header's none removes every overlay, revoke the last
 * one. Each change is applied at once and told to the editor; back closes the chooser.
 */
public class OverlayChooserView extends BaseChooser implements View.OnClickListener {
    private final ResourceManager resourceManager = new ResourceManager();
    private final List<EffectInfo> pasters = new ArrayList<>();
    private EffectStack streamData;
    /** The category chosen in the sticker store, -1 for none. */
    private int resourceId = -1;
    private RecyclerView pasterList;

    public OverlayChooserView(Context context) {
        super(context, null, 0);
        loadPasters();
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_aliyun_chooser_overlay_view, this);
        ((TextView) findViewById(R.id.header_title_text)).setText(R.string.edit_menu_overlay);
        findViewById(R.id.header_none_frame).setOnClickListener(this);
        findViewById(R.id.header_revoke_frame).setOnClickListener(this);
        pasterList = findViewById(R.id.paster_list);
        pasterList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        pasterList.setAdapter(new PasterAdapter());
    }

    /**
     * @param streamData the edit's effect state the chooser adds to; null when the edit has none yet
     */
    public void setStreamData(EffectStack streamData) {
        this.streamData = streamData != null ? streamData : new EffectStack();
    }

    /**
     * Lists the stickers again (the store may have downloaded some) and scrolls to the chosen category.
     *
     * @param id the category picked in the sticker store, -1 when the pick was cancelled
     */
    public void setCurrResourceID(int id) {
        resourceId = id;
        loadPasters();
    }

    /** The player shrinks so the stickers stay visible above the chooser. */
    @Override
    public boolean isZoomRequired() {
        return true;
    }

    /**
     * Reads the downloaded stickers off the main thread and shows them.
     */
    private void loadPasters() {
        new Thread(() -> {
            final List<EffectInfo> list = new ArrayList<>();
            int first = -1;
            for (DownloadTask task : resourceManager.getLocalPasters()) {
                if (first < 0 && task.getCategoryId() == resourceId) {
                    first = list.size();
                }
                EffectInfo effect = new EffectInfo();
                effect.type = EditorTab.OVERLAY;
                effect.id = task.getId();
                effect.name = task.getName();
                effect.setPath(task.getPath());
                list.add(effect);
            }
            final int chosen = first;
            post(() -> {
                pasters.clear();
                pasters.addAll(list);
                pasterList.getAdapter().notifyDataSetChanged();
                if (chosen >= 0) {
                    pasterList.scrollToPosition(chosen);
                }
            });
        }, "OverlayChooser").start();
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.header_none_frame) {
            streamData.clearPasters(EditorTab.OVERLAY);
        } else if (!streamData.revokePaster(EditorTab.OVERLAY)) {
            return;
        }
        EffectInfo none = new EffectInfo();
        none.type = EditorTab.OVERLAY;
        changed(none);
    }

    private void changed(EffectInfo effect) {
        if (effectListener != null) {
            effectListener.onEffectChange(effect, streamData);
        }
    }

    /**
     * The stickers, then "more".
     */
    private class PasterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_aliyun_item_paster, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView image = holder.itemView.findViewById(R.id.item_resource_image);
            TextView name = holder.itemView.findViewById(R.id.item_name_text);
            if (position == pasters.size()) {
                image.setImageDrawable(null);
                name.setText(R.string.edit_overlay_more);
                holder.itemView.setOnClickListener(v -> ((Activity) getContext()).startActivityForResult(
                        new Intent(getContext(), MorePasterActivity.class), 1003));
                return;
            }
            final EffectInfo paster = pasters.get(position);
            image.setImageBitmap(BitmapFactory.decodeFile(paster.getPath()));
            name.setText(paster.name);
            holder.itemView.setOnClickListener(v -> {
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                EffectInfo effect = new EffectInfo();
                effect.type = EditorTab.OVERLAY;
                effect.id = paster.id;
                effect.name = paster.name;
                effect.setPath(paster.getPath());
                streamData.getPasters().add(effect);
                changed(effect);
            });
        }

        @Override
        public int getItemCount() {
            return pasters.size() + 1;
        }
    }
}
