package com.obvinor.mimikkoui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.mimikkoui.common.network.ApiTool;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationServiceTest {

    private static final String UPDATE_ALL = "com.obvinor.widget.UPDATE_ALL";

    private long updateAllCount() {
        Application app = ApplicationProvider.getApplicationContext();
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> UPDATE_ALL.equals(i.getAction())).count();
    }

    private void tick() {
        ApplicationProvider.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timeTickWhileRunningAsksWidgetsToUpdate() {
        ServiceController<LocationService> controller = Robolectric.buildService(LocationService.class).create();
        tick();
        assertEquals(1, updateAllCount());
        controller.destroy();
    }

    @Test
    public void destroyedServiceNoLongerForwardsTicks() {
        Robolectric.buildService(LocationService.class).create().destroy();
        tick();
        assertEquals(0, updateAllCount());
    }

    @Test
    public void newLocationBroadcastsTheCityWithoutItsLastCharacter() throws ReflectiveOperationException {
        System.setProperty("obvinor.thirdparty.url", "http://127.0.0.1:9/");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        Field geocoder = LocationService.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        Address address = new Address(Locale.CHINA);
        address.setLocality("海淀区");
        shadowOf((Geocoder) geocoder.get(service)).setFromLocation(List.of(address));

        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(39.96);
        location.setLongitude(116.30);
        shadowOf(service.getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();

        Intent city = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.obvinor.mimikkoui.location".equals(i.getAction())).findFirst().get();
        assertEquals("海淀", city.getStringExtra("cityname"));
    }

    @Test
    public void newLocationAsksTheWeatherOfItsCoordinates() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"showapi_res_code\":-1}"));
        server.start();
        System.setProperty("obvinor.thirdparty.url", server.url("/").toString());
        Field cached = ApiTool.class.getDeclaredField("thirdPartyApiService");
        cached.setAccessible(true);
        cached.set(null, null);
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationService service = Robolectric.buildService(LocationService.class).create().get();

        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(39.96);
        location.setLongitude(116.30);
        shadowOf(service.getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("116.3,39.96", request.getRequestUrl().queryParameter("area"));
        server.shutdown();
    }

    @Test
    public void withoutLocationPermissionNoCityIsBroadcast() {
        Robolectric.buildService(LocationService.class).create();
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .noneMatch(i -> "com.obvinor.mimikkoui.location".equals(i.getAction())));
    }
}
