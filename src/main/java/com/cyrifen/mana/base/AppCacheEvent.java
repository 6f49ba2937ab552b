package com.cyrifen.mana.base;

/**
 * Posted on the event bus when the app's caches change.
 */
public class AppCacheEvent {
}
