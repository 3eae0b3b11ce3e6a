/*
 * Lets the user pick a home Wi-Fi network from a list, as the view half of an MVP pair whose
 * presenter holds the list and the selection. initData asks the presenter to load networks, and
 * the presenter answers through showWifiList and refreshList. Row taps report their index through
 * selectWifi, and the save menu calls saveSelectedWifi. The view also exposes methods to create
 * and register a one-shot receiver for scan results and to open the system location settings. A
 * scan broadcast and a returning activity result both end in onScanResult.
 */
package com.obvinor.mimikkoui.feature_launcher_settings.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvinor.mimikkoui.feature_launcher_settings.R;
import com.obvinor.mimikkoui.feature_launcher_settings.adapters.WifiListAdapter;
import com.obvinor.mimikkoui.feature_launcher_settings.beans.HomeWifiBean;
import com.obvinor.common.mvp.BasePresenter;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.MvpActivity;

import def.HomeWifiContract;
import def.HomeWifiPresenter;
import def.Route;

import java.util.List;

@Route(path = "/launcher_settings/homewifi")
public class HomeWifiActivity extends MvpActivity implements HomeWifiContract.HomeWifiView {

    private LinearLayout container;
    private ListView wifiList;
    private TextView headerLabel;
    private View headerLine;

    private WifiListAdapter wifiAdapter;
    private BroadcastReceiver wifiScanReceiver;

    private final int REQUEST_LOCATION_SETTINGS = 1100;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_wifi;
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.common_toolbar_white;
    }

    @Override
    protected void applySkinColors(int colorPrimary, int colorSecondary, int colorPrimaryVariant, int colorError) {
        container.setBackgroundResource(colorPrimaryVariant);
        headerLine.setBackgroundColor(colorPrimary);
    }

    @Override
    public void initViews() {
        wifiList = (ListView) $(R.id.home_wifi_list);
        container = (LinearLayout) $(R.id.ll_container);
        View header = $(R.id.home_wifi_header_container);
        headerLine = header.findViewById(R.id.iv_header_line);
        headerLabel = (TextView) header.findViewById(R.id.tv_header_label);
        setBackEnabled(true);
    }

    private void onSaveClick(View view) {
        saveWifi();
    }

    @Override
    public void initData() {
        setMenuText(R.string.save, this::onSaveClick);
        headerLabel.setText(getString(R.string.wifi_specific));
        ((HomeWifiPresenter) presenter).loadWifiList();
    }

    /**
     * i is the row position, passed on as the presenter's selection index.
     */
    private void onWifiItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ((HomeWifiPresenter) presenter).selectWifi(i);
    }

    @Override
    public void initListeners() {
        wifiList.setOnItemClickListener(this::onWifiItemClick);
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Kept separate from createPresenter so a subclass can supply another HomeWifiPresenter. The
     * casts elsewhere require that type.
     */
    protected HomeWifiPresenter buildPresenter() {
        return new HomeWifiPresenter();
    }

    public void saveWifi() {
        // Saving does nothing until showWifiList has installed the WifiListAdapter, that is,
        // before the list has loaded.
        if (wifiList.getAdapter() == null || !(wifiList.getAdapter() instanceof WifiListAdapter)) {
            return;
        }
        ((HomeWifiPresenter) presenter).saveSelectedWifi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver unregisters itself after its first broadcast, but this field stays set.
        // Unregistering here can therefore throw for a receiver that is no longer registered, and
        // the catch absorbs that.
        if (wifiScanReceiver != null) {
            try {
                getApplicationContext().unregisterReceiver(wifiScanReceiver);
                wifiScanReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void createScanReceiver() {
        // Only one receiver instance is ever made. Later calls reuse it, and registerScanReceiver
        // registers that same object again.
        if (wifiScanReceiver != null) {
            return;
        }
        wifiScanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // one-shot: stop listening after the first scan result
                HomeWifiActivity.this.getApplicationContext().unregisterReceiver(this);
                // The null check covers a broadcast that arrives after the presenter is gone.
                if (HomeWifiActivity.this.presenter != null) {
                    ((HomeWifiPresenter) HomeWifiActivity.this.presenter).onScanResult();
                }
            }
        };
    }

    @Override
    public void registerScanReceiver() {
        // Does nothing unless createScanReceiver ran first. Registration uses the application
        // context, so the receiver is not tied to this activity, and onDestroy must unregister it
        // explicitly.
        if (wifiScanReceiver == null) { return; }
        try {
            IntentFilter intentFilter = new IntentFilter();
            // This is the action string of WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.
            intentFilter.addAction("android.net.wifi.SCAN_RESULTS");
            getApplicationContext().registerReceiver(wifiScanReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showWifiList(List<HomeWifiBean> list) {
        // The adapter is built once, around the first list object. Later calls only notify, so
        // updates must change that same list rather than pass a new one.
        if (wifiAdapter == null) {
            wifiAdapter = new WifiListAdapter(list, this);
            wifiList.setAdapter(wifiAdapter);
        }
        refreshList();
    }

    @Override
    public void refreshList() {
        if (wifiAdapter == null) { return; }
        wifiAdapter.notifyDataSetChanged();
    }

    @Override
    public void openLocationSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // If no screen handles the location settings action, the exception is caught and a
            // message is shown instead.
            startActivityForResult(intent, REQUEST_LOCATION_SETTINGS);
        } catch (Exception e) {
            e.printStackTrace();
            showMessage("阁下,定位服务未开启~");
        }
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning activity result reaches onScanResult, whatever its request or result
        // code, including the return from location settings.
        if (presenter != null) {
            ((HomeWifiPresenter) presenter).onScanResult();
        }
    }
}
