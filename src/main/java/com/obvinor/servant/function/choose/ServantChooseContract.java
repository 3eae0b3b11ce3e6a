package com.obvinor.servant.function.choose;

import com.obvinor.common.mvp.BaseView;

/**
 * The servant list and its presenter: the list is the presenter's own, the screen redraws it.
 */
public interface ServantChooseContract {

    interface ServantChooseView extends BaseView {

        void refreshList();

        void onLoadFinished(boolean success);

        void showDialog();

        void dismissDialog();
    }
}
