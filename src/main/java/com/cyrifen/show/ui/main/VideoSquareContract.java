package com.cyrifen.show.ui.main;

import android.content.Intent;

import com.cyrifen.mana.mvp.IView;

/**
 * The views of the screens run by the shared base presenters (BaseActivityPresenter,
 * BaseFragmentPresenter) and of the video-square and share screens.
 */
public interface VideoSquareContract {

    /** A screen of the shared base presenters. */
    interface VideoSquareView extends IView {
        default void navigateTo(Intent intent) {
        }

        default void onNavigate(Intent intent) {
        }

        default void onNetworkError() {
        }

        default void onDataLoaded() {
        }

        default void finishPage() {
        }
    }

    /** The recommended-video feed. */
    interface View extends IView {
    }

    /** The share screen. */
    interface View2 extends IView {
        void showToast(String message);

        void onPageReady();

        void onShareCancelled();

        void onShareFailed(String message);
    }
}
