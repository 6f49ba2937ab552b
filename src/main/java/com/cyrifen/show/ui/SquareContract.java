package com.cyrifen.show.ui;

import com.cyrifen.mana.mvp.IView;
import com.cyrifen.mana.mvp.LoadingParams;
import com.cyrifen.show.model.entity.IdolInfo;
import com.cyrifen.show.model.entity.SettingData;
import com.cyrifen.show.widget.LoadingLayout;

/**
 * The views of the idol space page and of the settings page.
 */
public interface SquareContract {

    /** The idol space page: idol details, follow state and the prohibit notices. */
    interface SquareView extends IView {

        void showLoading(LoadingParams params);

        /** Called with null when the details could not be had. */
        void onIdolSuccess(IdolInfo idol);

        void onFollowSuccess(IdolInfo idol);

        void onIdolProhibit();

        void onUserProhibit();
    }

    /** The settings page: its loading layout and the read and saved settings. */
    interface View extends IView {

        LoadingLayout getLoadLayout();

        /** Called with null when the settings could not be had. */
        void onGetSuccess(SettingData data);

        void onSetSuccess(SettingData data);
    }
}
