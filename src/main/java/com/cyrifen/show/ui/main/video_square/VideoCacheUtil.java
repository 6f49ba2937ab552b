package com.cyrifen.show.ui.main.video_square;

import com.cyrifen.mana.data.DataManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the video square's lists (videos, menu labels) as JSON in the app's store.
 */
public class VideoCacheUtil {

    private static final Gson GSON = new Gson();

    public static List<VideoInfo> getVideoList(DataManager store, String key) {
        return read(store, key, new TypeToken<List<VideoInfo>>() { }.getType());
    }

    public static void saveVideoList(DataManager store, String key, List<VideoInfo> videos) {
        store.putString(key, GSON.toJson(videos));
    }

    public static List<MenuLabel> getMenuLabels(DataManager store, String key) {
        return read(store, key, new TypeToken<List<MenuLabel>>() { }.getType());
    }

    public static List<?> getList(DataManager store, String key) {
        return read(store, key, new TypeToken<List<Object>>() { }.getType());
    }

    private static <T> List<T> read(DataManager store, String key, Type type) {
        String json = store.getString(key, "");
        List<T> list = null;
        if (json != null && !json.isEmpty()) {
            try {
                list = GSON.fromJson(json, type);
            } catch (RuntimeException ignored) {
                // a broken cache reads as empty
            }
        }
        return list == null ? new ArrayList<T>() : list;
    }
}
