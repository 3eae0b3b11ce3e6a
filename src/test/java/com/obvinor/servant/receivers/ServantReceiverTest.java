package com.obvinor.servant.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.common.beans.models.ServantActionCategoryEntity;
import com.obvinor.common.beans.models.ServantActionEntity;
import com.obvinor.common.beans.models.ServantEntity;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.servant.ServantController;
import com.obvinor.mimikkoui.servant_library.enums.StreamType;
import com.obvinor.mimikkoui.servant_library.utils.ServantStateUtils;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;
import com.obvinor.common.media.MediaService;
import com.obvinor.servant.R;
import com.obvinor.servant.beans.ServantAppearance;
import com.obvinor.servant.beans.ServantColor;
import com.obvinor.servant.beans.ServantOrderSrc;
import com.obvinor.servant.function.setting.MyServantSettingActivity;
import com.obvinor.servant.utils.ServantFileUtils;
import com.obvinor.servant.utils.ServantSettings;
import com.obvinor.servant.utils.ServantUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The servant receiver, registered for its servant on screen as the launcher registers it: an
 * order broadcast makes the servant perform one of the stored actions of the ordered category (at
 * night a tap wakes it), and an appearance broadcast stores the new look and changes the servant's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ServantReceiverTest {

    private final TimeZone defaultZone = TimeZone.getDefault();
    private Application app;
    private ServantController controller;

    @After
    public void restoreZone() {
        TimeZone.setDefault(defaultZone);
    }

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        App.init(app);
        // A new program run starts with no components (the registry is static).
        Injector.clear();
        ServantFileUtils.init(app);
        ServantEntity servant = new ServantEntity();
        servant.setId(ServantUtils.SERVANT_ID);
        servant.setName("servant");
        ServantFileUtils.getDataStore().insert(servant);
        ServantUtils.setServant(null);
        controller = new ServantController(app);
        controller.visible = true;
        new ServantReceiver(controller).register(app);
    }

    private static void storeAction(String categoryId, String machineName, int level, String soundPath) {
        ServantActionCategoryEntity category = new ServantActionCategoryEntity();
        category.setId(categoryId);
        category.setMachineName(machineName);
        category.setName(machineName);
        category.setPriority(5);
        ServantFileUtils.getDataStore().insert(category);
        ServantActionEntity action = new ServantActionEntity();
        action.setServantId(ServantUtils.SERVANT_ID);
        action.setCategoryId(categoryId);
        action.setLanguage("zh-CN");
        action.setLevel(level);
        action.setSoundPath(soundPath);
        ServantFileUtils.getDataStore().insert(action);
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent, ServantReceiver.PERMISSION_SERVANT);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void orderMakesTheServantPerformAStoredActionOfTheCategory() {
        storeAction("c-tap", "tap_head", 1, "tap_head.ogg");
        storeAction("c-awake", "awake", 1, "awake.ogg");

        send(new Intent(ServantReceiver.ACTION_ORDER).putExtra(ServantReceiver.EXTRA_ORDER_SRC,
                new ServantOrderSrc("tap_head", StreamType.STREAM_MUSIC.getType(), true)));

        String expected = ServantStateUtils.isSleeping() ? "c-awake" : "c-tap";
        assertEquals(expected, controller.getCurrentAction().getAction().getCategoryId());
        assertTrue(controller.getCurrentAction().getSoundPath().endsWith(
                ServantStateUtils.isSleeping() ? "awake.ogg" : "tap_head.ogg"));
    }

    @Test
    public void appearanceBroadcastStoresTheLookAndChangesTheServant() {
        ServantAppearance appearance = new ServantAppearance();
        appearance.setId("a2");
        appearance.setDisplayName("summer");
        ServantColor color = new ServantColor();
        color.setId("c2");
        color.setDisplayName("blue");

        send(new Intent(ServantReceiver.ACTION_APPEARANCE_COLOR)
                .putExtra(ServantReceiver.EXTRA_APPEARANCE, appearance)
                .putExtra(ServantReceiver.EXTRA_COLOR, color));

        assertEquals("a2", ServantSettings.getInstance().getAppearanceId());
        assertEquals("blue", ServantVoicePlayer.getPreferences(app).getString("key_servant_color_name", null));
        assertEquals("a2", controller.getAppearanceId());
        assertEquals("c2", controller.getColorId());
    }

    /**
     * With its servant off screen the receiver plays a tap's sound at the level stored in the
     * servant preferences (as My Servant stores it), and none once the settings screen's voice
     * reminders are off.
     */
    @Test
    public void tapPlaysAtTheStoredLevelUntilTheSettingsScreenTurnsRemindersOff() {
        // Local noon, so the servant is awake.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
        controller.visible = false;
        storeAction("c-tap", "tap_head", 2, "tap_lv2.ogg");
        ServantVoicePlayer.getPreferences(app).edit().putInt(ServantSettings.KEY_LEVEL, 2).commit();
        Intent tap = new Intent(ServantReceiver.ACTION_ORDER).putExtra(ServantReceiver.EXTRA_ORDER_SRC,
                new ServantOrderSrc("tap_head", StreamType.STREAM_MUSIC.getType(), true));

        send(tap);
        Intent played = shadowOf(app).getNextStartedService();
        assertTrue(played.<MediaService.MediaInfo>getParcelableExtra(MediaService.EXTRA_MEDIA_INFO).getPath().endsWith("/tap_lv2.ogg"));

        MyServantSettingActivity settings = Robolectric.buildActivity(MyServantSettingActivity.class,
                new Intent(app, MyServantSettingActivity.class)).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) settings.findViewById(R.id.fl_container)).getChildAt(0);
        ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        shadowOf(app).clearStartedServices();
        send(tap);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
