package com.cyrifen.mana.mvp;

import android.content.Intent;

/**
 * What a presenter may ask of its screen. The defaults do nothing, so a screen overrides only the
 * calls it answers; BaseActivity and BaseFragment give the message, launch and close calls their
 * real meaning.
 */
public interface IView {

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showMessage(String message) {
    }

    default void launchActivity(Intent intent) {
    }

    default void killMyself() {
    }

    /**
     * Asked when a needed permission was refused for good and only the system settings can grant
     * it.
     */
    default void showSettings(String message) {
    }
}
