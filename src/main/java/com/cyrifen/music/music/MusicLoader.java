package com.cyrifen.music.music;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.cyrifen.base.model.MusicItem;

import java.util.ArrayList;
import java.util.List;

import core.adapter.holder.MusicItemHolder;

/**
 * Lists the music on the device (the media store's audio marked as music) on a background thread;
 * the callback runs on the main thread.
 */
public class MusicLoader {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MusicLoadCallback callback;

    public interface MusicLoadCallback {
        void onLoadStart(List<MusicItemHolder<MusicItem>> musicItems);

        void onMusicLoaded(List<MusicItemHolder<MusicItem>> musicItems);

        void onLoadEnd(List<MusicItemHolder<MusicItem>> musicItems);
    }

    public MusicLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setCallback(MusicLoadCallback callback) {
        this.callback = callback;
    }

    public void loadMusic() {
        final List<MusicItemHolder<MusicItem>> items = new ArrayList<>();
        if (callback != null) {
            callback.onLoadStart(items);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                query(items);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onMusicLoaded(items);
                            callback.onLoadEnd(items);
                        }
                    }
                });
            }
        }, "MusicLoader").start();
    }

    private void query(List<MusicItemHolder<MusicItem>> items) {
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.SIZE};
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"}, MediaStore.Audio.Media.TITLE)) {
            while (c != null && c.moveToNext()) {
                MusicItem item = new MusicItem();
                item.id = c.getInt(0);
                item.title = c.getString(1);
                item.displayName = c.getString(2);
                item.name = item.title;
                item.path = c.getString(3);
                item.duration = c.getInt(4);
                item.artist = c.getString(5);
                item.size = c.getLong(6);
                item.musicId = String.valueOf(item.id);
                items.add(new MusicItemHolder<>(item, false));
            }
        } catch (RuntimeException e) {
            e.printStackTrace(); // no readable media store: an empty list
        }
    }
}
