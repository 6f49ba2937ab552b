/*
 * Presenter for the feedback view contract; it declares no members of its own.
 */
package com.cyrifen.show.ui.main.feedback;

import com.cyrifen.show.mana.di.scope.PresenterBinding;
import com.cyrifen.mana.mvp.BasePresenter;

@PresenterBinding
public class FeedBackPresenter extends BasePresenter<FeedBackContract.View> {


}
