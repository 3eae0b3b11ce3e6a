package com.obvinor.user.function.skin;

import com.obvinor.common.mvp.BasePresenter;
import com.obvinor.common.skin.SkinManager;

/**
 * Reads which skin is worn and goes back to the default one.
 */
public class SelectedSkinPresenter implements BasePresenter<SelectedSkinContract.SkinView> {

    private SelectedSkinContract.SkinView view;

    @Override
    public void attachView(SelectedSkinContract.SkinView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    public void loadSelectedSkin() {
        if (view != null) {
            view.setCustomChecked(SkinManager.getInstance().isCustomSkin());
        }
    }

    /**
     * Drops the custom skin (colour and picture) and tells the screen when done.
     */
    public void useDefaultSkin() {
        if (view != null) {
            SkinManager.getInstance().resetSkin(view.getContext());
            view.onLoadFinished();
        }
    }
}
