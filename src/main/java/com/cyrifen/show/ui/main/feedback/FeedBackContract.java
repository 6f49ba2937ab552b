package com.cyrifen.show.ui.main.feedback;

import com.cyrifen.mana.mvp.IView;

/**
 * The older feedback screen and its (empty) presenter.
 */
public interface FeedBackContract {

    interface View extends IView {
    }
}
