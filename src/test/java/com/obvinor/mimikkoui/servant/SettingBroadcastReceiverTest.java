package com.obvinor.mimikkoui.servant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingBroadcastReceiverTest {

    @Test
    public void declaredReceiverTakesItsBroadcastAndStartsNothing() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ComponentName component = new ComponentName(app, SettingBroadcastReceiver.class);
        ActivityInfo info = app.getPackageManager().getReceiverInfo(component, PackageManager.GET_META_DATA);
        assertEquals(SettingBroadcastReceiver.class.getName(), info.name);
        assertFalse(info.exported);

        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(info.name).newInstance();
        receiver.onReceive(app, new Intent().setComponent(component));

        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
