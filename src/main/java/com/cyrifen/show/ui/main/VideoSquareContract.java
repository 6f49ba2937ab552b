package com.cyrifen.show.ui.main;

import com.cyrifen.mana.mvp.IView;

/**
 * The views of the screens run by the shared base presenters (BaseActivityPresenter,
 * BaseFragmentPresenter) and of the video-square and share screens.
 */
public interface VideoSquareContract {

    /** A screen of the shared base presenters. */
    interface VideoSquareView extends IView {
    }

    /** The recommended-video feed. */
    interface View extends IView {
    }

    /** The share screen. */
    interface View2 extends IView {
    }
}
