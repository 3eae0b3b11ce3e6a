package com.obvinor.servant.function.myservant;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obvinor.common.beans.models.ServantEntity;
import com.obvinor.common.beans.pojo.HttpResult;
import com.obvinor.common.config.enums.Language;
import com.obvinor.common.filesystem.FileManagerService;
import com.obvinor.common.mvp.BasePresenter;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.feature.user.repo.response.PagedDataSet;
import com.obvinor.mimikkoui.common.bean.RewardInfo;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;
import com.obvinor.servant.R;
import com.obvinor.servant.beans.ServantAppearanceData;
import com.obvinor.servant.beans.ServantColor;
import com.obvinor.servant.beans.ServantProduct;
import com.obvinor.servant.beans.ServantProductData;
import com.obvinor.servant.beans.VoicePackageInfo;
import com.obvinor.servant.function.appearance.AppearanceListActivity;
import com.obvinor.servant.function.appearance.AppearancePresenter;
import com.obvinor.servant.service.filesystem.task.FileTaskInfo;
import com.obvinor.servant.beans.ServantFileAction;
import com.obvinor.servant.receivers.ServantFileReceiver;
import com.obvinor.servant.utils.ServantFileUtils;
import com.obvinor.servant.utils.ServantSettings;
import com.obvinor.servant.utils.ServantUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The current servant (its row in the servant database), its love, energy and level from the
 * server, and its voice packages: one per level and language, present when the package's folder
 * under the servant's folder holds files. The chosen level is kept in the servant preferences.
 */
public class MyServantPresenter implements BasePresenter<MyServantContract.MyServantView> {

    static final String KEY_SERVANT_LEVEL = "key_servant_level";
    /** The energy bar's maximum, as on the v1 screen. */
    static final int ENERGY_MAX = 100;

    private MyServantContract.MyServantView view;
    private MyServantApi api;
    private ServantEntity servant;
    /** The level the server reports; 0 until it answers. */
    private int serverLevel;
    private final List<VoicePackageInfo> downloading = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(MyServantContract.MyServantView view) {
        this.view = view;
        api = ApiClient.getRetrofit(view.getContext()).create(MyServantApi.class);
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        view = null;
    }

    public void loadData() {
        servant = ServantFileUtils.getServantConfig();
        if (servant == null || view == null) {
            return;
        }
        view.showAvatar(servant.getCover());
        view.showServantName(servant.getName(), true);
        view.showAppearance(null, false);
        view.showAppearanceColor(null, false);
        view.setVoiceNicknameVisible(false);
        view.setVoiceLevelVisible(servant.getMaxLevel() > 1);
        showVoicePackage();
        requestInstance();
    }

    public void onResume() {
        if (servant != null) {
            showVoicePackage();
            requestInstance();
        }
    }

    private void requestInstance() {
        ApiClient.request(api.getServantInstance(servant.getId()), new ApiCallback<HttpResult<RewardInfo>>(view.getContext()) {
            @Override
            public void onStart() {
                disposables.add(getDisposable());
            }

            @Override
            public void onSuccess(HttpResult<RewardInfo> response) {
                showInstance(response.getBody());
            }
        });
    }

    private void showInstance(RewardInfo info) {
        if (info == null || view == null) {
            return;
        }
        serverLevel = info.getLevel();
        view.showLevel(view.getContext().getString(R.string.servant_level_format, info.getLevel()));
        view.showLove(info.getLove(), info.getMaxlove());
        view.showEnergy(info.getEnergy(), ENERGY_MAX);
        showVoicePackage();
    }

