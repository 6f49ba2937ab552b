package com.cyrifen.aliyun.event.message;

/**
 * Clears every animated filter added.
 */
public class ClearAnimationFilterEvent {
}
