package com.obvinor.user.function.skin;

import com.obvinor.common.mvp.BaseView;

/**
 * The skin choice screen and what its presenter tells it.
 */
public interface SelectedSkinContract {

    interface SkinView extends BaseView {

        /**
         * Ticks the custom skin (true) or the default one (false).
         */
        void setCustomChecked(boolean custom);

        /**
         * The chosen skin is stored.
         */
        void onLoadFinished();
    }
}
