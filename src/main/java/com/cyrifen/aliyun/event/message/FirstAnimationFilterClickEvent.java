package com.cyrifen.aliyun.event.message;

/**
 * The first item (none) of the animated filter list was tapped.
 */
public class FirstAnimationFilterClickEvent {
}
