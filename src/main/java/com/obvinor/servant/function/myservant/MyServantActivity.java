/*
 * Builds the screen that shows the current servant's level, love and energy and lets the user
 * change its servant, appearance, colour, voice language, voice level and nickname. The activity
 * works as the view of MyServantPresenter: initData starts the load, each click handler forwards
 * to a presenter method, and the presenter answers through the show* callbacks, which fill views
 * or open dialogs. At most one prompt dialog is tracked in mDialog, and each new dialog first
 * dismisses the previous one. The voice dialogs also keep mType and voicePackages, so that
 * notifyVoicePackageStatusChanged can relabel an open list while a package is downloading or
 * unzipping.
 */
package com.obvinor.servant.function.myservant;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obvinor.common.ui.settinglist.ListItem;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;
import com.obvinor.mimikkoui.task.TaskManager;
import com.obvinor.feature.user.widget.VectorCompatTextView;
import com.obvinor.common.ui.button.StateButton;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;
import com.obvinor.servant.R;
import com.obvinor.servant.beans.ServantAppearanceData;
import com.obvinor.servant.beans.ServantColor;
import com.obvinor.servant.beans.VoicePackageInfo;
import com.obvinor.servant.utils.ServantFileUtils;

import def.BackgroundExecutor;
import com.obvinor.common.mvp.BasePresenter;
import def.ColorUtils;
import def.DebugLog;
import def.DialogBuilder;
import com.obvinor.mimikkoui.ui_toolkit_library.image.ImageLoader;
import def.IntHolder;
import def.PermissionHelper;
import def.ProgressDialogs;
import def.ServantHelper;
import def.Route;
import def.Router;
import def.ToastUtils;
import com.obvinor.common.stream.CollectionStream;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理小精灵的Activity
 * 设置选项，查看当前小精灵信息
 */
@Route(path = "/servant/my")
public class MyServantActivity extends MvpActivity implements MyServantContract.MyServantView {
    private static final String TAG = "MyServantActivity";

    /**
     * Dialog types passed to showVoicePackageDialog; they pick the dialog title, the label text
     * built in buildOptionLabels, and whether a confirmed choice goes to selectVoicePackage or
     * selectNicknamePackage.
     */
    public static final int TYPE_LEVEL = 1;
    public static final int TYPE_LANGUAGE = 2;
    public static final int TYPE_NICKNAME = 3;

    VectorCompatTextView servantInfoTitle;

    VectorCompatTextView servantDataTitle;

    TextView exchangeRuleText;

    RoundedImageView avatarImage;

    ImageView levelUpgradeIcon;

    TextView levelUpgradeText;

    TextView levelText;

    TextView loveValueText;

    TextView energyValueText;

    ProgressBar loveProgress;

    ProgressBar energyProgress;

    StateButton loveAwardButton;


    ListItem servantItem;

    ListItem appearanceItem;

    ListItem appearanceColorItem;

    ListItem voiceLanguageItem;

    ListItem settingItem;

    ListItem voiceLevelItem;

    ListItem voiceNicknameItem;

    TextView noticeText;

    TextView downloadText;

    /**
     * The progress dialog from showLoading, or null once hideLoading has run.
     */
    private Dialog loadingDialog;

    /**
     * The single prompt dialog currently tracked; dismissDialog closes it before another is shown,
     * and the dismiss listeners reset it to null.
     */
    private Dialog mDialog;

    /**
     * Type of the most recent voice dialog; buildOptionLabels reads it, so it must be set before
     * labels are built.
     */
    private int mType;

    /**
     * Packages listed in the open voice dialog; notifyVoicePackageStatusChanged needs it non-null,
     * and the dialog's dismiss listener clears it.
     */
    private List<VoicePackageInfo> voicePackages;

    /**
     * The click handlers cast presenter to MyServantPresenter, which holds because createPresenter
     * returns that type.
     */
    protected BasePresenter onCreatePresenter() {
        return createPresenter();
    }

    /**
     * Kept as one instance so onDestroy can remove exactly the runnable that showEnergy scheduled
     * on BackgroundExecutor.
     */
    final Runnable refreshTask = this::refreshDisplay;

    private void refreshDisplay() {
        ServantHelper.onDataReady(this);
    }


