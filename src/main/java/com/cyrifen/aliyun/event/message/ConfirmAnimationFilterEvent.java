package com.cyrifen.aliyun.event.message;

/**
 * Keeps the animated filters added.
 */
public class ConfirmAnimationFilterEvent {
}
