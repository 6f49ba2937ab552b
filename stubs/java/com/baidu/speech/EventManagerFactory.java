/*
 * Stand-in for the Baidu ASR SDK's engine factory. There is no speech engine here: a start is
 * answered with ready, then a finish carrying error 7 (no match) and exit, so callers see a
 * recognition that heard nothing; other commands are accepted silently.
 */
package com.baidu.speech;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class EventManagerFactory {
    private EventManagerFactory() {
    }

    public static EventManager create(Context context, String name) {
        return new EventManager() {
            private final List<EventListener> listeners = new ArrayList<>();

            @Override
            public void registerListener(EventListener listener) {
                listeners.add(listener);
            }

            @Override
            public void unregisterListener(EventListener listener) {
                listeners.remove(listener);
            }

            @Override
            public void send(String cmd, String params, byte[] data, int offset, int length) {
                if (!"asr.start".equals(cmd)) {
                    return;
                }
                for (EventListener l : new ArrayList<>(listeners)) {
                    l.onEvent("asr.ready", "{}", null, 0, 0);
                    l.onEvent("asr.finish", "{\"error\":7,\"sub_error\":7001,\"desc\":\"No match\"}", null, 0, 0);
                    l.onEvent("asr.exit", "{}", null, 0, 0);
                }
            }
        };
    }
}