    protected MyServantPresenter createPresenter() {
        return new MyServantPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_servant_v2;
    }

    /**
     * Uses the skin's primary colour for every list icon, both title drawables and the upgrade
     * icon; the button uses primaryDark as its pressed colour.
     */
    @Override
    protected void applySkinColors(int primary, int primaryDark, int accent, int primaryLight) {
        appearanceColorItem.setIconViewColor(primary);
        appearanceItem.setIconViewColor(primary);
        voiceLanguageItem.setIconViewColor(primary);
        settingItem.setIconViewColor(primary);
        servantItem.setIconViewColor(primary);
        voiceNicknameItem.setIconViewColor(primary);
        voiceLevelItem.setIconViewColor(primary);
        levelUpgradeIcon.setColorFilter(primary);

        servantInfoTitle.setDrawableTint(primary);
        servantDataTitle.setDrawableTint(primary);

        // The upgrade text gets gray mixed with the primary colour rather than the plain primary
        // colour.
        levelUpgradeText.setTextColor(ColorUtils.mixColor(getResources().getColor(R.color.textColorGray_custom), primary));
        loveAwardButton.setNormalBackgroundColor(primary);
        loveAwardButton.setPressedBackgroundColor(primaryDark);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    /**
     * Binds every view field; the other callbacks use these fields, so this must run before any of
     * them.
     */
    @Override
    public void initViews() {

        servantInfoTitle = (VectorCompatTextView) findViewById(R.id.tv_servant_info_title);

        servantDataTitle = (VectorCompatTextView) findViewById(R.id.tv_servant_data_title);

        exchangeRuleText = (TextView) findViewById(R.id.tv_servant_info_exchange_rule);

        avatarImage = (RoundedImageView) findViewById(R.id.riv_servant_info_avatar);

        levelUpgradeIcon = (ImageView) findViewById(R.id.iv_servant_info_level_upgrade_icon);

        levelUpgradeText = (TextView) findViewById(R.id.tv_servant_info_level_upgrade);

        levelText = (TextView) findViewById(R.id.tv_servant_info_level);

        loveValueText = (TextView) findViewById(R.id.tv_servant_info_love_value);

        loveProgress = (ProgressBar) findViewById(R.id.pb_servant_info_love);

        energyValueText = (TextView) findViewById(R.id.tv_servant_info_energy_value);

        energyProgress = (ProgressBar) findViewById(R.id.pb_servant_info_energy_value);

        loveAwardButton = (StateButton) findViewById(R.id.btn_servant_love_award);

        servantItem = (ListItem) findViewById(R.id.layout_servant);

        appearanceItem = (ListItem) findViewById(R.id.layout_servant_appearance);

        appearanceColorItem = (ListItem) findViewById(R.id.layout_servant_appearance_color);

        voiceLanguageItem = (ListItem) findViewById(R.id.layout_servant_voice_language);

        settingItem = (ListItem) findViewById(R.id.layout_servant_setting);

        voiceLevelItem = (ListItem) findViewById(R.id.layout_servant_voice_level);

        voiceNicknameItem = (ListItem) findViewById(R.id.layout_servant_voice_nickname);

        noticeText = (TextView) findViewById(R.id.tv_servant_info_notice);

        downloadText = (TextView) findViewById(R.id.tv_servant_info_download);

        // Posting to the decor view defers ServantHelper.onViewReady until after the current
        // message, by which point the views bound above exist.
        getWindow().getDecorView().post(this::refreshOnLayout);
    }

    private void refreshOnLayout() {
        ServantHelper.onViewReady(this);
    }


    /**
     * With no servant config, the activity saves the preference value, shows a toast and closes
     * without asking the presenter for anything; otherwise loading starts here.
     */
    @Override
    public void initData() {
        if (ServantFileUtils.getServantConfig() == null) {
            // servant data is missing: force the package to be unzipped again
            ServantVoicePlayer.getPreferences(this).edit().putInt("key_servant_pkg_version", 6).apply();
            ToastUtils.show(this, getString(R.string.msg_servant_reunzip_data));
            finish();
        } else {
            ((MyServantPresenter) presenter).loadData();
        }
    }

    /**
     * The subscriptions returned by clicks() are not stored, which is why the CheckResult lint
     * warning is suppressed; each click is forwarded to a handler below.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initListeners() {
        clicks(settingItem)
                .subscribe(o -> openSettings(o));

        clicks(loveAwardButton)
                .subscribe(o -> onLoveAwardClick(o));

        clicks(appearanceItem)
                .subscribe(o -> onAppearanceClick(o));

        clicks(appearanceColorItem)
                .subscribe(o -> onAppearanceColorClick(o));

        clicks(voiceLanguageItem)
                .subscribe(o -> onVoiceLanguageClick(o));

        clicks(voiceLevelItem)
                .subscribe(o -> onVoiceLevelClick(o));

        clicks(voiceNicknameItem)
                .subscribe(o -> onVoiceNicknameClick(o));

        clicks(levelUpgradeText)
                .subscribe(o -> onLevelUpgradeClick(o));

        clicks(downloadText)
                .subscribe(o -> onDownloadClick(o));

        clicks(exchangeRuleText)
                .subscribe(o -> onExchangeRuleClick(o));

        clicks(servantItem)
                .subscribe(o -> openChooseServant(o));
    }

    private void openSettings(Object o) throws Exception {
        Router.getInstance()
                .build("/servant/settings")
                .navigation(this);
    }

    /**
     * Each of these handlers only forwards the click to the matching presenter action; the
     * presenter decides what to show in return.
     */
    private void onLoveAwardClick(Object o) throws Exception {
        ((MyServantPresenter) presenter).receiveLoveAward();
    }

    private void onAppearanceClick(Object o) throws Exception {
        ((MyServantPresenter) presenter).chooseAppearance();
    }

    private void onAppearanceColorClick(Object o) throws Exception {
        ((MyServantPresenter) presenter).chooseAppearanceColor();
    }

    private void onVoiceLanguageClick(Object o) throws Exception {
        ((MyServantPresenter) presenter).chooseVoiceLanguage();
    }

    private void onVoiceLevelClick(Object o) throws Exception {
        ((MyServantPresenter) presenter).chooseVoiceLevel();
    }

    private void onVoiceNicknameClick(Object o) throws Exception {
        ((MyServantPresenter) presenter).chooseVoiceNickname();
    }

    private void onLevelUpgradeClick(Object o) throws Exception {
        ((MyServantPresenter) presenter).handleServantStatus();
    }

    private void onDownloadClick(Object o) throws Exception {
        ((MyServantPresenter) presenter).handleDownload();
    }

    /**
     * The love rule dialog is static text handled locally, so no presenter call is made.
     */
    private void onExchangeRuleClick(Object o) throws Exception {
        showLoveRuleDialog();
    }

    private void openChooseServant(Object o) throws Exception {
        Router.getInstance()
                .build("/servant/choose")
                .navigation(MyServantActivity.this);
    }


    /**
     * The presenter's onResume runs on every return to the screen, after the framework's onResume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ((MyServantPresenter) presenter).onResume();
    }

    /**
     * Maps a package status code to the header text; codes without a case, 4 among them, leave
     * textRes at 0 and clear the text.
     */
    @Override
    public void showServantStatus(int status) {
        int textRes = 0;

        switch (status) {
            case 1:
                textRes = R.string.servant_info_vpk_verify;
                break;
            case 2:
                textRes = R.string.servant_upgrade;
                break;
            case 3:
                textRes = R.string.servant_info_vpk_need_download;
                break;
            case 5:
                textRes = R.string.servant_info_vpk_download_failed;
                break;
            case 6:
                textRes = R.string.servant_info_vpk_unzip_failed;
                break;
            case 7:
                textRes = R.string.servant_info_vpk_downloading;
                break;
            case 8:
                textRes = R.string.servant_info_vpk_unzipping;
                break;
            case 9:
                textRes = R.string.servant_info_vpk_verify_failed;
                break;
        }

        if (textRes != 0) {
            levelUpgradeText.setText(textRes);
        } else {
            levelUpgradeText.setText(null);
        }

        // The upgrade icon shows only when the status is 2, because only that case selects
        // servant_upgrade.
        levelUpgradeIcon.setVisibility(textRes == R.string.servant_upgrade ? View.VISIBLE : View.GONE);
    }

    /**
     * After the image load is requested, refreshTask is posted to the avatar view, so the refresh
     * runs on the UI thread after this call returns.
     */
    @Override
    public void showAvatar(String iconPath) {
        ImageLoader.getInstance().loadImage(this, iconPath, avatarImage);

        avatarImage.post(refreshTask);
    }

    /**
     * The name fills both the header title and the servant list item; enable controls whether that
     * item reacts to clicks.
     */
    @Override
    public void showServantName(String name, boolean enable) {
        servantInfoTitle.setText(name);

        servantItem.setContent(name);

        servantItem.setClickable(enable);
    }

    @Override
    public void showLove(int due, int total) {
        animateProgress(loveProgress, loveValueText, R.string.servant_love, due, total);
    }

    /**
     * The refresh is delayed by 400 ms, the same duration animateProgress gives its animation.
     */
    @Override
    public void showEnergy(int due, int total) {
        animateProgress(energyProgress, energyValueText, R.string.servant_energy, due, total);

        BackgroundExecutor.postDelayed(refreshTask, 400);
    }

    /**
     * Each showX(name, enable) method sets the row's content text and whether the row can be
     * clicked.
     */
    @Override
    public void showAppearance(String name, boolean enable) {
        appearanceItem.setContent(name);

        appearanceItem.setClickable(enable);
    }

    @Override
    public void showAppearanceColor(String name, boolean enable) {
        appearanceColorItem.setContent(name);

        appearanceColorItem.setClickable(enable);
    }


    @Override
    public void showVoiceLanguage(String name, boolean enable) {
        voiceLanguageItem.setContent(name);

        voiceLanguageItem.setClickable(enable);
    }

    @Override
    public void showVoiceNickname(String name, boolean enable) {
        voiceNicknameItem.setContent(name);

        voiceNicknameItem.setClickable(enable);
    }

    @Override
    public void showVoiceLevel(String name, boolean enable) {
        voiceLevelItem.setContent(name);

        voiceLevelItem.setClickable(enable);
    }

    /**
     * The divider under the row is hidden together with it, so no empty line is left behind;
     * setVoiceNicknameVisible does the same for its own row.
     */
    @Override
    public void setVoiceLevelVisible(boolean visible) {
        voiceLevelItem.setVisibility(visible ? View.VISIBLE : View.GONE);
        findViewById(R.id.v_line_voice_level).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVoiceNicknameVisible(boolean visible) {
        voiceNicknameItem.setVisibility(visible ? View.VISIBLE : View.GONE);
        findViewById(R.id.v_line_voice_nickname).setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Null or empty text hides the notice view entirely instead of leaving an empty gap.
     */
    @Override
    public void showNotice(String tip) {
        noticeText.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        noticeText.setText(tip);
    }

    @Override
    public void showLevel(String levelIntro) {
        levelText.setText(levelIntro);
    }

    /**
     * Same rule as showNotice: the download tip is visible only when it has text.
     */
    @Override
    public void showDownloadTip(String noticeText) {
        downloadText.setVisibility(TextUtils.isEmpty(noticeText) ? View.GONE : View.VISIBLE);
        downloadText.setText(noticeText);
    }

    /**
     * Shows the appearance colours as a choice list with sel preselected; names and colours come
     * from the same list in the same order, so index which refers to the same ServantColor in
     * both.
     */
    @Override
    public void showAppearanceColorDialog(ServantAppearanceData data, int sel) {
        final List<ServantColor> list = data.getAppearanceColors();
        List<String> names = CollectionStream.of(list)
                .map((ServantColor color) -> {
                    return color.getDisplayName();
                })
                .toList();
        // Each colour string is parsed in turn; a string Color.parseColor rejects is shown with
        // the R.color.normal colour instead of failing the whole dialog.
        List<Integer> colors = CollectionStream.of(list)
                .map((ServantColor color) -> {
                    return color.getColor();
                })
                .map((String color) -> {
                    return parseColorOrDefault(color);
                })
                .toList();


        // Any open prompt is closed first, so mDialog always holds the newest one.
        dismissDialog();

        mDialog = new DialogBuilder.Builder(this)
                .setTitle(R.string.servant_appearance_color)
                .setColorItems(names, colors, sel, (di, which) -> {
                    onAppearanceColorSelected(list, di, which);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
     * anything else, which is turned into the fallback colour.
     */
    private Integer parseColorOrDefault(String color) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return getResources().getColor(R.color.normal);
        }
    }

    /**
     * An index outside the list is ignored and leaves the dialog open; a valid one is sent to the
     * presenter and then closes the dialog.
     */
    private void onAppearanceColorSelected(List<ServantColor> list, DialogInterface di, int which) {
        if (which >= 0 && which < list.size()) {
            ((MyServantPresenter) presenter).setAppearanceColor(list.get(which));
            di.dismiss();
        }
    }

    /**
     * Opens a single-choice list of voice packages whose title and labels depend on type; choosing
     * a row only records it, and nothing is sent until OK is pressed.
     */
    @Override
    public void showVoicePackageDialog(List<VoicePackageInfo> list, int sel, int type) {
        // Must be set before buildOptionLabels, which reads mType to decide the label text.
        mType = type;

        voicePackages = list;

        // Holds the pending choice across the dialog callbacks; it starts at sel, so pressing OK
        // without touching the list confirms the preselected row.
        IntHolder holder = new IntHolder(sel);
        List<String> optionTitles = buildOptionLabels(list);
        dismissDialog();

        DialogBuilder.Builder dialogBuilder = new DialogBuilder.Builder(this);

        mDialog = dialogBuilder
                .setTitle(mType == TYPE_LANGUAGE ? R.string.servant_language
                        : (mType == TYPE_LEVEL ? R.string.servant_level : R.string.servant_nickname))
                .setSingleChoiceItems(optionTitles, sel, (di, which) -> {
                    onVoiceOptionChanged(holder, di, which);
                })
                .setPositiveButton(R.string.ok, (di, which) -> {
                    onVoiceOptionConfirmed(holder, list, di, which);
                })
                .setOnDismissListener((di) -> {
                    onVoiceOptionDismissed(di);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Records the tapped row without committing it.
     */
    private static void onVoiceOptionChanged(IntHolder holder, DialogInterface di, int which) {
        holder.value = which;
    }

    /**
     * Commits the recorded row only if it lies within the list; for example, with three packages
     * and holder.value 3, nothing is selected.
     */
    private void onVoiceOptionConfirmed(IntHolder holder, List<VoicePackageInfo> list, DialogInterface di, int which) {
        if (holder.value >= 0 && holder.value < list.size()) {
            // The nickname dialog selects through selectNicknamePackage; the level and language
            // dialogs both use selectVoicePackage.
            if (mType != TYPE_NICKNAME) {
                ((MyServantPresenter) presenter).selectVoicePackage(list.get(holder.value));
            } else {
                ((MyServantPresenter) presenter).selectNicknamePackage(list.get(holder.value));
            }
        }
    }

    /**
     * Clearing voicePackages stops notifyVoicePackageStatusChanged from relabelling a closed
     * dialog.
     */
    private void onVoiceOptionDismissed(DialogInterface di) {
        mDialog = null;
        voicePackages = null;
    }

    /**
     * Asks for confirmation before downloading a voice package; the message is built from the
     * servant name, the language display name and the level.
     */
    @Override
    public void showDownloadVoicePackageDialog(final VoicePackageInfo vpk) {
        dismissDialog();

        mDialog = new DialogBuilder.Builder(this)
                .setIcon(R.drawable.ic_prompt_download_100dp)
                .setMessage(getString(R.string.servant_package_format,
                        ServantFileUtils.getServantName(vpk.getServantId()),
                        vpk.getLanguage().getDisplayName(),
                        vpk.getLevel()))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (di, which) -> {
                    onDownloadConfirmed(vpk, di, which);
                })
                .setOnDismissListener((di) -> {
                    onDownloadDismissed(di);
                })
                .show();
    }

    private void onDownloadConfirmed(VoicePackageInfo vpk, DialogInterface di, int which) {
        // The download starts only if the storage permission is already granted. Otherwise
        // requestIfNeeded asks for it with request code 2001, and nothing is downloaded by this
        // click.
        if (PermissionHelper.requestIfNeeded(this, 2001, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ((MyServantPresenter) presenter).downloadVoicePackage(vpk);
        }
    }

    private void onDownloadDismissed(DialogInterface di) {
        mDialog = null;
    }

    /**
     * Same flow as the voice package prompt, but the message shows the nickname and confirming
     * starts downloadNicknamePackage.
     */
    @Override
    public void showDownloadNicknamePackageDialog(VoicePackageInfo vpk) {
        dismissDialog();

        mDialog = new DialogBuilder.Builder(this)
                .setIcon(R.drawable.ic_prompt_download_100dp)
                .setMessage(getString(R.string.servant_nickname_package_format,
                        ServantFileUtils.getServantName(vpk.getServantId()),
                        vpk.getLanguage().getDisplayName(), vpk.getNickName()))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (di, which) -> {
                    onNicknameDownloadConfirmed(vpk, di, which);
                })
                .setOnDismissListener((di) -> {
                    onNicknameDismissed(di);
                })
                .show();
    }

    /**
     * Like onDownloadConfirmed, it uses request code 2001 and starts the download only when the
     * storage permission is already held.
     */
    private void onNicknameDownloadConfirmed(VoicePackageInfo vpk, DialogInterface di, int which) {
        if (PermissionHelper.requestIfNeeded(this, 2001, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ((MyServantPresenter) presenter).downloadNicknamePackage(vpk);
        }
    }

    private void onNicknameDismissed(DialogInterface di) {
        mDialog = null;
    }

    /**
     * Offers to open the shop; confirming routes to the store screen and dismissing clears
     * mDialog.
     */
    @Override
    public void showNeedBuySoundDialog(String name, String title) {
        dismissDialog();

        mDialog = new DialogBuilder.Builder(this)
                .setIcon(R.drawable.ic_image_tip_alert)
                .setMessageRes(R.string.servant_need_buy_sound_tip)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (di, which) -> {
                    onShopConfirmed(di, which);
                })
                .setOnDismissListener((di) -> {
                    onShopDismissed(di);
                })
                .show();
    }

    private void onShopConfirmed(DialogInterface di, int which) {
        Router.getInstance()
                .build("/store/shopcenter")
                .navigation(MyServantActivity.this);
    }

    private void onShopDismissed(DialogInterface di) {
        mDialog = null;
    }

    /**
     * Relabels the open voice dialog when one of its packages changes status; nothing happens
     * unless a voice list is held and mDialog is showing.
     */
    @Override
    public void notifyVoicePackageStatusChanged(VoicePackageInfo vpk) {
        if (voicePackages == null || mDialog == null || !mDialog.isShowing()) {
            return;
        }

        // The lookup uses VoicePackageInfo's equals, so the updated object need not be the same
        // instance that is in the list.
        int index = voicePackages.indexOf(vpk);
        if (index >= 0) {
            DebugLog.d(TAG, " notifyVoicePackageStatusChanged: " + vpk);

            List<String> optionTitles = buildOptionLabels(voicePackages);

            // Every label is rebuilt rather than just the matching one, since buildOptionLabels
            // builds the whole list at once.
            DialogBuilder.setItems(mDialog, optionTitles);
        } else {
            DebugLog.d(TAG, " notifyVoicePackageStatusChanged: not found vpk " + vpk);
        }
    }

    /**
     * Does nothing after destroy; otherwise any existing progress dialog is closed first, so only
     * one is referenced at a time.
     */
    @Override
    public void showLoading() {
        if (isDestroyed()) {
            return;
        }

        hideLoading();

        loadingDialog = ProgressDialogs.show(this);
    }

    /**
     * Can be called repeatedly: it dismisses only a dialog that is showing, and always clears the
     * reference.
     */
    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        loadingDialog = null;
    }

    /**
     * The loading dialog is closed and the delayed refreshTask is removed before the activity is
     * torn down, so neither outlives it.
     */
    @Override
    protected void onDestroy() {
        hideLoading();

        BackgroundExecutor.remove(refreshTask);

        super.onDestroy();
    }

    /**
     * TaskManager may consume the back press; only when it returns false does normal back handling
     * run.
     */
    @Override
    public void onBackPressed() {
        if (TaskManager.getInstance().handleBackPress(this)) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * Builds one label per package, in list order, so label indexes match package indexes in the
     * list.
     */
    private List<String> buildOptionLabels(final List<VoicePackageInfo> vpks) {
        List<String> optionTitles = new ArrayList<>();

        for (VoicePackageInfo pkgInfo : vpks) {
            // The label is the level name, the language name or the nickname, depending on mType,
            // followed by a space and the status text; for example, a language label with status 7
            // becomes the language name, a space and the servant_dialog_vpk_downloading text.
            String optionTitle = (mType == TYPE_LEVEL ? pkgInfo.getLevelDisplayName() :
                    (mType == TYPE_LANGUAGE ?
                            pkgInfo.getLanguage().getDisplayName() :
                            pkgInfo.getNickName()))
                    + " "
                    + getStatusText(pkgInfo.getStatus());

            optionTitles.add(optionTitle);
        }
        return optionTitles;
    }

    /**
     * Unlike showServantStatus, this also gives status 4 a text, servant_dialog_vpk_need_update;
     * statuses without a case, such as 2, give an empty string, which leaves the label ending in a
     * space.
     */
    private String getStatusText(int status) {
        int textRes = -1;

        switch (status) {
            case 1:
                textRes = R.string.servant_dialog_vpk_verify;
                break;
            case 9:
                textRes = R.string.servant_dialog_vpk_verify_failed;
                break;
            case 3:
                textRes = R.string.servant_dialog_vpk_need_download;
                break;
            case 5:
                textRes = R.string.servant_dialog_vpk_download_failed;
                break;
            case 6:
                textRes = R.string.servant_dialog_vpk_unzip_failed;
                break;
            case 7:
                textRes = R.string.servant_dialog_vpk_downloading;
                break;
            case 8:
                textRes = R.string.servant_dialog_vpk_unzipping;
                break;
            case 4:
                textRes = R.string.servant_dialog_vpk_need_update;
                break;
        }

        String statusText = "";

        if (textRes != -1) {
            statusText = getString(textRes);
        }

        return statusText;
    }

    /**
     * Shows the love rule text left-aligned, with a single button that closes it.
     */
    private void showLoveRuleDialog() {
        dismissDialog();

        mDialog = new DialogBuilder.Builder(this)
                .setTitle(R.string.servant_love_rule_label)
                .setMessageRes(R.string.servant_love_rule)
                .setMessageGravity(Gravity.START)
                .setNegativeButton(R.string.know, null)
                .setOnDismissListener((di) -> {
                    onLoveRuleDismissed(di);
                })
                .show();
    }

    private void onLoveRuleDismissed(DialogInterface di) {
        mDialog = null;
    }

    /**
     * Dismisses and forgets the tracked dialog; this is safe to call when none is open.
     */
    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Moves the bar and its caption from the current progress to due over 400 ms; for example,
     * with progress 20, due 50 and total 100, the frames run from 20 up to 50, and each frame sets
     * the bar and the caption.
     */
    private void animateProgress(@NonNull ProgressBar pb, TextView tv, @StringRes int resId, int due, int total) {
        // The animation from the previous call is kept in a view tag; a running one is cancelled
        // so two animators do not fight over the same bar.
        ValueAnimator oldAnim = (ValueAnimator) pb.getTag(R.id.tag_progress_animation);
        if (oldAnim != null && oldAnim.isRunning()) {
            oldAnim.cancel();
        }

        // The maximum is set first so that values up to total are accepted by the bar.
        pb.setMax(total);
        // With total 0 or less, or after destroy, the value is set directly; with total 0 the bar
        // clamps its progress to 0 while the caption still shows due.
        if (!isDestroyed() && total > 0) {
            ValueAnimator animator = ValueAnimator.ofInt(pb.getProgress(), due);

            animator.addUpdateListener((ValueAnimator animation) -> {
                updateProgressFrame(pb, tv, resId, animation);
            });

            animator.setDuration(400);

            // remember the running animation so a later update can cancel it
            pb.setTag(R.id.tag_progress_animation, animator);

            animator.start();
        } else {
            pb.setProgress(due);

            tv.setText(tv.getResources().getString(resId, due));
        }
    }

    /**
     * Static and fed only by its arguments; it formats the caption string resource with the
     * current frame value.
     */
    private static void updateProgressFrame(ProgressBar pb, TextView tv, int resId, ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();

        pb.setProgress(value);

        tv.setText(tv.getResources().getString(resId, value));
    }

}
