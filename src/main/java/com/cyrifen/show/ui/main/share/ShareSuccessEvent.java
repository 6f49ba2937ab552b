package com.cyrifen.show.ui.main.share;

/**
 * Event: a share to a platform completed.
 */
public class ShareSuccessEvent {
}
