package com.obvinor.mimikkoui.desktopresolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.mimikkoui.R;

import def.ResolverState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The set-default-home flow: the resolver knows whether this app is the home screen, opens the
 * system chooser with its guide above, and the guide screen shows its overlay in a window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DesktopResolverTest {

    private final Application context = ApplicationProvider.getApplicationContext();

    private void makeHome(String packageName) {
        ComponentName home = new ComponentName(packageName, packageName + ".Home");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(home);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(home, filter);
    }

    @Test
    public void anotherHomeLeadsThroughTheChooserAndTheGuide() {
        makeHome("org.other.launcher");
        // This app's own home screen (the v1 launcher) is a second candidate: with none chosen as
        // the default, the system answers the HOME intent with its chooser.
        shadowOf(context.getPackageManager()).setShouldShowActivityChooser(true);
        DesktopResolver resolver = DesktopResolver.getInstance();
        assertFalse(resolver.isDefaultHome(context));

        List<Boolean> answers = new ArrayList<>();
        resolver.setDefaultHome(context, answers::add);

        assertEquals(List.of(true), answers);
        assertTrue(ResolverState.pending);
        ShadowApplication app = shadowOf(context);
        Intent chooser = null;
        Intent guide = null;
        for (Intent started; (started = app.getNextStartedActivity()) != null; ) {
            if (started.hasCategory(Intent.CATEGORY_HOME)) {
                chooser = started;
            } else {
                guide = started;
            }
        }
        assertNotNull(chooser);
        assertEquals(ResolverEmuiActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(ResolverEmuiActivity.MODE_SET_LAUNCHER, guide.getIntExtra("showType", -1));
    }

    @Test
    public void beingTheHomeAlreadyStartsNothing() {
        makeHome(context.getPackageName());
        assertTrue(DesktopResolver.getInstance().isDefault(context));

        List<Boolean> answers = new ArrayList<>();
        DesktopResolver.getInstance().setDefaultHome(context, answers::add);

        assertEquals(List.of(true), answers);
        assertEquals(null, shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void toastModeShowsItsWindowAndCloses() {
        Intent intent = new Intent(context, ResolverEmuiActivity.class)
                .putExtra("showType", ResolverEmuiActivity.MODE_TOAST);
        ActivityController<ResolverEmuiActivity> controller =
                Robolectric.buildActivity(ResolverEmuiActivity.class, intent).setup();

        assertTrue(controller.get().isFinishing());
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = (ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm);
        boolean toastShown = false;
        for (View view : shadow.getViews()) {
            toastShown |= view.findViewById(R.id.toast_clearn_can) != null;
        }
        assertTrue(toastShown);
    }

    @Test
    public void setLauncherModeWritesItsSteps() {
        Intent intent = new Intent(context, ResolverEmuiActivity.class)
                .putExtra("showType", ResolverEmuiActivity.MODE_SET_LAUNCHER);
        ActivityController<ResolverEmuiActivity> controller =
                Robolectric.buildActivity(ResolverEmuiActivity.class, intent).create().start();
        controller.get().onAttachedToWindow();

        View overlay = ResolverEmuiActivity.getRootView();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        assertTrue(((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews().contains(overlay));
        assertEquals(context.getString(R.string.first_click_set_launcher),
                ((TextView) overlay.findViewById(R.id.default_clearn_words1_tv)).getText().toString());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.default_clean_step3_layout).getVisibility());
        assertTrue(controller.get().isFinishing());
        ResolverEmuiActivity.clearRootView();
    }
}
