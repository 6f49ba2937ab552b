package com.cyrifen.show.ui.editor.effects;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.sdk.external.struct.form.ResourceForm;
import com.cyrifen.aliyun.data.ResourceManager;
import com.cyrifen.loader.DownloadManager2;
import com.cyrifen.show.R;

import java.util.ArrayList;
import java.util.List;

import core.adapter.holder.MusicItemHolder;

/**
 * Manages the downloaded sticker categories: lists them, and deletes the one tapped after asking.
 */
public class EffectManagerActivity extends Activity {
    private final ResourceManager resourceManager = new ResourceManager();
    private MusicListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MusicListAdapter(this);
        adapter.setItemClickListener(new MusicListAdapter.ItemClickListener() {
            @Override
            public void onLocalItemClick(int position, final MusicItemHolder<ResourceForm> holder) {
                new AlertDialog.Builder(EffectManagerActivity.this)
                        .setMessage(holder.getData().getName())
                        .setPositiveButton(R.string.menu_delete, (dialog, which) -> delete(holder.getData().getId()))
                        .setNegativeButton(R.string.menu_cancel, null)
                        .show();
            }
        });
        list.setAdapter(adapter);
        setContentView(list);
        load();
    }

    private void delete(final int categoryId) {
        new Thread(() -> {
            DownloadManager2.getInstance().getDbHelper().deleteCategory(categoryId);
            load();
        }).start();
    }

    /**
     * Reads the downloaded categories off the main thread and shows them.
     */
    private void load() {
        new Thread(() -> {
            final List<MusicItemHolder<ResourceForm>> rows = new ArrayList<>();
            for (ResourceForm form : resourceManager.getLocalResources()) {
                rows.add(new MusicItemHolder<>(form, true));
            }
            runOnUiThread(() -> adapter.setData(rows));
        }).start();
    }
}
