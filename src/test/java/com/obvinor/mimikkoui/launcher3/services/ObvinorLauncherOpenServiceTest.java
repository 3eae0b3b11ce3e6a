package com.obvinor.mimikkoui.launcher3.services;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.mimikkoui.launcher_core_service.IClearIconCacheCallback;
import com.obvinor.mimikkoui.launcher_core_service.ILauncherCoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The launcher core service, bound by its intent: with no launcher running, clearing the icon
 * cache tells the caller at once that it is done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ObvinorLauncherOpenServiceTest {

    @Test
    public void clearIconCacheAnswersTheCallerWithoutALauncher() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(context, ObvinorLauncherOpenService.class);
        ObvinorLauncherOpenService service =
                Robolectric.buildService(ObvinorLauncherOpenService.class, intent).create().get();
        ILauncherCoreService core = ILauncherCoreService.Stub.asInterface(service.onBind(intent));

        final boolean[] finished = {false};
        core.clearIconCache(new IClearIconCacheCallback.Stub() {
            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
        assertTrue(finished[0]);
    }
}
