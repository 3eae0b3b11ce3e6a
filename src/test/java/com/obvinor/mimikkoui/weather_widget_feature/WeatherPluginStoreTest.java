package com.obvinor.mimikkoui.weather_widget_feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.beans.pojo.HttpResult;
import com.obvinor.common.network.ApiClient;
import com.obvinor.mimikkoui.common.bean.Weather;
import com.obvinor.mimikkoui.weather_widget_feature.beans.models.WeatherPluginItemEntity;
import com.obvinor.mimikkoui.weather_widget_feature.network.WeatherService;
import com.obvinor.mimikkoui.weather_widget_feature.utils.WeatherPluginDBHelper;

import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The weather widget's plugin records are kept in its own requery database, and its weather
 * lookups go to the app's server (a MockWebServer reached through {@code obvinor.api.base}).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class WeatherPluginStoreTest {

    @Test
    public void pluginRecordIsStoredFoundAndDeleted() {
        WeatherPluginDBHelper helper = WeatherPluginDBHelper.getsInstance();
        helper.init(ApplicationProvider.getApplicationContext());
        UUID id = UUID.randomUUID();
        ComponentName name = new ComponentName("com.obvinor.mimikkoui.weather_widget_feature.plugins",
                "com.obvinor.mimikkoui.weather_widget_feature.plugins.LauncherWeatherTimePlugin");
        WeatherPluginItemEntity entity = new WeatherPluginItemEntity();
        entity.setId(id);
        entity.setName(name);
        entity.setData("Shanghai");
        helper.save(entity);

        WeatherPluginItemEntity read = helper.findEntityById(id);
        assertEquals(name, read.getName());
        assertEquals("Shanghai", read.getData());
        assertEquals(0, read.getColor());
        assertTrue(helper.hasTheSpecEntity(id));

        helper.delete(UUID.randomUUID());
        helper.delete(id);
        assertNull(helper.findEntityById(id));
        assertFalse(helper.hasTheSpecEntity(id));
    }

    @Test
    public void weatherOfACityComesFromTheServer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"body\":{\"temp\":23,\"img\":4}}"));
        server.start();
        System.setProperty("obvinor.api.base", server.url("/").toString());
        try {
            WeatherService service = ApiClient.getRetrofit(ApplicationProvider.getApplicationContext())
                    .create(WeatherService.class);
            HttpResult<Weather> result = service.getWeather("Shanghai").blockingFirst();
            assertEquals(23, result.getBody().getTemp());
            assertEquals(4, result.getBody().getImg());
            RecordedRequest request = server.takeRequest();
            assertEquals("/client/weather/get?city=Shanghai", request.getPath());
        } finally {
            System.clearProperty("obvinor.api.base");
            server.shutdown();
        }
    }
}
