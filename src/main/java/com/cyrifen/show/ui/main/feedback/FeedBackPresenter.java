package com.cyrifen.show.ui.main.feedback;

import com.cyrifen.show.mana.inject.annotation.PresenterBinding;
import com.cyrifen.show.mana.mvp.BasePresenter;

/**
 * Empty presenter: all behavior for the feedback view comes from BasePresenter.
 */
@PresenterBinding
public class FeedBackPresenter extends BasePresenter<FeedBackContract.View> {


}
