package def;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.obvinor.common.mvp.BasePresenter;
import com.obvinor.mimikkoui.feature_launcher_settings.beans.HomeWifiBean;
import com.obvinor.mimikkoui.feature_launcher_settings.service.HomeWifiService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Scans the Wi-Fi networks around (a scan needs the location service on), lists each SSID once
 * with the strongest first, marks the saved home network, and saves the one the user picks.
 */
public class HomeWifiPresenter implements BasePresenter<HomeWifiContract.HomeWifiView> {

    private HomeWifiContract.HomeWifiView view;

    /** One list for the screen's whole life: the screen's adapter holds it. */
    private final List<HomeWifiBean> wifiList = new ArrayList<>();

    @Override
    public void attachView(HomeWifiContract.HomeWifiView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    public void loadWifiList() {
        Context context = view.getContext();
        if (!isLocationEnabled(context)) {
            view.openLocationSettings();
            return;
        }
        view.createScanReceiver();
        view.registerScanReceiver();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            wifiManager.startScan();
        }
        onScanResult();
    }

    /**
     * Reads the latest scan results into the list and shows it.
     */
    public void onScanResult() {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = wifiManager == null ? null : wifiManager.getScanResults();
        String homeWifi = HomeWifiService.getCurrentHomeWifi(context);
        for (HomeWifiBean bean : wifiList) {
            if (bean.isSeleted()) {
                // The user's pick, not yet saved, stays marked in the new list.
                homeWifi = bean.getWifiSSID();
            }
        }
        wifiList.clear();
        if (results != null) {
            for (ScanResult result : results) {
                if (TextUtils.isEmpty(result.SSID)) {
                    continue;
                }
                HomeWifiBean bean = new HomeWifiBean(result.SSID, result.level, result.SSID.equals(homeWifi));
                int index = wifiList.indexOf(bean);
                if (index < 0) {
                    wifiList.add(bean);
                } else if (wifiList.get(index).getWifiRssi() < result.level) {
                    wifiList.get(index).setWifiRssi(result.level);
                }
            }
        }
        Collections.sort(wifiList, (a, b) -> Integer.compare(b.getWifiRssi(), a.getWifiRssi()));
        view.showWifiList(wifiList);
    }

    public void selectWifi(int position) {
        for (int i = 0; i < wifiList.size(); i++) {
            wifiList.get(i).SetSeleted(i == position);
        }
        view.refreshList();
    }

    /**
     * Saves the selected network as home and closes the screen; without a selection nothing
     * happens.
     */
    public void saveSelectedWifi() {
        for (HomeWifiBean bean : wifiList) {
            if (bean.isSeleted()) {
                HomeWifiService.setCurrentHomeWifi(view.getContext(), bean.getWifiSSID());
                view.closeView();
                return;
            }
        }
    }

    private static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
