/*
 * Stand-in for Umeng push's PushAgent (the served AAR's class has no stack map frames and fails the JVM's verifier):
 * the alias calls the app makes, kept in memory per alias type; there is no push service here.
 */
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();
    private final Map<String, String> aliases = new HashMap<>();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void setAlias(String alias, String type, UTrack.ICallBack callback) {
        aliases.put(type, alias);
        callback.onMessage(true, alias);
    }

    public synchronized void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        boolean had = alias.equals(aliases.get(type));
        if (had) {
            aliases.remove(type);
        }
        callback.onMessage(had, alias);
    }
}
