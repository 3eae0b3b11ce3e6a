package com.obvinor.common.handler;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.obvinor.common.R;
import com.obvinor.servant.service.filesystem.task.FileTaskInfo;

/**
 * The notification of one file task: its progress while it runs, paused, and its result when it
 * ends.
 */
public class FileTaskHandler {

    private static final String CHANNEL_ID = "file_task";
    /**
     * Task ids count from 0; their notifications count from here.
     */
    private static final int NOTIFICATION_ID_BASE = 0x4654;

    private final Context context;
    private final NotificationManager notificationManager;
    private final NotificationCompat.Builder builder;
    private final int notificationId;

    public FileTaskHandler(Context context, FileTaskInfo info) {
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.file_task_channel), NotificationManager.IMPORTANCE_LOW));
        }
        notificationId = NOTIFICATION_ID_BASE + info.getId();
        builder = new NotificationCompat.Builder(this.context, CHANNEL_ID)
                .setContentTitle(info.getTag())
                .setOnlyAlertOnce(true);
    }

    public synchronized void update(Context context, FileTaskInfo info) {
        switch (info.getStatus()) {
            case COMPLETE:
            case ERROR:
            case CANCEL:
                finish(info);
                return;
            case PAUSE:
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setContentText(context.getString(R.string.file_task_paused))
                        .setProgress(0, 0, false)
                        .setOngoing(false);
                break;
            default:
                long total = info.getTotalLength();
                builder.setSmallIcon(android.R.drawable.stat_sys_download)
                        .setContentText(context.getString(info.getType() == FileTaskInfo.Type.UNZIP
                                ? R.string.file_task_unzipping : R.string.file_task_downloading))
                        .setProgress(100, total > 0 ? (int) (info.getDownloadedLength() * 100 / total) : 0, total <= 0)
                        .setOngoing(true);
                break;
        }
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * A task that ended without completing or failing (cancelled, or cleared) loses its notification.
     */
    public synchronized void finish(FileTaskInfo info) {
        if (info.getStatus() != FileTaskInfo.Status.COMPLETE && info.getStatus() != FileTaskInfo.Status.ERROR) {
            notificationManager.cancel(notificationId);
            return;
        }
        boolean done = info.getStatus() == FileTaskInfo.Status.COMPLETE;
        builder.setSmallIcon(done ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_notify_error)
                .setContentText(context.getString(done ? R.string.file_task_done : R.string.file_task_failed))
                .setProgress(0, 0, false)
                .setOngoing(false)
                .setAutoCancel(true);
        notificationManager.notify(notificationId, builder.build());
    }
}
