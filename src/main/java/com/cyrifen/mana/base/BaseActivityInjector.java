package com.cyrifen.mana.base;

import com.cyrifen.mana.mvp.BasePresenter;

/**
 * Sets a screen's presenter; the hand-written components and members injectors call it.
 */
public final class BaseActivityInjector {

    private BaseActivityInjector() {
    }

    public static <P extends BasePresenter> void injectPresenter(BaseActivity<P> instance, P presenter) {
        instance.mPresenter = presenter;
    }

    public static <P extends BasePresenter> void inject(BaseActivity<P> instance, P presenter) {
        injectPresenter(instance, presenter);
    }
}
