package com.obvinor.mimikkoui.feature_launcher_settings.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.utils.DateUtils;
import com.obvinor.launcher_settings_service.ISetDefLauncherDialogService;
import com.obvinor.mimikkoui.desktopresolver.ResolverEmuiActivity;
import com.obvinor.mimikkoui.feature_launcher_settings.R;

import def.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;

/**
 * The set-default prompt, reached through its registered interface: shown while another home is
 * the default, and its answer keeps it away for the day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SetDefLauncherDialogServiceTest {

    private final Application context = ApplicationProvider.getApplicationContext();

    private Dialog showPrompt() {
        ComponentName other = new ComponentName("org.other.launcher", "org.other.launcher.Home");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(other, filter);
        shadowOf(context.getPackageManager()).setShouldShowActivityChooser(true);

        ServiceManager.get(ISetDefLauncherDialogService.class).checkIsNeedShowDialog(context);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void promptShowsAndCancelRecordsTheDayAndTurnsItOff() {
        Dialog dialog = showPrompt();
        ISetDefLauncherDialogService service = ServiceManager.get(ISetDefLauncherDialogService.class);
        dialog.findViewById(R.id.btn_dialog_cancel).performClick();

        assertFalse(dialog.isShowing());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        assertFalse(prefs.getBoolean("not_check_def_launcher", true));
        assertEquals(DateUtils.getCurrentDate(), prefs.getString("set_def_launcher_time", null));

        service.checkIsNeedShowDialog(context);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void confirmShowsTheGuideUntilItsTimerEvenAfterTheGuideScreenPauses() {
        showPrompt().findViewById(R.id.btn_dialog_confirm).performClick();
        Intent guide;
        do {
            guide = shadowOf(context).getNextStartedActivity();
        } while (guide.hasCategory(Intent.CATEGORY_HOME));
        ActivityController<ResolverEmuiActivity> controller =
                Robolectric.buildActivity(ResolverEmuiActivity.class, guide).setup();
        View overlay = ResolverEmuiActivity.getRootView();
        ShadowWindowManagerImpl windows =
                Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));

        controller.pause();
        assertTrue(windows.getViews().contains(overlay));

        // the guide fades out after 6 s, over 1 s, and then leaves its window
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertFalse(windows.getViews().contains(overlay));
    }
}
