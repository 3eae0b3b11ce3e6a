package com.obvinor.servant.function.myservant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.common.beans.models.ServantEntity;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;
import com.obvinor.servant.R;
import com.obvinor.servant.beans.ServantAppearanceData;
import com.obvinor.servant.function.appearance.AppearanceListActivity;
import com.obvinor.servant.function.appearance.adater.AppearanceListAdapter;
import com.obvinor.servant.utils.ServantFileUtils;
import com.obvinor.servant.utils.ServantSettings;

import def.Router;

import java.io.File;
import java.time.Duration;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The current servant's screen, reached by its route: its name from the servant database, its
 * love, energy and level from the servant server (a MockWebServer reached through
 * {@code obvinor.api.base}); its appearance row lists the servant's appearances that the user owns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MyServantActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final MockWebServer server = new MockWebServer();
    /** The voice package address that the servant server answers. */
    private volatile String voiceUrl = "";

    @Before
    public void setUp() throws Exception {
        App.init(context);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("/client/love/GetUserServantInstance".equals(request.getRequestUrl().encodedPath())) {
                    return new MockResponse().setBody("{\"code\":0,\"body\":{\"level\":2,\"love\":30,\"energy\":50,\"maxlove\":100}}");
                }
                if ("/client/Commodity/GetUserOwnCommodityByServantId".equals(request.getRequestUrl().encodedPath())) {
                    // a voice pack and two appearances the user owns
                    return new MockResponse().setBody("{\"code\":0,\"body\":{\"rows\":[{\"dataJson\":\"[{\\\"ServantVoicePackage\\\":{}},"
                            + "{\\\"ServantAppearance\\\":{\\\"Id\\\":\\\"school\\\"}}]\"},"
                            + "{\"dataJson\":\"[{\\\"ServantAppearance\\\":{\\\"Id\\\":\\\"summer\\\"}}]\"}]}}");
                }
                if ("/client/Servant/VerifyFileByLevel".equals(request.getRequestUrl().encodedPath())) {
                    return new MockResponse().setBody("{\"code\":0,\"body\":\"" + voiceUrl + "\"}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("obvinor.api.base", server.url("/").toString());
        ServantFileUtils.init(context);
        ServantEntity servant = new ServantEntity();
        servant.setId("m1");
        servant.setName("Mira");
        servant.setMaxLevel(3);
        servant.setLanguage("ja-JP");
        ServantFileUtils.getDataStore().insert(servant);
        ServantVoicePlayer.getPreferences(context).edit().putString(ServantVoicePlayer.KEY_SERVANT_ID, "m1").commit();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("obvinor.api.base");
        server.shutdown();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private MyServantActivity start() {
        Class<?> screen = Router.getInstance().findRoute(context, "/servant/my");
        assertEquals(MyServantActivity.class, screen);
        return Robolectric.buildActivity(MyServantActivity.class, new Intent(context, screen)).setup().get();
    }

    @Test
    public void showsServantWithLoveEnergyAndUpgrade() throws Exception {
        File level1 = new File(ServantFileUtils.getServantPath("m1"), "voice/ja-JP/1");
        level1.mkdirs();
        new File(level1, "voice.mp3").createNewFile();
        MyServantActivity activity = start();
        TextView level = activity.findViewById(R.id.tv_servant_info_level);
        for (int i = 0; i < 300 && level.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals("Mira", ((TextView) activity.findViewById(R.id.tv_servant_info_title)).getText().toString());
        assertEquals("Lv.2", level.getText().toString());
        assertEquals("Love 30", ((TextView) activity.findViewById(R.id.tv_servant_info_love_value)).getText().toString());
        assertEquals("Energy 50", ((TextView) activity.findViewById(R.id.tv_servant_info_energy_value)).getText().toString());
        // level 1 is on the device and the server's level is 2: an upgrade is offered
        assertEquals("Upgrade", ((TextView) activity.findViewById(R.id.tv_servant_info_level_upgrade)).getText().toString());
    }

    @Test
    public void appearanceRowListsTheServantsAppearancesWithTheOneInUseChecked() throws Exception {
        new File(ServantFileUtils.getServantPath("m1")).mkdirs();
        ServantVoicePlayer.getPreferences(context).edit().putString(ServantSettings.KEY_APPEARANCE_ID, "summer").commit();
        MyServantActivity activity = start();
        activity.findViewById(R.id.layout_servant_appearance).performClick();
        Intent next = null;
        for (int i = 0; i < 300 && (next = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        AppearanceListActivity list = Robolectric.buildActivity(AppearanceListActivity.class, next).setup().get();
        List<ServantAppearanceData> shown = ((AppearanceListAdapter) ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter()).getData();
        assertEquals(2, shown.size());
        assertEquals("school", shown.get(0).getAppearanceId());
        assertEquals(ServantAppearanceData.STATUS_CHECKED, shown.get(1).getStatus());
    }

    @Test
    public void titleIconsKeepTheSkinColourWhenTheTextColourChanges() {
        new File(ServantFileUtils.getServantPath("m1")).mkdirs();
        MyServantActivity activity = start();
        activity.applySkinColors(Color.RED, Color.DKGRAY, Color.BLUE, Color.WHITE);
        TextView title = activity.findViewById(R.id.tv_servant_info_title);
        title.setTextColor(Color.GRAY);

        ColorStateList tint = TextViewCompat.getCompoundDrawableTintList(title);
        assertNotNull(tint);
        assertEquals(Color.RED, tint.getDefaultColor());
    }

    @Test
    public void missingServantFilesCloseScreenAndAskForUnzip() {
        delete(new File(ServantFileUtils.getServantPath("m1")));
        MyServantActivity activity = start();

        assertTrue(activity.isFinishing());
        assertEquals(context.getString(R.string.msg_servant_reunzip_data), ShadowToast.getTextOfLatestToast());
        assertEquals(6, ServantVoicePlayer.getPreferences(context).getInt("key_servant_pkg_version", 0));
    }

    /**
     * The upgrade's package: an empty address leaves it downloadable, and once its files are
     * there the next tap on the upgrade chooses it.
     */
    @Test
    public void upgradePackageIsChosenOnceItsFilesAreThere() throws Exception {
        File level1 = new File(ServantFileUtils.getServantPath("m1"), "voice/ja-JP/1");
        level1.mkdirs();
        new File(level1, "voice.mp3").createNewFile();
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyServantActivity activity = start();
        TextView upgrade = activity.findViewById(R.id.tv_servant_info_level_upgrade);
        for (int i = 0; i < 300 && upgrade.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        upgrade.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        activity.findViewById(R.id.layout_servant_voice_level).performClick();
        assertEquals("Lv.2 " + context.getString(R.string.servant_dialog_vpk_need_download),
                ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(1));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        voiceUrl = "http://127.0.0.1/voice.zip";
        upgrade.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        File level2 = new File(ServantFileUtils.getServantPath("m1"), "voice/ja-JP/2");
        level2.mkdirs();
        new File(level2, "voice.mp3").createNewFile();
        upgrade.performClick();
        assertEquals(2, ServantVoicePlayer.getPreferences(context).getInt(MyServantPresenter.KEY_SERVANT_LEVEL, 1));
    }

    /** Lets the servant server's answers reach the screen, past the rows' 500 ms click throttle. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 70; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
