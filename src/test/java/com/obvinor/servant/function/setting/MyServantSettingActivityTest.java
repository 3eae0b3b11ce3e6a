package com.obvinor.servant.function.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.servant.R;
import com.obvinor.servant.utils.ServantFileUtils;
import com.obvinor.servant.utils.ServantSettings;

import def.BasePreferenceFragment;
import def.PreferenceItem;
import def.SwitchPreferenceItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The servant settings show the reminder switch as the inverse of the stored mute flag; muting
 * disables the other notice switches, the random notice row opens its own page and the footer
 * resets the servant's position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MyServantSettingActivityTest {

    private Application app;
    private MyServantSettingActivity activity;
    private BasePreferenceFragment fragment;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        App.init(app);
        activity = Robolectric.buildActivity(MyServantSettingActivity.class,
                new Intent(app, MyServantSettingActivity.class)).setup().get();
        fragment = (BasePreferenceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    private void clickRow(int index) {
        ViewGroup content = (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(0);
        ((ViewGroup) content.getChildAt(0)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsNoticeAndOtherSwitches() {
        List<PreferenceItem> items = fragment.getPreferences();
        assertEquals(13, items.size());
        assertEquals("Voice reminders", items.get(1).title);
        assertTrue(((SwitchPreferenceItem) items.get(1)).checked);
        assertEquals("Lock position", items.get(12).title);
        assertFalse(((SwitchPreferenceItem) items.get(12)).checked);
    }

    @Test
    public void turningRemindersOffMutesAndDisablesTheOtherNotices() {
        clickRow(1);
        List<PreferenceItem> items = fragment.getPreferences();
        assertTrue(ServantSettings.getInstance().isMute());
        assertFalse(((SwitchPreferenceItem) items.get(1)).checked);
        assertFalse(items.get(5).isEnable());
        assertTrue(items.get(10).isEnable());
    }

    @Test
    public void randomNoticeRowOpensItsPageAndResetSendsTheServantBack() {
        clickRow(8);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServantNoticeSettingActivity.class.getName(), next.getComponent().getClassName());

        activity.findViewById(R.id.ll_reset_servant).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(ServantFileUtils.ACTION_RESET_POS, sent.get(sent.size() - 1).getAction());
    }
}
