/* Stand-in for RongCloud's bundled event bus (io.rong.eventbus): an in-process bus that hands posted events to the registered objects' public one-argument onEvent... methods; onEventMainThread runs on the main thread. */
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        for (final Object subscriber : subscribers) {
            for (final Method method : subscriber.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (!method.getName().startsWith("onEvent") || types.length != 1 || !types[0].isInstance(event)) {
                    continue;
                }
                Runnable call = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            method.invoke(subscriber, event);
                        } catch (Exception e) {
                            throw new RuntimeException("Event delivery failed: " + method, e);
                        }
                    }
                };
                if (method.getName().equals("onEventMainThread") && Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post(call);
                } else {
                    call.run();
                }
            }
        }
    }
}
