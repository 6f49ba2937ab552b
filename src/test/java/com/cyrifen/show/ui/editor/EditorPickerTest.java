package com.cyrifen.show.ui.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.base.model.MusicItem;
import com.cyrifen.mana.base.BaseApplication;
import com.cyrifen.show.R;
import com.cyrifen.show.ui.editor.effects.MoreMusicActivity;
import com.cyrifen.show.ui.editor.effects.MorePasterActivity;
import com.cyrifen.show.ui.editor.effects.MusicListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import core.adapter.holder.MusicItemHolder;

/**
 * The editor's pickers: local music is checked for preview and chosen; the sticker list shows the downloaded
 * categories (none here, the remote list being unreachable).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class EditorPickerTest {
    @Test
    public void musicPick() {
        ActivityController<MoreMusicActivity> c = Robolectric.buildActivity(MoreMusicActivity.class).setup();
        MoreMusicActivity a = c.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(R.id.rv_more_paster);
        MusicListAdapter adapter = (MusicListAdapter) list.getAdapter();
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource("/sdcard/song.mp3"),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(120000, 0));
        MusicItem item = new MusicItem();
        item.title = "Song";
        item.path = "/sdcard/song.mp3";
        item.duration = 120000;
        ArrayList<MusicItemHolder<MusicItem>> rows = new ArrayList<>();
        rows.add(new MusicItemHolder<>(item, false));
        list.setItemAnimator(null);
        adapter.setData(rows, -1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder vh = list.findViewHolderForAdapterPosition(0);
        vh.itemView.performClick();
        assertTrue(rows.get(0).isChecked());
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        vh = list.findViewHolderForAdapterPosition(0);
        View apply = vh.itemView.findViewById(R.id.item_action_text);
        assertEquals(View.VISIBLE, apply.getVisibility());
        apply.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("/sdcard/song.mp3", result.getStringExtra(MoreMusicActivity.SELECTD_MUSIC_PATH));
        assertTrue(a.isFinishing());
    }

    @Test
    public void pasterList() {
        MorePasterActivity a = Robolectric.buildActivity(MorePasterActivity.class).setup().get();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(25); } catch (InterruptedException e) { }
        }
        RecyclerView list = a.findViewById(R.id.rv_more_paster);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
