package com.cyrifen.mana.mvp;

/**
 * Base of every presenter. The screen it serves is attached by BaseActivity/BaseFragment after
 * injection and detached in onDestroy. Subclasses read the screen under one of four field names
 * and log under one of three tag names; all are set here, in one place.
 */
public class BasePresenter<V> {
    protected final String TAG = getClass().getSimpleName();
    protected final String tag = TAG;
    protected final String logTag = TAG;

    protected V view;
    protected V mRootView;
    protected V rootView;
    protected V mView;

    public BasePresenter() {
    }

    /**
     * Sets the screen under every field spelling; null detaches it.
     */
    public void attachView(V view) {
        this.view = view;
        this.mRootView = view;
        this.rootView = view;
        this.mView = view;
    }

    /**
     * Called by the screen's onDestroy; subclasses release their work and call super.
     */
    public void onDestroy() {
        attachView(null);
    }
}
