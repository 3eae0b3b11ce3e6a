package com.obvinor.mimikkoui.launcher3.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.common.utils.SettingsUtils;
import com.obvinor.mimikkoui.feature_launcher_settings.R;
import com.obvinor.mimikkoui.feature_launcher_settings.ui.activity.DrawerSettingActivity;
import com.obvinor.mimikkoui.launcher3.customization.allapps.AllAppsConfig;
import com.obvinor.mimikkoui.launcher_core_service.IObvinorAppListService;

import def.DrawerSettingFragment;
import def.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app list service, as the drawer settings reach it: a tap on the icons-per-row row hands the
 * new count to the app list's config.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ObvinorAppListServiceTest {

    @Test
    public void theDrawerSettingReachesTheAppList() {
        Context context = ApplicationProvider.getApplicationContext();
        App.init(context);
        assertTrue(ServiceManager.get(IObvinorAppListService.class) instanceof ObvinorAppListService);
        DrawerSettingActivity activity = Robolectric.buildActivity(DrawerSettingActivity.class,
                new Intent(context, DrawerSettingActivity.class)).setup().get();
        DrawerSettingFragment fragment = (DrawerSettingFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(0)).getChildAt(0);

        list.getChildAt(1).performClick();
        int stored = SettingsUtils.get(context, DrawerSettingFragment.KEY_ICONS_PER_ROW, 0);
        assertEquals(5, stored);
        assertEquals(stored, AllAppsConfig.getInstance().getAppIconsPerRow());
        assertEquals(stored, ServiceManager.get(IObvinorAppListService.class).getAppIconPerRow());
    }
}
