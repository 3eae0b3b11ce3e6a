package com.obvinor.user.function.skin;

import android.graphics.drawable.Drawable;

import com.obvinor.common.mvp.BaseView;

/**
 * The custom skin screen and what its presenter tells it and asks of it.
 */
public interface CustomSkinContract {

    interface CustomSkinView extends BaseView {

        void setAlphaProgress(int progress);

        void setFuzzyProgress(int progress);

        void setThemeColor(int color);

        void setBackgroundDrawable(Drawable drawable);

        int getAlphaProgress();

        int getFuzzyProgress();

        void setBackgroundAlpha(int progress);

        void onFuzzyChanged(int progress);

        void clearBackground();

        void showLoading();

        boolean isLoading();

        void hideLoading();
    }
}
