package com.obvinor.mimikkoui.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceUtilsTest {

    @Test
    public void valuesAreReadBackUnderTheirType() {
        PreferenceUtils.set("servant_id", "s1");
        PreferenceUtils.set("servant_lock", true);
        PreferenceUtils.set("servant_action_version", 1);
        PreferenceUtils.set("user_id", 42L);
        assertEquals("s1", PreferenceUtils.get("servant_id"));
        assertTrue(PreferenceUtils.getBoolean("servant_lock", false));
        assertEquals(1, PreferenceUtils.getInt("servant_action_version", 0));
        assertEquals(42L, PreferenceUtils.getLong("user_id", -1));
    }

    @Test
    public void missingKeysGiveDefaultsAndNullRemoves() {
        assertNull(PreferenceUtils.get("servant_color"));
        assertFalse(PreferenceUtils.getBoolean("servant_silent", false));
        Date fallback = new Date(5);
        assertEquals(fallback, PreferenceUtils.getDate("PauseTime", fallback));

        PreferenceUtils.set("PauseTime", new Date(1000));
        assertEquals(new Date(1000), PreferenceUtils.getDate("PauseTime", fallback));
        PreferenceUtils.set("PauseTime", null);
        assertEquals(fallback, PreferenceUtils.getDate("PauseTime", fallback));
    }
}
