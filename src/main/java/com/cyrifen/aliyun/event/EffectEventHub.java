package com.cyrifen.aliyun.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process hub for the editor's effect events: choosers post, the edit view subscribes.
 */
public class EffectEventHub {
    private static final EffectEventHub INSTANCE = new EffectEventHub();
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    /**
     * Receives every posted event.
     */
    public interface Subscriber {
        void onEvent(Object event);
    }

    public static EffectEventHub getInstance() {
        return INSTANCE;
    }

    public void register(Subscriber subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * Hands the event to every subscriber on the calling thread.
     */
    public void post(Object event) {
        for (Subscriber subscriber : subscribers) {
            subscriber.onEvent(event);
        }
    }
}
