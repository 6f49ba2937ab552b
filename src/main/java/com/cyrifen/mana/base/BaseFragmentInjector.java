package com.cyrifen.mana.base;

import com.cyrifen.mana.mvp.BasePresenter;

/**
 * Sets a fragment's presenter under both field names; the hand-written components and members
 * injectors call it.
 */
public final class BaseFragmentInjector {

    private BaseFragmentInjector() {
    }

    public static <P extends BasePresenter> void injectPresenter(BaseFragment<P> instance, P presenter) {
        instance.mPresenter = presenter;
        instance.presenter = presenter;
    }

    public static <P extends BasePresenter> void inject(BaseFragment<P> instance, P presenter) {
        injectPresenter(instance, presenter);
    }
}
