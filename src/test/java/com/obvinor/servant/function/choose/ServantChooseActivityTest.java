package com.obvinor.servant.function.choose;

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
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.common.filesystem.FileManagerService;
import com.obvinor.servant.R;
import com.obvinor.servant.service.filesystem.task.FileTaskInfo;
import com.obvinor.servant.utils.ServantFileUtils;

import def.Router;

import java.io.File;
import java.util.function.BooleanSupplier;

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
import org.robolectric.shadows.ShadowDialog;

/**
 * The servant list, reached by its route, shows the user's servants from the servant server (a
 * MockWebServer reached through {@code obvinor.api.base}) with what their files allow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ServantChooseActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final MockWebServer server = new MockWebServer();
    private volatile MockResponse packageReply = new MockResponse().setBody("{\"code\":0,\"body\":\"http://files.example/b.zip\"}");

    @Before
    public void startServer() throws Exception {
        App.init(context);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getRequestUrl().encodedPath()) {
                    case "/client/Servant/GetServantList":
                        return new MockResponse().setBody("{\"code\":0,\"body\":{\"Rows\":["
                                + "{\"ServantId\":\"a\",\"ServantName\":\"Alice\",\"Level\":3,\"Favorability\":40,\"MaxFavorability\":100,\"IsDefault\":true},"
                                + "{\"ServantId\":\"b\",\"ServantName\":\"Bea\",\"Level\":1,\"Favorability\":5,\"MaxFavorability\":100,\"IsDefault\":false},"
                                + "{\"ServantId\":\"c\",\"ServantName\":\"Cora\",\"Level\":2,\"Favorability\":9,\"MaxFavorability\":100,\"IsDefault\":false}]}}");
                    case "/client/Servant/SetDefaultServant":
                        return new MockResponse().setBody("{\"code\":0,\"body\":{\"ServantId\":\"c\"}}");
                    case "/client/Download/GetServant":
                        return packageReply;
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        System.setProperty("obvinor.api.base", server.url("/").toString());
        new File(ServantFileUtils.getServantPath("a")).mkdirs();
        new File(ServantFileUtils.getServantPath("c")).mkdirs();
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("obvinor.api.base");
        server.shutdown();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static View row(ServantChooseActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.servant_choose_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String status(ServantChooseActivity activity, int position) {
        View row = row(activity, position);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_servant_choose_status)).getText().toString();
    }

    private ServantChooseActivity start() throws Exception {
        Class<?> screen = Router.getInstance().findRoute(context, "/servant/choose");
        assertEquals(ServantChooseActivity.class, screen);
        ServantChooseActivity activity = Robolectric.buildActivity(ServantChooseActivity.class, new Intent(context, screen)).setup().get();
        await(() -> "Download".equals(status(activity, 1)));
        return activity;
    }

    @Test
    public void showsEachServantWithWhatItsFilesAllow() throws Exception {
        ServantChooseActivity activity = start();
        View first = row(activity, 0);
        assertEquals("Alice", ((TextView) first.findViewById(R.id.servant_choose_name)).getText().toString());
        assertEquals("Lv.3", ((TextView) first.findViewById(R.id.servant_choose_level)).getText().toString());
        assertEquals("In use", status(activity, 0));
        assertEquals("Use", status(activity, 2));
        // only a present servant that is not in use can be deleted
        assertEquals(View.GONE, first.findViewById(R.id.tv_servant_choose_delete).getVisibility());
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.tv_servant_choose_delete).getVisibility());
        assertEquals(View.VISIBLE, row(activity, 2).findViewById(R.id.tv_servant_choose_delete).getVisibility());
    }

    @Test
    public void pickingAServantMakesItTheOneInUse() throws Exception {
        ServantChooseActivity activity = start();
        row(activity, 2).findViewById(R.id.tv_servant_choose_status).performClick();
        await(() -> "In use".equals(status(activity, 2)));
        assertEquals("Use", status(activity, 0));
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.tv_servant_choose_delete).getVisibility());
    }

    @Test
    public void deletingAServantLeavesItToBeDownloaded() throws Exception {
        ServantChooseActivity activity = start();
        row(activity, 2).findViewById(R.id.tv_servant_choose_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(ServantFileUtils.getServantPath("c")).exists());
        assertEquals("Download", status(activity, 2));
    }

    @Test
    public void aDownloadWithoutAPackageIsShownAsFailed() throws Exception {
        packageReply = new MockResponse().setResponseCode(500).setBody("{\"code\":500,\"msg\":\"no package\"}");
        ServantChooseActivity activity = start();
        row(activity, 1).findViewById(R.id.tv_servant_choose_status).performClick();
        await(() -> "Download failed".equals(status(activity, 1)));
        // a failed download can be started again from the same label
        packageReply = new MockResponse().setBody("{\"code\":0,\"body\":\"http://files.example/b.zip\"}");
        row(activity, 1).findViewById(R.id.tv_servant_choose_status).performClick();
        await(() -> shadowOf((Application) context).peekNextStartedService() != null);
        Intent download = shadowOf((Application) context).getNextStartedService();
        FileTaskInfo task = download.getParcelableExtra(FileManagerService.EXTRA_INFO);
        assertEquals("b", task.getTag());
        assertEquals(ServantFileUtils.getServantPackagePath("b"), task.getSavePath());
        assertEquals("Downloading", status(activity, 1));
    }
}
