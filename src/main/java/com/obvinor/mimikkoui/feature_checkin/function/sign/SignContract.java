package com.obvinor.mimikkoui.feature_checkin.function.sign;

import com.obvinor.common.bean.ShareInfo;
import com.obvinor.common.mvp.BaseView;
import com.obvinor.mimikkoui.feature_checkin.ui.beans.SignInformation;

import java.util.List;

/**
 * The check-in screen and its presenter.
 */
public interface SignContract {

    interface SignView extends BaseView {

        /**
         * The sign state changed; {@code isDetailClicked} when it came from the user's own sign.
         */
        void updateGuide(boolean isDetailClicked);

        void setSignDate(String date);

        void setSignProgress(boolean updating);

        void setSigned(boolean isSigned);

        void setContinuousDays(int continuousDays);

        void setCheckinCardEnabled(boolean hasCheckCard);

        /**
         * The reward of today's sign ({@code isDetailClicked}), or today's check-in card.
         */
        void showSignResult(SignInformation data, boolean isDetailClicked);

        void openShare(ShareInfo shareInfo);

        void showBangumiList(List<CharSequence> list);

        void showGameList(List<CharSequence> list);

        void showLoading();

        void hideLoading();
    }
}
