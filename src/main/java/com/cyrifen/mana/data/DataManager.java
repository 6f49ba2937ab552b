package com.cyrifen.mana.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store over one SharedPreferences file. Writes are applied asynchronously; reads see
 * them at once, since every instance of one file shares the framework's cached preferences object.
 */
public class DataManager {
    private final SharedPreferences prefs;

    public DataManager(Context context, String prefsName) {
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * A second view over source's file, for the subclasses that name the store differently.
     */
    protected DataManager(DataManager source) {
        this.prefs = source.prefs;
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * The stored value, or def when the key is absent or holds a value of another type than def.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def) {
        Object value = prefs.getAll().get(key);
        if (value == null || (def != null && !def.getClass().isInstance(value))) {
            return def;
        }
        return (T) value;
    }

    /**
     * Stores booleans, ints, longs and floats as such, anything else as its string; null removes
     * the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
