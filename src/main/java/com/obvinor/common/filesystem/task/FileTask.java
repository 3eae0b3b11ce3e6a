package com.obvinor.common.filesystem.task;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.obvinor.common.filesystem.FileManagerService;
import com.obvinor.common.tools.Md5Utils;
import com.obvinor.servant.service.filesystem.task.FileTaskInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * One download or unzip of the {@link FileManagerService}, run on its own thread. Each change of
 * its state is broadcast ({@link FileManagerService#ACTION_FILE_TASK_STATUS}, its info under
 * {@link FileManagerService#EXTRA_INFO}, for holders of the file task permission); when it ends
 * (complete, error or cancelled) it leaves the service's list. A paused download goes on from the
 * bytes it has where the server sends ranges.
 */
public class FileTask implements Runnable {

    private static final int BUFFER_SIZE = 8192;
    /**
     * Progress is broadcast at most this often (ms).
     */
    private static final long PROGRESS_INTERVAL = 500;

    private final FileManagerService manager;
    private final FileTaskInfo info;
    private Thread worker;
    /**
     * PAUSE or CANCEL once the task is asked to stop; null while it may run.
     */
    private volatile FileTaskInfo.Status stopAs;

    private FileTask(FileManagerService manager, FileTaskInfo info) {
        this.manager = manager;
        this.info = info;
    }

    public FileTaskInfo getInfo() {
        return info;
    }

    public synchronized void start() {
        if (worker != null && worker.isAlive()) {
            return;
        }
        stopAs = null;
        worker = new Thread(this, "file-task-" + info.getId());
        worker.start();
    }

    public void restart() {
        start();
    }

    public synchronized void pause() {
        if (isRunning()) {
            stopAs = FileTaskInfo.Status.PAUSE;
        }
    }

    public synchronized void cancel() {
        if (worker != null && worker.isAlive()) {
            stopAs = FileTaskInfo.Status.CANCEL;
        } else if (!isFinished()) {
            end(FileTaskInfo.Status.CANCEL);
        }
    }

    private boolean isRunning() {
        return worker != null && worker.isAlive() && stopAs == null;
    }

    private boolean isFinished() {
        FileTaskInfo.Status status = info.getStatus();
        return status == FileTaskInfo.Status.COMPLETE || status == FileTaskInfo.Status.ERROR
                || status == FileTaskInfo.Status.CANCEL;
    }

    @Override
    public void run() {
        report(FileTaskInfo.Status.PREPARE_BEGIN);
        try {
            if (info.getType() == FileTaskInfo.Type.DOWNLOAD) {
                download();
            } else {
                unzip();
            }
            if (stopAs == null && info.getType() == FileTaskInfo.Type.DOWNLOAD && !TextUtils.isEmpty(info.getMd5())
                    && !info.getMd5().equalsIgnoreCase(Md5Utils.getFileMd5(new File(info.getSavePath())))) {
                throw new IOException("md5 mismatch: " + info.getUrl());
            }
        } catch (IOException | RuntimeException e) {
            if (stopAs == null) {
                e.printStackTrace();
                end(FileTaskInfo.Status.ERROR);
                return;
            }
        }
        synchronized (this) {
            if (stopAs == FileTaskInfo.Status.PAUSE) {
                report(FileTaskInfo.Status.PAUSE);
                worker = null;
            } else if (stopAs == FileTaskInfo.Status.CANCEL) {
                if (info.getType() == FileTaskInfo.Type.DOWNLOAD) {
                    new File(info.getSavePath()).delete();
                }
                end(FileTaskInfo.Status.CANCEL);
            } else {
                end(FileTaskInfo.Status.COMPLETE);
            }
        }
    }

    private void download() throws IOException {
        File file = new File(info.getSavePath());
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long done = file.exists() ? file.length() : 0;
        URLConnection connection = new URL(info.getUrl()).openConnection();
        if (done > 0) {
            connection.setRequestProperty("Range", "bytes=" + done + "-");
        }
        boolean append = false;
        if (connection instanceof HttpURLConnection) {
            int code = ((HttpURLConnection) connection).getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + ": " + info.getUrl());
            }
            append = done > 0 && code == HttpURLConnection.HTTP_PARTIAL;
        }
        if (!append) {
            done = 0;
        }
        long length = connection.getContentLengthLong();
        info.setTotalLength(length < 0 ? -1 : done + length);
        info.setDownloadedLength(done);
        report(FileTaskInfo.Status.PREPARE_COMPLETE);
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            long reported = System.currentTimeMillis();
            int read;
            while (stopAs == null && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                info.setDownloadedLength(info.getDownloadedLength() + read);
                if (System.currentTimeMillis() - reported >= PROGRESS_INTERVAL) {
                    reported = System.currentTimeMillis();
                    report(FileTaskInfo.Status.PROGRESS);
                }
            }
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    /**
     * Unzips the file at the info's url into the folder at its save path; progress counts entries.
     */
    private void unzip() throws IOException {
        File folder = new File(info.getSavePath());
        String folderPath = folder.getCanonicalPath() + File.separator;
        try (ZipFile zip = new ZipFile(info.getUrl())) {
            info.setTotalLength(zip.size());
            info.setDownloadedLength(0);
            report(FileTaskInfo.Status.PREPARE_COMPLETE);
            byte[] buffer = new byte[BUFFER_SIZE];
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (stopAs == null && entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(folder, entry.getName());
                if (!target.getCanonicalPath().startsWith(folderPath)) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                }
                info.setDownloadedLength(info.getDownloadedLength() + 1);
                report(FileTaskInfo.Status.PROGRESS);
            }
        }
    }

    private void report(FileTaskInfo.Status status) {
        info.setStatus(status);
        Context context = manager.getService();
        Intent intent = new Intent(FileManagerService.ACTION_FILE_TASK_STATUS)
                .setPackage(context.getPackageName())
                .putExtra(FileManagerService.EXTRA_INFO, info);
        context.sendBroadcast(intent, FileManagerService.PERMISSION_FILE_TASK);
    }

    private void end(FileTaskInfo.Status status) {
        report(status);
        manager.removeTask(this);
    }

    public static class FileTaskBuilder {

        private final FileManagerService manager;
        private FileTaskInfo info;

        public FileTaskBuilder(@NonNull FileManagerService manager) {
            this.manager = manager;
        }

        public FileTaskBuilder setInfo(FileTaskInfo info) {
            this.info = info;
            return this;
        }

        /**
         * @throws IllegalArgumentException without an info, or an info without url, save path or type
         */
        public FileTask build() {
            if (info == null || TextUtils.isEmpty(info.getUrl()) || TextUtils.isEmpty(info.getSavePath())
                    || info.getType() == null) {
                throw new IllegalArgumentException("incomplete file task: " + info);
            }
            return new FileTask(manager, info);
        }
    }
}
