package com.obvinor.servant.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.App;
import com.obvinor.common.beans.models.ServantActionEntity;
import com.obvinor.common.beans.models.ServantEntity;
import com.obvinor.common.filesystem.FileManagerService;
import com.obvinor.servant.beans.ServantFileAction;
import com.obvinor.servant.service.filesystem.task.FileTaskInfo;
import com.obvinor.servant.utils.ServantFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The servant file receiver takes the file service's status broadcasts for its tag: a finished
 * voice package download is unzipped into the servant's folder with the same action, and a
 * finished unzip stores the package's actions and tells the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ServantFileReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        App.init(app);
        ServantFileUtils.init(app);
    }

    private void broadcast(FileTaskInfo.Type type, FileTaskInfo.Status status, ServantFileAction action) {
        FileTaskInfo info = new FileTaskInfo("https://files.test/voice.zip", ServantFileReceiver.TAG, "/tmp/voice.zip", type);
        info.setStatus(status);
        info.setPayload(action);
        app.sendBroadcast(new Intent(FileManagerService.ACTION_FILE_TASK_STATUS)
                .setPackage(app.getPackageName())
                .putExtra(FileManagerService.EXTRA_INFO, info));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void finishedDownloadIsUnzippedIntoTheServantFolder() {
        broadcast(FileTaskInfo.Type.DOWNLOAD, FileTaskInfo.Status.COMPLETE, new ServantFileAction("language", "s1", "zh-CN", 2));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FileManagerService.UNZIP_TYPE_NAME, started.getStringExtra("command"));
        FileTaskInfo unzip = started.getParcelableExtra(FileManagerService.EXTRA_INFO);
        assertEquals("/tmp/voice.zip", unzip.getUrl());
        assertEquals(ServantFileUtils.getServantPath("s1"), unzip.getSavePath());
        assertEquals(ServantFileReceiver.TAG, unzip.getTag());
        assertEquals("language", ((ServantFileAction) unzip.getPayload()).getHandler());
    }

    @Test
    public void unzippedVoicePackageStoresItsActionsAndNotifies() throws Exception {
        ServantEntity servant = new ServantEntity();
        servant.setId("s1");
        servant.setName("Momo");
        ServantFileUtils.getDataStore().insert(servant);
        File dir = new File(ServantFileUtils.getServantPath("s1"), "voice/zh-CN/2");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        Files.write(new File(dir, "actions.json").toPath(),
                ("[{\"categoryId\":\"charging\",\"soundPath\":\"a.ogg\",\"durMsec\":900},"
                        + "{\"categoryId\":\"charged\",\"soundPath\":\"b.ogg\"}]").getBytes(StandardCharsets.UTF_8));

        broadcast(FileTaskInfo.Type.UNZIP, FileTaskInfo.Status.COMPLETE, new ServantFileAction("language", "s1", "zh-CN", 2));
        shadowOf(Looper.getMainLooper()).idle();

        List<ServantActionEntity> actions = ServantFileUtils.getDataStore().select(ServantActionEntity.class)
                .where(ServantActionEntity.SERVANT_ID.eq("s1")).get().toList();
        assertEquals(2, actions.size());
        assertEquals("charging", actions.get(0).getCategoryId());
        assertEquals(2, actions.get(0).getLevel());
        assertEquals(900, actions.get(0).getDurMsec());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(app.getString(com.obvinor.mimikkoui.R.string.servant_package_complete_format, "Momo", "中文", 2),
                shadowOf(posted.get(0)).getContentTitle().toString());
    }
}
