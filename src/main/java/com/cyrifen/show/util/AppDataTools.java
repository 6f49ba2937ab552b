package com.cyrifen.show.util;

import android.content.Context;
import android.text.TextUtils;

import com.cyrifen.mana.data.DataManager;
import com.cyrifen.show.base.SnapShowApplication;
import com.cyrifen.show.model.entity.AppConfigData;
import com.cyrifen.show.model.entity.EffectData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the app's stored data: the parsed effect lists with the JSON they came from,
 * the global config and single flags.
 */
public class AppDataTools {

    /**
     * Stores the list as JSON under listKey and the source JSON under jsonKey, so an unchanged
     * source can later be answered from the stored list.
     */
    public static void saveEffectList(DataManager dataManager, String jsonKey, String json, String listKey, List<EffectData> list) {
        dataManager.putString(jsonKey, json);
        dataManager.putString(listKey, new Gson().toJson(list));
    }

    /**
     * The list stored under listKey; empty when there is none.
     */
    public static List<EffectData> getEffectList(DataManager dataManager, String listKey) {
        String json = dataManager.getString(listKey, "");
        List<EffectData> list = TextUtils.isEmpty(json) ? null
                : new Gson().<List<EffectData>>fromJson(json, new TypeToken<List<EffectData>>() { }.getType());
        return list == null ? new ArrayList<EffectData>() : list;
    }

    /**
     * The config last fetched from the server (stored as "APP_GLOBAL_CONFIG"); an empty one when
     * none was stored yet.
     */
    public static AppConfigData getAppConfig(DataManager dataManager) {
        String json = dataManager.getString("APP_GLOBAL_CONFIG", "");
        AppConfigData config = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, AppConfigData.class);
        return config == null ? new AppConfigData() : config;
    }

    /**
     * Stores a flag in the app's preferences file.
     */
    public static void put(Context context, String key, boolean value) {
        context.getSharedPreferences(SnapShowApplication.APP_SHARENAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
