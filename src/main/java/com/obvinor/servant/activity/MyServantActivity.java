/*
 * Shows the current servant's profile screen: avatar, name, love and energy values with progress
 * bars, and rows for appearance, color, voice language and settings. It is the passive view of a
 * ServantPresenter. onInitData asks the presenter to load, onResume forwards to it, and the
 * presenter pushes values back through the set and show methods. Listeners bound in onInitListener
 * turn taps into presenter calls or routed screens. Each dialog field holds at most one instance,
 * and dismiss listeners or dismissLoadingDialog set it back to null.
 */
package com.obvinor.servant.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obvinor.common.App;
import com.obvinor.common.annotation.Route;
import com.obvinor.common.config.enums.Language;
import com.obvinor.common.contract.ServantContract;
import com.obvinor.common.dialog.DialogFactory;
import com.obvinor.common.drawable.DrawableUtils;
import com.obvinor.common.mvp.BasePresenter;
import com.obvinor.common.preference.PreferenceProvider;
import com.obvinor.common.presenter.ServantPresenter;
import com.obvinor.common.router.SchemeRouter;
import com.obvinor.common.stream.CollectionStream;
import com.obvinor.common.ui.settinglist.ListItem;
import com.obvinor.mimikkoui.toolkit.dialog.LoadingDialogUtils;
import com.obvinor.mimikkoui.ui_toolkit_library.button.StateButton;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.obvinor.servant.R;
import com.obvinor.servant.beans.LanguagePackage;
import com.obvinor.servant.beans.ServantAppearanceData;
import com.obvinor.servant.beans.ServantColor;
import com.obvinor.servant.utils.ServantUtils;
import com.obvinor.servant.utils.ServantViewUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/servant/my")
public class MyServantActivity extends MvpActivity implements ServantContract.ServantView {

    public static final boolean ENABLED_FLAG = true;
    private TextView infoHeaderLabel;
    private TextView dataHeaderLabel;
    private TextView infoHeaderRight;
    private TextView upgradeText;
    private TextView loveLevelText;
    private TextView loveValueDescText;
    private TextView loveValueText;
    private TextView energyValueDescText;
    private TextView energyValueText;
    private TextView noticeText;
    private TextView downloadText;
    private ProgressBar loveProgress;
    private ProgressBar energyProgress;
    private View infoHeaderLine;
    private View dataHeaderLine;
    private RoundedImageView avatarImage;
    private ImageView upgradeImage;
    private ListItem servantSelectItem;
    private ListItem appearanceItem;
    private ListItem appearanceColorItem;
    private ListItem voiceLanguageItem;
    private ListItem settingItem;
    private StateButton awardButton;
    /**
     * Cached dialogs. Setting a field back to null when its dialog closes lets the next request
     * build a new one with current arguments.
     */
    private Dialog loveRuleDialog;
    private Dialog downloadDialog;
    private Dialog loadingDialog;
    private Dialog mDialog;

    @Override
    protected BasePresenter createPresenter() {
        return createServantPresenter();
    }

    /**
     * Subclasses may override this to supply their own presenter. Every cast of mPresenter in this
     * class assumes a ServantPresenter, so whatever is returned must be one.
     */
    protected ServantPresenter createServantPresenter() {
        return new ServantPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_servant;
    }

    @Override
    protected void onThemeColorChanged(int primaryColor, int flatButtonPressedColor, int previousPrimaryColor, int previousFlatButtonPressedColor) {
        voiceLanguageItem.setIconViewColor(primaryColor);
        appearanceItem.setIconViewColor(primaryColor);
        appearanceColorItem.setIconViewColor(primaryColor);
        settingItem.setIconViewColor(primaryColor);
        servantSelectItem.setIconViewColor(primaryColor);
        upgradeImage.setColorFilter(primaryColor);

        infoHeaderLine.setBackgroundColor(primaryColor);
        dataHeaderLine.setBackgroundColor(primaryColor);

        int defaultColor = getResources().getColor(R.color.textColorGray_custom);

        // The upgrade label is gray while disabled and primary-colored while enabled, so
        // setUpgradeText's clickable flag also decides its color.
        upgradeText.setTextColor(DrawableUtils.createEnabledColorList(defaultColor, primaryColor));

        awardButton.setNormalBackgroundColor(primaryColor);
        awardButton.setPressedBackgroundColor(flatButtonPressedColor);
    }

