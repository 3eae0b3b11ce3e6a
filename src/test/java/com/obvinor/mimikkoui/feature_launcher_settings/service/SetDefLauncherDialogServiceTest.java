package com.obvinor.mimikkoui.feature_launcher_settings.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.utils.DateUtils;
import com.obvinor.launcher_settings_service.ISetDefLauncherDialogService;
import com.obvinor.mimikkoui.feature_launcher_settings.R;

import def.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The set-default prompt, reached through its registered interface: shown while another home is
 * the default, and its answer keeps it away for the day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SetDefLauncherDialogServiceTest {

    @Test
    public void promptShowsAndCancelRecordsTheDayAndTurnsItOff() {
        Application context = ApplicationProvider.getApplicationContext();
        ComponentName other = new ComponentName("org.other.launcher", "org.other.launcher.Home");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(other, filter);
        shadowOf(context.getPackageManager()).setShouldShowActivityChooser(true);

        ISetDefLauncherDialogService service = ServiceManager.get(ISetDefLauncherDialogService.class);
        service.checkIsNeedShowDialog(context);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_dialog_cancel).performClick();

        assertFalse(dialog.isShowing());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        assertFalse(prefs.getBoolean("not_check_def_launcher", true));
        assertEquals(DateUtils.getCurrentDate(), prefs.getString("set_def_launcher_time", null));

        service.checkIsNeedShowDialog(context);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
