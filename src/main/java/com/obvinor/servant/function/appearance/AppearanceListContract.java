package com.obvinor.servant.function.appearance;

import android.content.Intent;

import com.obvinor.common.mvp.BaseView;
import com.obvinor.servant.beans.ServantAppearanceData;

import java.util.List;

/**
 * The list of a servant's appearances: picking one, downloading one that is not on the device,
 * and saving the pick.
 */
public interface AppearanceListContract {

    interface AppearanceListView extends BaseView {

        void showAppearances(List<ServantAppearanceData> items);

        void confirmDownload(ServantAppearanceData data);

        void showLoading();

        void dismissDialog();
    }

    interface Presenter {

        void handleIntent(Intent intent);

        void selectItem(List data, int position);

        void downloadAppearance(ServantAppearanceData data);

        void save();
    }
}
