package com.obvinor.servant.function.appearance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.servant_service.IServantControllerService;
import com.obvinor.mimikkoui.servant_service.IUpdateServantEvent;
import com.obvinor.mimikkoui.servant_service.ServantOrder;
import com.obvinor.servant.R;
import com.obvinor.servant.beans.ServantAppearance;
import com.obvinor.servant.beans.ServantAppearanceData;
import com.obvinor.servant.beans.ServantColor;
import com.obvinor.servant.service.ServantControllerService;
import com.obvinor.servant.utils.ServantFileUtils;
import com.obvinor.servant.utils.ServantSettings;
import com.obvinor.servant.utils.ServantUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The appearance list of a servant, opened with the servant's appearances: the one in use is
 * checked, one on the device can be picked and saved, one not on the device is downloaded first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppearanceListActivityTest.NewRun.class)
public class AppearanceListActivityTest {

    /**
     * A new program run starts with no components (the registry is static), before the manifest's
     * receivers are made.
     */
    public static class NewRun extends Application {
        public NewRun() {
            Injector.clear();
        }
    }

    private final Context context = ApplicationProvider.getApplicationContext();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        App.init(context);
        server.start();
        System.setProperty("obvinor.api.base", server.url("/").toString());
        new File(ServantFileUtils.getServantPath("s") + "/skins/summer").mkdirs();
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("obvinor.api.base");
        server.shutdown();
    }

    private static ServantAppearanceData appearance(String id, String name) {
        ServantColor color = new ServantColor();
        color.setId(id + "-red");
        color.setDisplayName("Red");
        color.setColor("#FF0000");
        ServantAppearance appearance = new ServantAppearance();
        appearance.setId(id);
        appearance.setDisplayName(name);
        appearance.setHash("h" + id);
        appearance.setColors(new ArrayList<>(Collections.singletonList(color)));
        return new ServantAppearanceData(appearance);
    }

    private AppearanceListActivity start() {
        ArrayList<ServantAppearanceData> list = new ArrayList<>();
        list.add(appearance(ServantUtils.DEFAULT_APPEARANCE_ID, "School"));
        list.add(appearance("summer", "Summer"));
        list.add(appearance("winter", "Winter"));
        // opened as My Servant opens it, with the appearance in use from the servant settings
        Intent intent = new Intent(context, AppearanceListActivity.class)
                .putExtra(AppearancePresenter.EXTRA_SERVANT_ID, "s")
                .putExtra(AppearancePresenter.EXTRA_APPEARANCE_ID, ServantSettings.getInstance().getAppearanceId())
                .putParcelableArrayListExtra(AppearancePresenter.EXTRA_APPEARANCES, list);
        return Robolectric.buildActivity(AppearanceListActivity.class, intent).setup().get();
    }

    private static View row(AppearanceListActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(AppearanceListActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.tv_servant_appearance_name)).getText().toString();
    }

    private static boolean checked(AppearanceListActivity activity, int position) {
        return ((CheckBox) row(activity, position).findViewById(R.id.cb_servant_appearance)).isChecked();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void showsTheAppearanceInUseCheckedAndTheMissingOneToDownload() {
        AppearanceListActivity activity = start();
        assertEquals("School", name(activity, 0));
        assertTrue(checked(activity, 0));
        assertEquals("Summer", name(activity, 1));
        assertFalse(checked(activity, 1));
        assertEquals("Winter(to download)", name(activity, 2));
    }

    @Test
    public void savingAnotherAppearanceHandsItToTheServant() {
        AppearanceListActivity activity = start();
        row(activity, 1).performClick();
        assertTrue(checked(activity, 1));
        assertFalse(checked(activity, 0));

        activity.getMenuView().performClick();
        List<Intent> sent = shadowOf((Application) context).getBroadcastIntents();
        Intent change = sent.get(sent.size() - 1);
        assertEquals(ServantFileUtils.ACTION_APPEARANCE_COLOR, change.getAction());
        assertEquals("summer", change.<ServantAppearance>getParcelableExtra(ServantFileUtils.EXTRA_APPEARANCE).getId());
        assertEquals("summer-red", change.<ServantColor>getParcelableExtra(ServantFileUtils.EXTRA_COLOR).getId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMissingAppearanceWhoseDownloadFailsIsMarkedFailed() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"code\":500,\"msg\":\"no skin\"}"));
        AppearanceListActivity activity = start();
        row(activity, 2).performClick();
        assertFalse(checked(activity, 2));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "Winter(download failed)".equals(name(activity, 2)));
        assertEquals("/apiclient/skin/info?appearanceId=winter", server.takeRequest().getPath());
        assertTrue(checked(activity, 0));
    }

    /**
     * The appearance saved in the list reaches the servant receiver by its broadcast: it is the one
     * checked when the list opens again, and the one the controller service reloads when the
     * servant changes.
     */
    @Test
    public void theSavedAppearanceIsCheckedOnReopeningAndReloadedOnServantChange() throws Exception {
        AppearanceListActivity activity = start();
        row(activity, 1).performClick();
        activity.getMenuView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(checked(start(), 1));

        ServantFileUtils.init(context);
        ServiceController<ServantControllerService> service = Robolectric.buildService(ServantControllerService.class).create();
        AtomicReference<String> reloaded = new AtomicReference<>();
        IServantControllerService.Stub.asInterface(service.get().onBind(null)).registerUpdateServantEvent(new IUpdateServantEvent.Stub() {
            public void onUpdateNextOrder(ServantOrder next) { }
            public void onForceUpdateNextOrder(ServantOrder next) { }
            public void onResetPos() { }
            public void onReload(String appearanceId, String colorId) { reloaded.set(appearanceId + "/" + colorId); }
        }, 1);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.obvinor.servant.action.CHANGE_SERVANT"));
        // the service tells its clients from its control thread
        await(() -> reloaded.get() != null);
        assertEquals("summer/summer-red", reloaded.get());
        service.destroy();
    }
}
