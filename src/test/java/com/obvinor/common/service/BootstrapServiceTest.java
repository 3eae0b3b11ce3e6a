package com.obvinor.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.obvinor.common.filesystem.FileManagerService;
import com.obvinor.common.media.MediaService;
import com.obvinor.servant.service.filesystem.task.FileTaskInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The bootstrap service hands file tasks to the file manager, which downloads or unzips on its
 * own thread and shows the result as a notification, and sounds to the media component.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class BootstrapServiceTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private ServiceController<BootstrapService> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private void startWith(Intent intent) {
        controller = Robolectric.buildService(BootstrapService.class, intent).create().startCommand(0, 1);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private String notificationText() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications().stream()
                .map(n -> String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))
                .reduce("", String::concat);
    }

    @Test
    public void downloadSavesTheFileAndNotifiesDone() throws Exception {
        File source = File.createTempFile("voice", ".ogg");
        Files.write(source.toPath(), "OggS sound".getBytes(StandardCharsets.UTF_8));
        File target = new File(app.getCacheDir(), "download/voice.ogg");
        FileManagerService.startDownload(app, new FileTaskInfo(source.toURI().toString(), "voice",
                target.getPath(), FileTaskInfo.Type.DOWNLOAD));

        startWith(shadowOf(app).getNextStartedService());

        await(() -> notificationText().contains("Done"));
        assertEquals("OggS sound", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void cancelRightAfterPauseEndsTheDownloadCancelled() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/voice.ogg", exchange -> {
            exchange.sendResponseHeaders(200, 2048);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(new byte[1024]);
                body.flush();
                release.await();
                body.write(new byte[1024]);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        server.start();
        try {
            File target = new File(app.getCacheDir(), "download/slow.ogg");
            FileTaskInfo info = new FileTaskInfo("http://127.0.0.1:" + server.getAddress().getPort() + "/voice.ogg",
                    "voice", target.getPath(), FileTaskInfo.Type.DOWNLOAD);
            FileManagerService.startDownload(app, info);
            startWith(shadowOf(app).getNextStartedService());
            await(() -> target.length() > 0);

            FileManagerService.pauseOrResumeTask(app, info);
            controller.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
            FileManagerService.clearTask(app, info);
            controller.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 3);
            release.countDown();

            await(() -> !target.exists());
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!notificationText().contains("Paused"));
        } finally {
            release.countDown();
            server.stop(0);
        }
    }

    @Test
    public void unzipRefusesAnEntryOutsideItsFolder() throws Exception {
        File zip = File.createTempFile("pack", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("../escaped.txt"));
            out.write(1);
            out.closeEntry();
        }
        File folder = new File(app.getCacheDir(), "pack");
        FileManagerService.unzipFile(app, zip.getPath(), folder.getPath(), "pack");

        startWith(shadowOf(app).getNextStartedService());

        await(() -> notificationText().contains("Failed"));
        assertTrue(!new File(app.getCacheDir(), "escaped.txt").exists());
    }

    @Test
    public void playCommandPlaysAnUnencryptedSound() throws Exception {
        File sound = File.createTempFile("touch", ".ogg");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getPath()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaService.playSound(app, new MediaService.MediaInfo(sound.getPath(), 3, false, false));

        startWith(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idle();

        MediaService media = ((BootstrapService.ServiceBinder) controller.get().onBind(new Intent()))
                .getService(MediaService.class);
        MediaPlayer player = ReflectionHelpers.getField(media.getSoundPlayer(), "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    @Test
    public void playCommandPlaysAPlainSoundThatMayNeedDecrypting() throws Exception {
        File sound = File.createTempFile("touch", ".ogg");
        Files.write(sound.toPath(), "OggS sound".getBytes(StandardCharsets.UTF_8));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getPath()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaService.playSound(app, new MediaService.MediaInfo(sound.getPath(), 3));

        startWith(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idle();

        MediaService media = ((BootstrapService.ServiceBinder) controller.get().onBind(new Intent()))
                .getService(MediaService.class);
        MediaPlayer player = ReflectionHelpers.getField(media.getSoundPlayer(), "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }
}