    @Override
    public void onInitView() {
        avatarImage = (RoundedImageView) $(R.id.roundedImageView);

        upgradeImage = (ImageView) $(R.id.servant_upgrade_img);
        upgradeText = (TextView) $(R.id.servant_upgrade);

        loveLevelText = (TextView) $(R.id.love_level);

        loveValueDescText = (TextView) $(R.id.love_value_desc);
        loveValueText = (TextView) $(R.id.love_value);

        energyValueDescText = (TextView) $(R.id.energy_value_desc);
        energyValueText = (TextView) $(R.id.energy_value);

        noticeText = (TextView) $(R.id.notice);
        downloadText = (TextView) $(R.id.download);

        loveProgress = (ProgressBar) $(R.id.love);
        energyProgress = (ProgressBar) $(R.id.energy);

        awardButton = (StateButton) $(R.id.award_button);

        servantSelectItem = (ListItem) $(R.id.servant_select);
        appearanceItem = (ListItem) $(R.id.servant_appearance_desc);
        appearanceColorItem = (ListItem) $(R.id.servant_appearance_color_desc);
        voiceLanguageItem = (ListItem) $(R.id.servant_voice_language_desc);

        settingItem = (ListItem) $(R.id.servant_setting);

        // Both headers use the same child ids, so the line and label are searched inside each
        // header container to reach the right instance.
        View dataHeader = $(R.id.layout_data_header);
        dataHeaderLine = dataHeader.findViewById(R.id.iv_header_line);
        dataHeaderLabel = (TextView) dataHeader.findViewById(R.id.tv_header_label);

        View infoHeader = $(R.id.layout_info_header);
        infoHeaderLine = infoHeader.findViewById(R.id.iv_header_line);
        infoHeaderLabel = (TextView) infoHeader.findViewById(R.id.tv_header_label);
        infoHeaderRight = (TextView) infoHeader.findViewById(R.id.tv_header_right);

        // Only the info header shows its right-hand text, and tapping it opens the love rule
        // dialog.
        infoHeaderRight.setVisibility(View.VISIBLE);
        setShowBackButton(false);
        servantSelectItem.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInitData() {
        // Without a current servant the screen cannot be filled. The stored "key_servant_inited"
        // flag is set back to false, a message is shown and the activity closes. Otherwise loading
        // goes to the presenter, which fills the view through the setters below.
        if (ServantUtils.getCurrentServant() == null) {
            PreferenceProvider.getInstance(App.app()).getBoolean("key_servant_inited").set(false);
            showToastMsg(getString(R.string.msg_servant_reunzip_data));
            finish();
        } else {
            ((ServantPresenter) mPresenter).loadServantData();
        }
    }

    @Override
    public void onInitListener() {
        // Each click stream leads either to a presenter action or to a routed screen. The upgrade
        // and download handlers pass the label's current text, which is whatever setUpgradeText or
        // setDownload last wrote.
        bindRxClick(settingItem).subscribe(o -> SchemeRouter.getInstance().build("/servant/settings").navigate(this));
        bindRxClick(awardButton).subscribe(o -> ((ServantPresenter) mPresenter).receiveAward());
        bindRxClick(appearanceItem).subscribe(o -> ((ServantPresenter) mPresenter).showAppearances());
        bindRxClick(appearanceColorItem).subscribe(o -> ((ServantPresenter) mPresenter).showAppearanceColors());
        bindRxClick(voiceLanguageItem).subscribe(o -> ((ServantPresenter) mPresenter).showVoiceLanguages());

        bindRxClick(upgradeText).subscribe(o -> ((ServantPresenter) mPresenter).onUpgradeClick(upgradeText.getText().toString()));
        bindRxClick(downloadText).subscribe(o -> ((ServantPresenter) mPresenter).onDownloadClick(downloadText.getText().toString()));
        bindRxClick(infoHeaderRight).subscribe(o -> showLoveRuleDialog());
        bindRxClick(servantSelectItem).subscribe(o -> SchemeRouter.getInstance().build("/servant/choose").navigate(this));
    }

    @Override
    protected void onResume() {
        // Lets the presenter react every time the screen resumes, in addition to the first load
        // started in onInitData.
        super.onResume();
        ((ServantPresenter) mPresenter).onResume();
    }

    @Override
    public void setServantName(String name) {
        infoHeaderLabel.setText(name);
        servantSelectItem.setContent(name);
    }

    @Override
    public void setInfoHeaderRight(String userDefinedName) {
        infoHeaderRight.setText(userDefinedName);
    }

    @Override
    public void setDataHeaderLabel(String userDefinedName) {
        dataHeaderLabel.setText(userDefinedName);
    }

    @Override
    public void setLoveValue(int value) {
        // Text and bar are updated together. The bar is read against the max given by setLoveMax.
        ServantViewUtils.setValue(loveValueText, value);
        ServantViewUtils.setProgress(loveProgress, value);
    }

    @Override
    public void setLoveMax(int value) {
        loveProgress.setMax(value);
    }

    @Override
    public void setEnergyValue(int value) {
        // Same pairing as the love value, with the bar read against setEnergyMax.
        ServantViewUtils.setValue(energyValueText, value);
        ServantViewUtils.setProgress(energyProgress, value);
    }

    @Override
    public void setEnergyMax(int value) {
        energyProgress.setMax(value);
    }

    @Override
    public void setAppearanceName(String name) {
        appearanceItem.setContent(name);
    }

    @Override
    public void setAppearanceColorName(String name) {
        appearanceColorItem.setContent(name);
    }

    @Override
    public void setVoiceLanguageName(String name) {
        voiceLanguageItem.setContent(name);
    }

    @Override
    public void setServantAvatar(Drawable drawableId) {
        avatarImage.setImageDrawable(drawableId);
    }

    @Override
    public void setNoticeVisible(boolean visible) {
        noticeText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNotice(String notice) {
        noticeText.setText(notice);
    }

    @Override
    public void setLoveLevel(String levelNo) {
        loveLevelText.setText(levelNo);
    }

    @Override
    public void setUpgradeVisible(boolean visible) {
        upgradeText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUpgradeImageVisible(boolean visible) {
        upgradeImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUpgradeText(String text, boolean clickable) {
        upgradeText.setText(text);
        // Disabling also switches the label to the gray color from the list built in
        // onThemeColorChanged.
        upgradeText.setEnabled(clickable);
    }

    @Override
    public void setItemsClickable(boolean clickable) {
        // Only the appearance, voice language and servant picker rows are toggled. The color and
        // settings rows keep their clickable state.
        appearanceItem.setFocusable(clickable);
        appearanceItem.setClickable(clickable);
        voiceLanguageItem.setFocusable(clickable);
        voiceLanguageItem.setClickable(clickable);
        servantSelectItem.setFocusable(clickable);
        servantSelectItem.setClickable(clickable);
    }

    @Override
    public void setDownload(boolean visible, String text) {
        downloadText.setVisibility(visible ? View.VISIBLE : View.GONE);
        downloadText.setText(text);
    }

    @Override
    public void showAppearanceDialog(List<ServantAppearanceData> appearances, String currentAppearance) {
        // Collects display names in list order and records the index of the one equal to
        // currentAppearance, keeping -1 when none matches. With duplicate names the last match
        // wins. For example, names [A, B, C] with current B give a preselected index of 1.
        final List<String> data = new ArrayList<>();
        data.clear();
        final int[] which = {-1};
        for (int i = 0; i < appearances.size(); i++) {
            ServantAppearanceData appearance = appearances.get(i);
            if (appearance.getDisplayName().equals(currentAppearance)) {
                which[0] = i;
            }
            data.add(appearance.getDisplayName());
        }

        DialogFactory.DialogBuilder dialogBuilder = new DialogFactory.DialogBuilder(this)
                .setTitle(R.string.servant_appearance)
                .setNegativeButton(R.string.cancel, null);

        // Picking an item applies it through the presenter at once and closes the dialog. There is
        // no confirm step, unlike the language dialog.
        dialogBuilder.setSingleChoiceItems(data, which[0], (dialog, id) -> {
            if (id < 0 | id >= appearances.size()) {
                dialog.dismiss();
            }
            ((ServantPresenter) mPresenter).selectAppearance(appearances.get(id));
            dialog.dismiss();
        });

        dialogBuilder.create().show();
    }

    @Override
    public void showAppearanceColorDialog(ServantAppearanceData data, String currentColor) {
        // defaultColor holds an index, not a color. It ends as the position of the last color
        // whose name equals currentColor, or stays -1.
        int defaultColor = -1;
        for (int i = 0; i < data.getAppearanceColors().size(); i++) {
            ServantColor servantColor = data.getAppearanceColors().get(i);
            defaultColor = servantColor.getDisplayName().equals(currentColor) ? i : defaultColor;
        }

        // Names and color values are mapped from the same list in the same order, so index i in
        // each refers to the same ServantColor.
        List<String> colorItems = CollectionStream.of(data.getAppearanceColors())
                .map(ServantColor::getDisplayName)
                .toList();

        List<Integer> colorValues = CollectionStream.of(data.getAppearanceColors())
                .map(ServantColor::getColor)
                .map(s -> {
                    int colorPrimary;
                    try {
                        // Color.parseColor throws IllegalArgumentException for strings it cannot
                        // read. Such entries fall back to the app's normal color, so one bad value
                        // does not stop the dialog from opening.
                        colorPrimary = Color.parseColor(s);
                    } catch (IllegalArgumentException e) {
                        colorPrimary = getResources().getColor(R.color.normal);
                    }
                    return colorPrimary;
                })
                .toList();

        DialogFactory.DialogBuilder dialogBuilder = new DialogFactory.DialogBuilder(this)
                .setTitle(R.string.servant_appearance_color);
        dialogBuilder.setColorChoiceItems(colorItems, colorValues, defaultColor, (dialog, id) -> {
            // An out-of-range index returns without dismissing and leaves the dialog open. A valid
            // choice applies the color and closes it.
            if (id < 0 | id >= data.getAppearanceColors().size()) {
                return;
            }
            ((ServantPresenter) mPresenter).selectAppearanceColor(data.getAppearanceColors().get(id));
            dialog.dismiss();
        });

        dialogBuilder.setNegativeButton(R.string.cancel, null).create().show();
    }

    @Override
    public void showLanguageDialog(List<LanguagePackage> languagePackages, String currentVoiceLanguage) {
        List<String> dataVoiceLanguage = new ArrayList<>();
        dataVoiceLanguage.clear();
        final int[] which = {-1};
        // i counts positions in the for-each loop, so which[0] ends at the index of the last name
        // equal to currentVoiceLanguage, or stays -1.
        int i = 0;
        for (LanguagePackage languagePackage : languagePackages) {
            if (languagePackage.getName().equals(currentVoiceLanguage)) {
                which[0] = i;
            }
            i++;
            dataVoiceLanguage.add(languagePackage.getName());
        }

        DialogFactory.DialogBuilder dialogBuilder = new DialogFactory.DialogBuilder(this)
                .setTitle(R.string.servant_language);

        // Tapping an item only records its index; the choice is applied when OK is pressed. The
        // one-element array lets both lambdas share and change the value. OK without a tap uses
        // the preselected index, and -1 just closes the dialog.
        int[] selectedIndex = {which[0]};

        dialogBuilder.setSingleChoiceItems(dataVoiceLanguage, which[0], (dialog, id) -> {
            selectedIndex[0] = id;
        });

        dialogBuilder.setPositiveButton(R.string.ok, (dialog, id) -> {
            if (selectedIndex[0] < 0 |
                    selectedIndex[0] >= languagePackages.size()) {
                dialog.dismiss();
                return;
            }

            LanguagePackage languagePackage = languagePackages.get(selectedIndex[0]);
            ((ServantPresenter) mPresenter).selectLanguagePackage(languagePackage);
            dialog.dismiss();
        });

        dialogBuilder.setNegativeButton(R.string.cancel, null).create().show();
    }

    @Override
    public void showDownloadLanguageDialog(String packageId, String displayName, int size, Language language,
                  String languageName) {
        // Built only when no download dialog exists. A second call while one is open shows that
        // same dialog with its first package, size and language. The dismiss listener clears the
        // field, so the next call builds one from fresh arguments.
        if (downloadDialog == null) {
            downloadDialog = new DialogFactory.DialogBuilder(this)
                    .setIcon(R.drawable.ic_prompt_download_100dp)
                    .setMessage(getString(R.string.servant_package_format,
                            languageName, displayName, size))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        ((ServantPresenter) mPresenter).downloadLanguagePackage(packageId, language, size);
                    })
                    .setOnDismissListener(dialog -> downloadDialog = null)
                    .create();
        }

        downloadDialog.show();
    }

    @Override
    public void showBuySoundDialog(String name, String path, int needScore) {
        // Closes any dialog held in mDialog before building the prompt. OK opens the store shop
        // center screen.
        if (mDialog != null) {
            mDialog.dismiss();
        }

        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(this);
        builder.setIcon(R.drawable.ic_image_tip_alert);
        builder.setMessageRes(R.string.servant_need_buy_sound_tip);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            SchemeRouter.getInstance().build("/store/shopcenter").navigate(this);
        });
        builder.setOnDismissListener(dialog -> mDialog = null);
        builder.show();
    }

