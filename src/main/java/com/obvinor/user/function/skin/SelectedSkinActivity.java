/*
 * Lets the user choose between the default skin and a custom one, with the two check boxes kept
 * opposite by setCustomChecked. Loading the current choice and switching to the default go through
 * SelectedSkinPresenter, which ends by calling onLoadFinished to hide the spinner and refresh
 * skins app-wide. Choosing custom opens the custom skin route directly when storage permission is
 * granted. Otherwise it goes first to an sdcard route that receives the custom route as its "url"
 * extra.
 */
package com.obvinor.user.function.skin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import com.obvinor.common.utils.PermissionUtils;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.obvinor.mimikkoui.task.TaskManager;
import com.obvinor.common.mvp.BasePresenter;
import com.obvinor.user.R;

import def.AccountSettings;
import def.DrawableUtils;
import def.Route;
import def.Router;
import def.SkinRefresher;
import def.SkinUtils;

@Route(path = "/user/skin/seleted")
public class SelectedSkinActivity extends MvpActivity implements SelectedSkinContract.SkinView {
    private CheckBox defaultCheckBox, customCheckBox;
    private ProgressBar loadingProgress;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initViews() {
        defaultCheckBox = (CheckBox) $(R.id.cb_skin_default);
        customCheckBox = (CheckBox) $(R.id.cb_skin_custom);
        loadingProgress = (ProgressBar) $(R.id.pb_loading);
        setHomeVisible(true);
        getWindow().getDecorView().post(() -> initWindow());
    }

    private void initWindow() {
        SkinUtils.applyStatusBar(this);
    }

    @Override
    public void initData() {
        ((SelectedSkinPresenter) presenter).loadSelectedSkin();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initListeners() {
        bindRxClick(R.id.layout_skin_custom).subscribe(o -> onCustomClicked(o));
        bindRxClick(R.id.layout_skin_default).subscribe(o -> onDefaultClicked(o));
    }

    private void onCustomClicked(Object o) throws Exception {
        openSkinPicker();
    }

    /**
     * Unchecks custom and shows the spinner before calling the presenter; the spinner is hidden
     * again in onLoadFinished.
     */
    private void onDefaultClicked(Object o) throws Exception {
        setCustomChecked(false);
        loadingProgress.setVisibility(View.VISIBLE);
        ((SelectedSkinPresenter) presenter).useDefaultSkin();
    }

    protected SelectedSkinPresenter newPresenter() {
        return new SelectedSkinPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seleted_skin;
    }

    @Override
    protected void applySkinColors(int themeColor, int bgColor, int toolbarColor, int titleColor) {
        applyCheckBoxStyle(defaultCheckBox, titleColor);
        applyCheckBoxStyle(customCheckBox, titleColor);
    }

    /**
     * The checked icon is tinted with the stored skin theme color rather than any parameter, while
     * the label uses titleColor. Each box gets its own pair of drawables.
     */
    private void applyCheckBoxStyle(CheckBox box, int titleColor) {
        Resources resources = getResources();
        Resources.Theme theme = getTheme();
        VectorDrawableCompat notSelectedDrawable = VectorDrawableCompat.create(resources, R.drawable.ic_title_not_choice, theme);
        VectorDrawableCompat selectedDrawable = VectorDrawableCompat.create(resources, R.drawable.ic_title_choice, theme);
        selectedDrawable.setTint(AccountSettings.getInstance().getSkinThemeColor());
        box.setButtonDrawable(DrawableUtils.createSelector(notSelectedDrawable, selectedDrawable));
        box.setTextColor(titleColor);
    }


    @Override
    public void setCustomChecked(boolean custom) {
        customCheckBox.setChecked(custom);
        defaultCheckBox.setChecked(!custom);
    }

    @Override
    public void onBackPressed() {
        if (TaskManager.getInstance().handleBackPress(this)) return;
        super.onBackPressed();
    }

    @Override
    public void onLoadFinished() {
        // The global skin refresh runs only when the spinner view exists.
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
            SkinRefresher.getInstance().refresh();
        }
    }

    private void openSkinPicker() {
        if (PermissionUtils.isPermissionGranted(this)) {
            Router.getInstance().build("/user/skin/custom").navigate(this);
        } else {
            // Without permission, the sdcard screen is opened with the target route and a title,
            // and with the task-clearing flag.
            Router.getInstance()
                    .build("/servant/sdcard")
                    .withString("url", "/user/skin/custom")
                    .withString("title", getContext().getString(R.string.app_custom_skin))
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigate(this);
        }
    }
}
