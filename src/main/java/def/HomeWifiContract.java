package def;

import com.obvinor.common.mvp.BaseView;
import com.obvinor.mimikkoui.feature_launcher_settings.beans.HomeWifiBean;

import java.util.List;

/**
 * The home Wi-Fi picker: the screen shows the networks around and the one chosen as home; the
 * {@link HomeWifiPresenter} scans, keeps the selection and saves it.
 */
public interface HomeWifiContract {

    interface HomeWifiView extends BaseView {

        void createScanReceiver();

        void registerScanReceiver();

        void showWifiList(List<HomeWifiBean> list);

        void refreshList();

        void openLocationSettings();

        void closeView();
    }
}
