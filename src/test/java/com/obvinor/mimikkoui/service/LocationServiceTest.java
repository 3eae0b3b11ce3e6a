package com.obvinor.mimikkoui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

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
    public void withoutLocationNoCityIsBroadcast() {
        Robolectric.buildService(LocationService.class).create()
                .startCommand(0, 1);
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .noneMatch(i -> "com.obvinor.mimikkoui.location".equals(i.getAction())));
    }
}
