package com.obvinor.mimikkoui.weather_widget_feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvinor.mimikkoui.app_widget_providers.IPluginCallback;
import com.obvinor.mimikkoui.city_picker.CityPickerActivity;
import com.obvinor.mimikkoui.weather_widget_feature.beans.models.WeatherPluginItemEntity;
import com.obvinor.mimikkoui.weather_widget_feature.provider.WeatherPluginProvider;
import com.obvinor.mimikkoui.weather_widget_feature.utils.WeatherPluginDBHelper;

import java.util.UUID;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The weather-time plugins, started as the launcher host starts a plugin of type 8214: the
 * provider is bound to the activity, builds the plugin's view, opens the city picker for a new
 * plugin and answers its result; the plugin then shows the time and the city's weather from the
 * server (a MockWebServer on {@code obvinor.api.base}).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class WeatherPluginProviderTest {

    private static final String PLUGINS = "com.obvinor.mimikkoui.weather_widget_feature.plugins";
    private static final ComponentName LAUNCHER = new ComponentName(PLUGINS, PLUGINS + ".LauncherWeatherTimePlugin");

    private MockWebServer server;
    private Activity activity;
    private FrameLayout host;
    private WeatherPluginProvider provider;
    private String loadedId;
    private View loadedView;

    private final IPluginCallback callback = new IPluginCallback() {
        @Override
        public void onPluginLoaded(String id, View content) {
            loadedId = id;
            loadedView = content;
            host.addView(content);
        }

        @Override
        public void onCanceled() {
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.equals("/client/weather/getCityWeatherUrl?city=Shanghai")) {
                    return new MockResponse().setBody("{\"code\":200,\"body\":\"" + server.url("/w/sh") + "\"}");
                }
                if (path.equals("/w/sh")) {
                    return new MockResponse().setBody("{\"code\":200,\"body\":{\"temp\":23,\"img\":1,\"weather\":\"Sunny\"}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("obvinor.api.base", server.url("/").toString());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new FrameLayout(activity);
        activity.setContentView(host);
        provider = new WeatherPluginProvider();
        provider.bindActivity(activity);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("obvinor.api.base");
        server.shutdown();
    }

    @Test
    public void newPluginTakesThePickedCityAndShowsItsWeather() {
        View view = provider.createPluginView(host, LAUNCHER, callback);
        assertNull(view.getParent());

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CityPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        String id = picker.intent.getStringExtra("config");
        Intent result = new Intent(picker.intent).putExtra("picked_city", "Shanghai");
        assertTrue(provider.onActivityResult(picker.requestCode, Activity.RESULT_OK, result));

        assertSame(view, loadedView);
        assertEquals(id, loadedId);
        assertEquals("Shanghai", WeatherPluginDBHelper.getsInstance().findEntityById(UUID.fromString(id)).getData());
        assertEquals("Shanghai", text(view, R.id.widget_city));
        assertTrue(text(view, R.id.widget_time).matches("\\d\\d:\\d\\d"));

        long end = SystemClock.uptimeMillis() + 5000;
        while (!"23\u2103".equals(text(view, R.id.widget_temp)) && SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals("23\u2103", text(view, R.id.widget_temp));
        assertEquals("Sunny", text(view, R.id.widget_weather));
    }

    @Test
    public void componentsGiveTheirPluginsAndAStoredPluginKeepsItsCity() {
        String[][] plugins = {
                {PLUGINS, "LauncherWeatherTimePlugin", "weather_plugin_launcher_time"},
                {PLUGINS, "BottleInWeatherTimePlugin", "weather_plugin_bottle_in"},
                {PLUGINS, "BottleOutWeatherTimePlugin", "weather_plugin_bottle_out"},
                {PLUGINS, "StationBoardWeatherTimePlugin", "weather_plugin_station_board"},
                {"com.obvinor.mimikkoui.weather_widget_feature", "PreviousWeatherTimePlugin", "weather_plugin_previous_time"},
        };
        for (String[] plugin : plugins) {
            View view = provider.createPluginView(host, new ComponentName(plugin[0], PLUGINS + "." + plugin[1]), callback);
            assertEquals(plugin[1], activity.getResources().getIdentifier(plugin[2], "id", activity.getPackageName()), view.getId());
            assertEquals(CityPickerActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        }
        // Another package under a plugin's class name is no plugin of this provider.
        assertNull(provider.createPluginView(host, new ComponentName(PLUGINS, PLUGINS + ".PreviousWeatherTimePlugin"), callback));
        assertNull(provider.createPluginViewByName(host, UUID.randomUUID().toString()));

        UUID id = UUID.randomUUID();
        WeatherPluginItemEntity entity = new WeatherPluginItemEntity();
        entity.setId(id);
        entity.setName(LAUNCHER);
        entity.setData("Beijing");
        WeatherPluginDBHelper.getsInstance().save(entity);
        View restored = provider.createPluginViewByName(host, id.toString());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        host.addView(restored);
        assertEquals(id, restored.getTag());
        assertEquals("Beijing", text(restored, R.id.widget_city));

        provider.setPluginPackage(id.toString());
        assertNull(WeatherPluginDBHelper.getsInstance().findEntityById(id));
        assertFalse(provider.onActivityResult(1, Activity.RESULT_OK, new Intent()));
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }
}
