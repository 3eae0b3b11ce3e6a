package com.obvinor.servant.function.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.servant.R;
import com.obvinor.servant.utils.ServantSettings;

import def.BasePreferenceFragment;
import def.PreferenceItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The random notice settings list the master switch and one switch per notice kind; turning the
 * master switch off disables the kinds, and a kind's switch clears only its own bit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ServantNoticeSettingActivityTest {

    private ServantSettings settings;

    @Before
    public void setUp() {
        App.init(ApplicationProvider.getApplicationContext());
        settings = ServantSettings.getInstance();
    }

    private BasePreferenceFragment start() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ServantNoticeSettingActivity.class);
        ServantNoticeSettingActivity activity = Robolectric.buildActivity(ServantNoticeSettingActivity.class, intent).setup().get();
        return (BasePreferenceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    @Test
    public void showsTheMasterSwitchAndEachNoticeKind() {
        List<PreferenceItem> items = start().getPreferences();
        assertEquals(7, items.size());
        assertEquals("Random notices", items.get(0).title);
        assertEquals("Cute", items.get(4).title);
        assertTrue(items.get(4).isEnable());
    }

    @Test
    public void masterSwitchDisablesKindsAndKindSwitchClearsItsBit() {
        BasePreferenceFragment fragment = start();
        List<PreferenceItem> items = fragment.getPreferences();
        LinearLayoutRows rows = new LinearLayoutRows(fragment);

        rows.click(4);
        assertFalse(settings.isRandomNoticeFlagEnabled(8));
        assertTrue(settings.isRandomNoticeFlagEnabled(16));

        rows.click(0);
        assertFalse(settings.isRandomNoticeEnabled());
        assertFalse(items.get(2).isEnable());
        // a disabled kind ignores clicks
        rows.click(5);
        assertTrue(settings.isRandomNoticeFlagEnabled(16));
    }

    /** The fragment's rows, in the order of its preferences. */
    private static class LinearLayoutRows {
        private final android.view.ViewGroup list;

        LinearLayoutRows(BasePreferenceFragment fragment) {
            android.view.ViewGroup content = (android.view.ViewGroup) ((android.view.ViewGroup) fragment.getView()).getChildAt(0);
            list = (android.view.ViewGroup) content.getChildAt(0);
        }

        void click(int index) {
            list.getChildAt(index).performClick();
        }
    }
}