    @Override
    public void showDownloadAppearanceDialog(ServantAppearanceData data) {
        // Not cached, unlike the language download dialog, so each call shows a new prompt. OK
        // passes the appearance to the presenter to download.
        new DialogFactory.DialogBuilder(this)
                .setIcon(R.drawable.ic_prompt_download_100dp)
                .setMessage(getString(R.string.servant_download_appearance_msg, data.getAppearanceName()))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    ((ServantPresenter) mPresenter).downloadAppearance(data);
                })
                .show();
    }

    @Override
    public void showLoading() {
        // Skipped once the activity is destroyed, so no dialog is attached to a finished window.
        // Any existing loading dialog is closed first, so only one is tracked at a time.
        if (!isDestroyed()) {
            dismissLoadingDialog();
            loadingDialog = LoadingDialogUtils.show(this);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // Works when no dialog is showing. The field is cleared either way, so showLoading always
        // starts from null.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    private void showLoveRuleDialog() {
        // Reuses the dialog while it exists. Its dismiss listener clears the field, so the next
        // tap builds a new one. The rule text is start-aligned.
        if (loveRuleDialog == null) {
            loveRuleDialog = new DialogFactory.DialogBuilder(this)
                    .setTitle(R.string.servant_love_rule_label)
                    .setMessageWithGravity(R.string.servant_love_rule, Gravity.START)
                    .setNegativeButton(R.string.know, null)
                    .setOnDismissListener(dialog -> loveRuleDialog = null)
                    .create();
        }
        loveRuleDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog before the superclass tears down the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }
}
