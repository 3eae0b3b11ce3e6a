package com.obvinor.servant.function.myservant;

import com.obvinor.common.mvp.BaseView;
import com.obvinor.servant.beans.ServantAppearanceData;
import com.obvinor.servant.beans.VoicePackageInfo;

import java.util.List;

/**
 * The current servant's screen: its name, love, energy and level, and its voice packages (by level
 * and language), which the presenter checks, offers for download and selects.
 */
public interface MyServantContract {

    interface MyServantView extends BaseView {

        void showServantStatus(int status);

        void showAvatar(String iconPath);

        void showServantName(String name, boolean enable);

        void showLove(int due, int total);

        void showEnergy(int due, int total);

        void showAppearance(String name, boolean enable);

        void showAppearanceColor(String name, boolean enable);

        void showVoiceLanguage(String name, boolean enable);

        void showVoiceNickname(String name, boolean enable);

        void showVoiceLevel(String name, boolean enable);

        void setVoiceLevelVisible(boolean visible);

        void setVoiceNicknameVisible(boolean visible);

        void showNotice(String tip);

        void showLevel(String levelIntro);

        void showDownloadTip(String noticeText);

        void showAppearanceColorDialog(ServantAppearanceData data, int sel);

        void showVoicePackageDialog(List<VoicePackageInfo> list, int sel, int type);

        void showDownloadVoicePackageDialog(VoicePackageInfo vpk);

        void showDownloadNicknamePackageDialog(VoicePackageInfo vpk);

        void showNeedBuySoundDialog(String name, String title);

        void notifyVoicePackageStatusChanged(VoicePackageInfo vpk);

        void showLoading();

        void hideLoading();
    }
}