    public void receiveLoveAward() {
        if (servant == null) {
            return;
        }
        view.showLoading();
        ApiClient.request(api.exchangeReward(servant.getId()), new ApiCallback<HttpResult<RewardInfo>>(view.getContext()) {
            @Override
            public void onStart() {
                disposables.add(getDisposable());
            }

            @Override
            public void onSuccess(HttpResult<RewardInfo> response) {
                showInstance(response.getBody());
            }

            @Override
            public void onFinish(boolean isSuccess) {
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
    }

    int getLevel() {
        return Math.max(1, ServantVoicePlayer.getPreferences(view.getContext()).getInt(KEY_SERVANT_LEVEL, 1));
    }

    Language getLanguage() {
        Language language = Language.from(servant.getLanguage());
        return language != null ? language : Language.values()[0];
    }

    static String getPackagePath(VoicePackageInfo vpk) {
        return ServantFileUtils.getServantPath(vpk.getServantId()) + "/voice/"
                + vpk.getLanguage().getTag() + "/" + vpk.getLevel();
    }

    private VoicePackageInfo newPackage(int level, Language language) {
        VoicePackageInfo vpk = new VoicePackageInfo(servant.getId(), level, language);
        vpk.setLevelDisplayName(view.getContext().getString(R.string.servant_level_format, level));
        vpk.setStatus(packageStatus(vpk));
        return vpk;
    }

    int packageStatus(VoicePackageInfo vpk) {
        String[] files = new File(getPackagePath(vpk)).list();
        if (files != null && files.length > 0) {
            // A finished download's files are there: it is no longer downloading.
            downloading.remove(vpk);
            return VoicePackageInfo.STATUS_VALIDATE;
        }
        return downloading.contains(vpk) ? VoicePackageInfo.STATUS_DOWNLOADING : VoicePackageInfo.STATUS_NEED_DOWNLOAD;
    }

    /**
     * The chosen package's rows, its status, and an upgrade when the server's level is above it.
     */
    private void showVoicePackage() {
        if (view == null) {
            return;
        }
        VoicePackageInfo current = newPackage(getLevel(), getLanguage());
        view.showVoiceLevel(current.getLevelDisplayName(), servant.getMaxLevel() > 1);
        view.showVoiceLanguage(current.getLanguage().getDisplayName(), true);
        int status = current.getStatus();
        if (status == VoicePackageInfo.STATUS_VALIDATE) {
            status = serverLevel > current.getLevel() && current.getLevel() < servant.getMaxLevel() ? 2 : 0;
        }
        view.showServantStatus(status);
        view.showDownloadTip(current.getStatus() == VoicePackageInfo.STATUS_NEED_DOWNLOAD
                ? view.getContext().getString(R.string.servant_info_vpk_need_download) : null);
        view.showNotice(null);
    }

    /**
     * Opens the list of the servant's appearances that the user owns, the one in use checked.
     */
    public void chooseAppearance() {
        if (servant == null) {
            return;
        }
        ApiClient.request(api.getOwnCommodities(servant.getId(), getLanguage().getTag(), getLevel(), ServantUtils.getVersion()),
                new ApiCallback<HttpResult<PagedDataSet<ServantProduct>>>(view.getContext()) {
                    @Override
                    public void onStart() {
                        disposables.add(getDisposable());
                    }

                    @Override
                    public void onSuccess(HttpResult<PagedDataSet<ServantProduct>> response) {
                        ArrayList<ServantAppearanceData> appearances = new ArrayList<>();
                        for (ServantProductData data : ServantUtils.getJsonData(response.getBody().getRows())) {
                            if (data.getAppearance() != null) {
                                appearances.add(new ServantAppearanceData(data.getAppearance()));
                            }
                        }
                        Context context = view.getContext();
                        context.startActivity(new Intent(context, AppearanceListActivity.class)
                                .putExtra(AppearancePresenter.EXTRA_SERVANT_ID, servant.getId())
                                .putExtra(AppearancePresenter.EXTRA_APPEARANCE_ID, ServantSettings.getInstance().getAppearanceId())
                                .putParcelableArrayListExtra(AppearancePresenter.EXTRA_APPEARANCES, appearances));
                    }
                });
    }

    /**
     * The servant's row holds no appearance data, so there are no colours to offer.
     */
    public void chooseAppearanceColor() {
    }

    public void chooseVoiceLanguage() {
        if (servant == null) {
            return;
        }
        List<VoicePackageInfo> list = new ArrayList<>();
        for (Language language : Language.values()) {
            list.add(newPackage(getLevel(), language));
        }
        view.showVoicePackageDialog(list, getLanguage().ordinal(), MyServantActivity.TYPE_LANGUAGE);
    }

    public void chooseVoiceLevel() {
        if (servant == null) {
            return;
        }
        List<VoicePackageInfo> list = new ArrayList<>();
        for (int level = 1; level <= servant.getMaxLevel(); level++) {
            list.add(newPackage(level, getLanguage()));
        }
        view.showVoicePackageDialog(list, getLevel() - 1, MyServantActivity.TYPE_LEVEL);
    }

    /**
     * No nickname packages are known here; their row stays hidden.
     */
    public void chooseVoiceNickname() {
    }

    public void handleServantStatus() {
        if (servant == null) {
            return;
        }
        VoicePackageInfo current = newPackage(getLevel(), getLanguage());
        if (current.getStatus() == VoicePackageInfo.STATUS_VALIDATE && serverLevel > current.getLevel()) {
            selectVoicePackage(newPackage(Math.min(serverLevel, servant.getMaxLevel()), getLanguage()));
        } else {
            handleDownload();
        }
    }

    public void handleDownload() {
        if (servant == null) {
            return;
        }
        VoicePackageInfo current = newPackage(getLevel(), getLanguage());
        if (current.getStatus() == VoicePackageInfo.STATUS_NEED_DOWNLOAD) {
            view.showDownloadVoicePackageDialog(current);
        }
    }

    /**
     * Tells the servant's view to take the colour.
     */
    public void setAppearanceColor(ServantColor color) {
        Context context = view.getContext();
        context.sendBroadcast(new Intent(ServantFileUtils.ACTION_APPEARANCE_COLOR)
                .setPackage(context.getPackageName())
                .putExtra(ServantFileUtils.EXTRA_COLOR, color));
        view.showAppearanceColor(color.getDisplayName(), false);
    }

    /**
     * A present package becomes the chosen one; a missing one is offered for download.
     */
    public void selectVoicePackage(VoicePackageInfo vpk) {
        if (packageStatus(vpk) != VoicePackageInfo.STATUS_VALIDATE) {
            view.showDownloadVoicePackageDialog(vpk);
            return;
        }
        ServantVoicePlayer.getPreferences(view.getContext()).edit().putInt(KEY_SERVANT_LEVEL, vpk.getLevel()).apply();
        if (vpk.getLanguage() != getLanguage()) {
            servant.setLanguage(vpk.getLanguage().getTag());
            ServantFileUtils.saveCurrentServant();
        }
        showVoicePackage();
    }

    /** See {@link #chooseVoiceNickname()}. */
    public void selectNicknamePackage(VoicePackageInfo vpk) {
    }

    /**
     * Asks for the package's address and hands the download to the file service.
     */
    public void downloadVoicePackage(VoicePackageInfo vpk) {
        downloading.add(vpk);
        vpk.setStatus(VoicePackageInfo.STATUS_DOWNLOADING);
        view.notifyVoicePackageStatusChanged(vpk);
        ApiClient.request(api.getVoicePackageUrl(vpk.getServantId(), vpk.getLevel(), vpk.getLanguage().getTag()),
                new ApiCallback<HttpResult<String>>(view.getContext()) {
                    @Override
                    public void onStart() {
                        disposables.add(getDisposable());
                    }

                    @Override
                    public void onSuccess(HttpResult<String> response) {
                        String url = response.getBody();
                        if (TextUtils.isEmpty(url)) {
                            // No address: nothing will be downloaded.
                            downloading.remove(vpk);
                            vpk.setStatus(VoicePackageInfo.STATUS_DOWNLOAD_FAILED);
                            return;
                        }
                        if (view == null) {
                            return;
                        }
                        // The servant file receiver unzips the package and stores its actions.
                        FileTaskInfo info = new FileTaskInfo(url, ServantFileReceiver.TAG,
                                getPackagePath(vpk) + ".zip", FileTaskInfo.Type.DOWNLOAD);
                        info.setPayload(new ServantFileAction("language", vpk.getServantId(),
                                vpk.getLanguage().getTag(), vpk.getLevel()));
                        FileManagerService.startDownload(view.getContext(), info);
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        if (!isSuccess) {
                            downloading.remove(vpk);
                            vpk.setStatus(VoicePackageInfo.STATUS_DOWNLOAD_FAILED);
                        }
                        if (view != null) {
                            view.notifyVoicePackageStatusChanged(vpk);
                            showVoicePackage();
                        }
                    }
                });
    }

    /** See {@link #chooseVoiceNickname()}. */
    public void downloadNicknamePackage(VoicePackageInfo vpk) {
    }
}
