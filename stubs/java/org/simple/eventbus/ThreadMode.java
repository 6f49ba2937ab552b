/*
 * Stand-in for AndroidEventBus's ThreadMode: the thread a @Subscriber method is called on.
 */
package org.simple.eventbus;

public enum ThreadMode {
    /** On the Android main looper. */
    MAIN,
    /** On the thread that posted. */
    POST,
    /** On a background thread. */
    ASYNC
}
