package com.obvinor.mimikkoui.feature_checkin.function.resign;

import com.obvinor.common.mvp.BaseView;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.RelenishDataBean;

import java.util.List;

/**
 * The re-sign screen's side of {@link ReplenishSignPresenter}.
 */
public interface NewsSearchPresenter {

    interface ReplenishView extends BaseView {

        void setReplenishCardCount(int count);

        void setDateTitle(String title);

        void setReplenishData(List<RelenishDataBean> dateBeanList);

        void showLoading();

        void hideLoading();

        /**
         * Asks to re-sign the day {@code content}; {@code runnable} re-signs it.
         */
        void showResignConfirm(String content, Runnable runnable);
    }
}
