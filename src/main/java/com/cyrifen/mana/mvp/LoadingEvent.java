package com.cyrifen.mana.mvp;

/**
 * The loading kinds presenters pass to showLoading(LoadingParams).
 */
public final class LoadingEvent {
    /** Data is being fetched. */
    public static final LoadingParams Event_Obtain = new LoadingParams("obtain");
    /** Data is being sent. */
    public static final LoadingParams Event_Submit = new LoadingParams("submit");

    private LoadingEvent() {
    }
}
