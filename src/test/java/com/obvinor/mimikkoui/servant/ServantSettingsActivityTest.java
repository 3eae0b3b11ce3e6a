package com.obvinor.mimikkoui.servant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.kyleduo.switchbutton.SwitchButton;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.common.event.ProfileChangedEvent;
import com.obvinor.mimikkoui.common.utils.PreferenceUtils;
import com.obvinor.mimikkoui.launcher.LauncherApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The v1 servant settings screen shows each saved switch, and the defaults (shown, touchable)
 * for the keys never saved; sealing the servant saves, announces the change on the launcher's
 * event bus and disables the seal-type switches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ServantSettingsActivityTest {

    @Test
    public void showsSavedAndDefaultSwitches() {
        Application app = ApplicationProvider.getApplicationContext();
        PreferenceUtils.set("servant_silent", true);
        PreferenceUtils.set("servant_touch", false);
        ServantSettingsActivity screen = Robolectric.buildActivity(ServantSettingsActivity.class,
                new Intent(app, ServantSettingsActivity.class)).setup().get();

        assertTrue(((SwitchButton) screen.findViewById(R.id.checkbox_silent)).isChecked());
        assertFalse(((SwitchButton) screen.findViewById(R.id.checkbox_touch)).isChecked());
        assertTrue(((SwitchButton) screen.findViewById(R.id.checkbox_enable)).isChecked());
        assertFalse(((SwitchButton) screen.findViewById(R.id.checkbox_seal)).isChecked());
    }

    @Test
    public void sealSavesAnnouncesAndDisablesSealTypes() {
        Application app = ApplicationProvider.getApplicationContext();
        ServantSettingsActivity screen = Robolectric.buildActivity(ServantSettingsActivity.class,
                new Intent(app, ServantSettingsActivity.class)).setup().get();
        Events events = new Events();
        EventBus bus = LauncherApplication.from(app).getEventBus();
        bus.register(events);
        try {
            ((SwitchButton) screen.findViewById(R.id.checkbox_seal)).setChecked(true);
        } finally {
            bus.unregister(events);
        }

        assertTrue(PreferenceUtils.getBoolean("servant_seal", false));
        assertEquals(1, events.names.size());
        assertEquals("servant_seal", events.names.get(0));
        assertFalse(screen.findViewById(R.id.checkbox_seal_app).isEnabled());
    }

    @Test
    public void reopenedWhileSealedKeepsSealTypesDisabled() {
        Application app = ApplicationProvider.getApplicationContext();
        PreferenceUtils.set("servant_seal", true);
        ServantSettingsActivity screen = Robolectric.buildActivity(ServantSettingsActivity.class,
                new Intent(app, ServantSettingsActivity.class)).setup().get();

        assertTrue(((SwitchButton) screen.findViewById(R.id.checkbox_seal)).isChecked());
        assertFalse(screen.findViewById(R.id.checkbox_seal_app).isEnabled());
    }

    public static class Events {
        final List<String> names = new ArrayList<>();

        @Subscribe
        public void onProfileChanged(ProfileChangedEvent event) {
            names.add(event.getProfileName());
        }
    }
}
