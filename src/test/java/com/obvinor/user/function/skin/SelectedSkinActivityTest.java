package com.obvinor.user.function.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.common.skin.SkinManager;
import com.obvinor.mimikkoui.task.TaskManager;
import com.obvinor.servant.function.sdcard.SdcardPermissionActivity;
import com.obvinor.user.R;

import def.AccountSettings;
import def.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The skin choice screen, reached by its route, ticks the skin that is worn; choosing the default
 * skin drops the custom one; without the storage permission the custom skin is reached through the
 * permission screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SelectedSkinActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void freshSettings() throws ReflectiveOperationException {
        freshSettings(context);
    }

    /** The skin screens' settings, read afresh from this test's application. */
    static void freshSettings(Context context) throws ReflectiveOperationException {
        // the settings keep the preferences of the application they were first read in
        App.init(context);
        java.lang.reflect.Field instance = AccountSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Starts the screen that the route leads to, checking that it is {@code type}. */
    static <T extends Activity> T start(Context context, String route, Class<T> type) {
        Class<?> screen = Router.getInstance().findRoute(context, route);
        assertEquals(type, screen);
        return Robolectric.buildActivity(type, new Intent(context, screen)).setup().get();
    }

    private SelectedSkinActivity start() {
        return start(context, "/user/skin/seleted", SelectedSkinActivity.class);
    }

    @Test
    public void theWornSkinIsTicked() {
        SelectedSkinActivity activity = start();
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_skin_default)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_skin_custom)).isChecked());
    }

    @Test
    public void choosingTheDefaultSkinDropsTheCustomOne() {
        AccountSettings.getInstance().setSkin(0xFF3366CC, true);
        SelectedSkinActivity activity = start();
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_skin_custom)).isChecked());

        activity.findViewById(R.id.layout_skin_default).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(SkinManager.getInstance().isCustomSkin());
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_skin_default)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_skin_custom)).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.pb_loading).getVisibility());
    }

    @Test
    public void withoutStorageTheCustomSkinAsksForItThenGoesOn() {
        SelectedSkinActivity activity = start();
        activity.findViewById(R.id.layout_skin_custom).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SdcardPermissionActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<SdcardPermissionActivity> controller =
                Robolectric.buildActivity(SdcardPermissionActivity.class, next).setup();
        SdcardPermissionActivity permission = controller.get();
        TextView title = permission.findViewById(R.id.toolbar).findViewById(R.id.title);
        assertEquals(context.getString(R.string.app_custom_skin), title.getText().toString());
        permission.findViewById(R.id.btn_open).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(permission).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(permission.isFinishing());

        // granted in the permission dialog, which pauses the screen while it shows
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller.pause().resume();
        assertEquals(CustomSkinActivity.class.getName(),
                shadowOf(permission).getNextStartedActivity().getComponent().getClassName());
        assertTrue(permission.isFinishing());
    }

    @Test
    public void backClosesTheTaskGuideFirst() {
        SelectedSkinActivity activity = start();
        View guide = new View(activity);
        guide.setTag(TaskManager.GUIDE_TAG);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(guide);

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertFalse(TaskManager.getInstance().hasGuideUI(activity));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
