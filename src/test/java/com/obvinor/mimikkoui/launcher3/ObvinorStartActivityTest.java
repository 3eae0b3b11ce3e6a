package com.obvinor.mimikkoui.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.mimikkoui.launcher3.customization.ObvinorLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The launcher trampoline, started by its intent: it opens ObvinorLauncher while another app is
 * the default home, else the default home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ObvinorStartActivityTest {

    private Intent startAndGetNext() {
        Context context = ApplicationProvider.getApplicationContext();
        ObvinorStartActivity activity = Robolectric.buildActivity(ObvinorStartActivity.class,
                new Intent(context, ObvinorStartActivity.class)).create().get();
        assertTrue(activity.isFinishing());
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensObvinorLauncherWhenThisAppIsNotTheDefaultHome() {
        Context context = ApplicationProvider.getApplicationContext();
        // The v1 launcher is this app's home activity; switched off, no home of this app is default.
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context, "com.obvinor.mimikkoui.launcher.Launcher"),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);

        Intent next = startAndGetNext();
        assertEquals(ObvinorLauncher.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void opensTheDefaultHomeWhenThisAppIsIt() {
        Intent next = startAndGetNext();
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertTrue(next.hasCategory(Intent.CATEGORY_HOME));
    }
}
