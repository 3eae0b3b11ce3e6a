package com.obvinor.mimikkoui.feature_launcher_settings.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.common.utils.SettingsUtils;
import com.obvinor.mimikkoui.feature_launcher_settings.R;
import com.obvinor.mimikkoui.launcher_core_service.LauncherDefine;

import def.BasePreferenceFragment;
import def.LauncherLabFragment;
import def.PreferenceItem;
import def.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The launcher's settings screens, opened by their routes: the main list opens the others, and a
 * tapped row stores the key the launcher reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LauncherSettingScreensTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    private <T extends AppCompatActivity> BasePreferenceFragment open(String path, Class<T> expected) {
        App.init(context);
        Class<?> screen = Router.getInstance().findRoute(context, path);
        assertEquals(expected, screen);
        AppCompatActivity activity = Robolectric.buildActivity(expected, new Intent(context, screen)).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        return (BasePreferenceFragment) fragment;
    }

    /** The row view of the preference at the index. */
    private static View row(BasePreferenceFragment fragment, int index) {
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(0)).getChildAt(0);
        return list.getChildAt(index);
    }

    @Test
    public void theMainListOpensTheDesktopScreen() {
        BasePreferenceFragment main = open("/launcher_settings/main", LauncherSettingActivity.class);
        List<PreferenceItem> items = main.getPreferences();
        assertEquals(context.getString(R.string.ls_title_desktop), items.get(0).title);
        row(main, 0).performClick();
        Intent next = Shadows.shadowOf((Application) context).getNextStartedActivity();
        assertEquals(DesktopSettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aTapOnTheRowsStepsTheDesktopGrid() {
        BasePreferenceFragment desktop = open("/launcher_settings/desktop_setting", DesktopSettingActivity.class);
        View rows = row(desktop, 1);
        rows.performClick();
        assertEquals(6, SettingsUtils.get(context, LauncherDefine.PROFILE_DESKTOP_CELL_ROW, 0));
        rows.performClick();
        assertEquals(4, SettingsUtils.get(context, LauncherDefine.PROFILE_DESKTOP_CELL_ROW, 0));
        TextView summary = (TextView) ((ViewGroup) ((ViewGroup) rows).getChildAt(0)).getChildAt(1);
        assertEquals("4", summary.getText().toString());
    }

    @Test
    public void theLabSwitchStoresTheLauncherKey() {
        BasePreferenceFragment lab = open("/launcher_settings/launcher_lab", LauncherLabActivity.class);
        assertFalse(SettingsUtils.get(context, LauncherLabFragment.KEY_ENABLE_LEFT_DRAWER, false));
        row(lab, 0).performClick();
        assertTrue(SettingsUtils.get(context, LauncherLabFragment.KEY_ENABLE_LEFT_DRAWER, false));
    }
}
