package com.obvinor.servant.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;
import com.obvinor.servant.beans.ServantOrderSrc;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The rules the servant engine rests on: the notice switches' migration from the old silent keys
 * (the global switch overrides the others), and which line a return to the app plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ServantEngineRulesTest {

    private final TimeZone defaultZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(defaultZone);
    }

    @Test
    public void oldSilentKeysBecomeNoticeSwitchesAndTheGlobalOneOverrides() {
        Application app = ApplicationProvider.getApplicationContext();
        SharedPreferences prefs = ServantVoicePlayer.getPreferences(app);
        prefs.edit().putBoolean("key_servant_system_silent", true).commit();

        ServantStatusMaster status = new ServantStatusMaster(app);
        assertFalse(status.isSilent());
        assertTrue(status.isSystemSilent());
        assertFalse(status.isRandomSilent());
        assertTrue(status.isDressupSilent());
        assertFalse(prefs.getBoolean("key_servant_system_notice", true));

        prefs.edit().putBoolean("key_servant_notice", false).commit();
        ServantStatusMaster later = new ServantStatusMaster(app);
        assertTrue(later.isSilent());
        assertTrue(later.isRandomSilent());
        assertTrue(later.isAppSilent());
    }

    private static List<String> orders(Application app) {
        List<String> names = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (ServantVoicePlayer.ACTION_ORDER.equals(intent.getAction())) {
                names.add(((ServantOrderSrc) intent.getParcelableExtra(ServantVoicePlayer.EXTRA_ORDER_SRC)).getActionName());
            }
        }
        return names;
    }

    @Test
    public void resumePlaysByTheTimeAwayAndIgnoresShortPauses() {
        // Local noon, so the servant is awake and a resume earlier today was after 6:00.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
        Application app = ApplicationProvider.getApplicationContext();
        App.init(app);
        SharedPreferences prefs = ServantVoicePlayer.getPreferences(app);
        long now = System.currentTimeMillis();
        prefs.edit().putLong("key_resume_time", now - 60_000L).putLong("key_pause_time", now - 2 * 3_600_000L).commit();
        ResumeUtils resumeUtils = new ResumeUtils();
        resumeUtils.init(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        resumeUtils.onResume();
        assertEquals(List.of("resume_short"), orders(app));

        resumeUtils.onPause();
        resumeUtils.onResume();
        assertEquals(List.of("resume_short"), orders(app));

        prefs.edit().putLong("key_resume_time", now - 24 * 3_600_000L).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        resumeUtils.onResume();
        assertEquals(List.of("resume_short", "morning_resume"), orders(app));
    }
}
