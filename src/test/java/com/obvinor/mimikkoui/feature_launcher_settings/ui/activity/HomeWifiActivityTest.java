package com.obvinor.mimikkoui.feature_launcher_settings.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.mimikkoui.feature_launcher_settings.R;
import com.obvinor.mimikkoui.feature_launcher_settings.service.HomeWifiService;

import def.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;

/**
 * The home Wi-Fi picker, reached through the location permission screen: each network is listed
 * once, strongest first, and the picked one is saved as home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class HomeWifiActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void theGrantedPermissionLeadsToThePickerThatSavesTheHomeWifi() {
        App.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "00:00:00:00:00:01", "", -80, 2412),
                ShadowScanResult.newInstance("Cafe", "00:00:00:00:00:02", "", -70, 2412),
                ShadowScanResult.newInstance("Home", "00:00:00:00:00:03", "", -40, 2412)));

        Class<?> screen = Router.getInstance().findRoute(app, "/launcher_settings/locationpermission");
        LocationPremissionActivity permission =
                Robolectric.buildActivity(LocationPremissionActivity.class, new Intent(app, screen)).setup().get();
        assertTrue(permission.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeWifiActivity.class.getName(), next.getComponent().getClassName());

        HomeWifiActivity activity = Robolectric.buildActivity(HomeWifiActivity.class, next).setup().get();
        ListView list = activity.findViewById(R.id.home_wifi_list);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        activity.findViewById(R.id.menuText).performClick();
        assertEquals("Cafe", HomeWifiService.getCurrentHomeWifi(app));
        assertTrue(activity.isFinishing());
    }
}
