/*
 * Runs download and unzip tasks inside the BootstrapService host and lets callers start and
 * control them through intents. The static helpers build an Intent for BootstrapService with
 * action SERVICE_KEY, put a type or COMMAND_ value under the "command" extra, and attach a
 * FileTaskInfo under EXTRA_INFO. handleCommand branches on its action argument against those same
 * values: play/pause toggles the matching task, clear cancels matching tasks, cancel-notification
 * may delete the file and dismisses the notification, and any other action builds and adds a new
 * task. The tasks list is shared with the inner FileTaskReceiver, which keeps one notification per
 * task id and removes both task and notification once a task reaches COMPLETE, ERROR or CANCEL.
 */
package com.obvinor.servant.service.filesystem;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.obvinor.servant.service.BootstrapService;
import com.obvinor.servant.service.Servant;
import com.obvinor.servant.service.filesystem.task.AbstractFileTaskReceiver;
import com.obvinor.servant.service.filesystem.task.FileTaskInfo;
import com.obvinor.servant.service.filesystem.task.TaskProgress;
import com.obvinor.servant.utils.StorageUtils;

import def.DebugLog;
import def.AppBuildConfig;
import def.FileChecker;
import def.FileTaskNotification;
import def.EntryStream;
import def.StreamFunction;
import def.StreamPredicate;

import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 描述： 文件服务
 */
public final class FileManagerService extends Servant {

    private static final String TAG = "FileManagerService";

    /**
     * Also returned by getServiceName and set as the intent action by every static helper, so the
     * host can route these intents to this service.
     */
    public static final String SERVICE_KEY = "file_system";
    /**
     * 播放暂停目标
     */
    public static final String COMMAND_PLAY_AND_PAUSE = "play_and_pause";
    /**
     * 清除任务
     */
    public static final String COMMAND_CLEAR = "clear";
    /**
     * 命令取消通知
     */
    public static final String COMMAND_CANCEL_NOTIFICATION = "command_cancel_notification";

    /**
     * 文件服务权限
     */
    public static final String ACTION_FILE_TASK_PERMISSION = "com.obvinor.common.permissions.FILE_TASK";
    /**
     * 信息
     */
    public static final String EXTRA_INFO = "info";
    /**
     * 文件通知id
     */
    public static final String EXTRA_FILE_NOTIFICATION_ID = "extra_file_notification_id";
    /**
     * 删除文件
     */
    public static final String EXTRA_DELETE_FILE = "delete_file";

    // action command
    /**
     * 下载
     */
    public static final String TYPE_DOWNLOAD = FileTaskInfo.Type.DOWNLOAD.name();
    /**
     * 解压
     */
    public static final String TYPE_UNZIP = FileTaskInfo.Type.UNZIP.name();

    /**
     * 文件进度action
     */
    public static String ACTION_FILE_TASK_STATUS = AppBuildConfig.APPLICATION_ID + ".action_file_task_status";
    /**
     * 下载url 保存路径
     */
    private static ConcurrentHashMap<String, String> downloadPathCache = new ConcurrentHashMap<>();
    /**
     * 任务id
     */
    public static int nextTaskId = 0;
    /**
     * 文件任务列表
     */
    private CopyOnWriteArrayList<TaskProgress> tasks = new CopyOnWriteArrayList<>();
    /**
     * 文件任务接收器
     */
    private FileTaskReceiver fileTaskReceiver;

    /**
     * @param bootstrapService BootstrapService对象
     */
    public FileManagerService(@NonNull BootstrapService bootstrapService) {
        super(bootstrapService);
        // The receiver is created here but only registered in onCreate and unregistered in
        // onDestroy, so it receives updates only between those two calls.
        this.fileTaskReceiver = new FileTaskReceiver();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration uses the inherited context and must follow super.onCreate so the receiver
        // starts getting task broadcasts.
        fileTaskReceiver.register(context);
    }

    @SuppressLint("CheckResult")
    @Override
    public void handleCommand(@NonNull String action, @NonNull Intent intent) {
        // Read for every action. The play/pause and clear branches compare its id with the ids
        // that addTask assigned to running tasks.
        FileTaskInfo fileTaskInfo = intent.getParcelableExtra(EXTRA_INFO);
        if (COMMAND_PLAY_AND_PAUSE.equals(action)) {
            // Only the first task with a matching id is toggled. If none matches, the stream is
            // empty and nothing happens.
            Observable.fromIterable(tasks).filter(task -> matchesPlayTarget(fileTaskInfo, task))
                    .firstElement().subscribe(FileManagerService::togglePauseResume);
        } else if (COMMAND_CLEAR.equals(action)) {
            // Unlike play/pause, every matching task is cancelled. The count blocks until the
            // whole list has been scanned.
            Long num = Observable.fromIterable(tasks).filter(task -> matchesClearTarget(fileTaskInfo, task))
                    .doOnNext(TaskProgress::cancel).count().blockingGet();
            // When no running task matched, for example because the task already finished, the
            // notification for that id is still removed through the receiver.
            if (num <= 0L) {
                fileTaskReceiver.removeNotification(fileTaskInfo);
            }
        } else if (COMMAND_CANCEL_NOTIFICATION.equals(action)) {
            // Defaults to -1 when the extra is missing, and that id is then passed to cancel.
            int fileNotificationId = intent.getIntExtra(EXTRA_FILE_NOTIFICATION_ID, -1);
            // Deletion defaults to true, so an intent without EXTRA_DELETE_FILE deletes the file
            // when its url passes the check below.
            boolean isDeleteFiles = intent.getBooleanExtra(EXTRA_DELETE_FILE, true);
            if (isDeleteFiles) {
                // Only urls containing "obvinor/download" are deleted, which limits deletion to
                // that location.
                if (fileTaskInfo.getUrl() != null && fileTaskInfo.getUrl().contains("obvinor/download")) {
                    FileChecker.deleteFile(fileTaskInfo.getUrl());
                }
            }
            // The system notification service is looked up through the host's application context.
            // The null check skips cancelling when it is unavailable.
            NotificationManager mNotificationManager = (NotificationManager) getService().getApplicationContext().getSystemService(Context
                    .NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                mNotificationManager.cancel(fileNotificationId);
            }
        } else {
            // Every unrecognised action, including TYPE_DOWNLOAD and TYPE_UNZIP, falls through to
            // building a new task from the same FileTaskInfo.
            try {
                TaskProgress task = new TaskProgress.FileTaskBuilder(getService())
                        .setTaskInfo(fileTaskInfo)
                        .build();
                addTask(task);
            } catch (IllegalArgumentException e) {
                // If the builder throws IllegalArgumentException, it is only printed, and no task
                // is added or started.
                e.printStackTrace();
            }
        }
    }

    /**
     * @see #sendPlayAndPause(Context, FileTaskInfo)
     */
    private static boolean matchesPlayTarget(FileTaskInfo info, TaskProgress progress) throws Exception {
        // Matching is by the numeric id alone, so the caller's FileTaskInfo must carry an id
        // assigned by addTask.
        return progress.getTaskInfo().getId() == info.getId();
    }

    /**
     * @see #sendPlayAndPause(Context, FileTaskInfo)
     */
    private static void togglePauseResume(TaskProgress progress) throws Exception {
        switch (progress.getTaskInfo().getStatus()) {
            // A paused task is restarted. Every other status pauses it, so a single command
            // toggles between the two.
            case PAUSE:
                progress.restart();
                break;
            default:
                progress.pause();
                break;
        }
    }

    /**
     * @see #sendClear(Context, FileTaskInfo)
     */
    private static boolean matchesClearTarget(FileTaskInfo info, TaskProgress progress) throws Exception {
        return progress.getTaskInfo().getId() == info.getId();
    }

    @Override
    public void onDestroy() {
        // All tasks are cancelled before the list is cleared, so no task keeps running once it is
        // no longer tracked. The receiver is unregistered before the host is torn down.
        EntryStream.of(tasks).forEach(TaskProgress::cancel);
        tasks.clear();
        fileTaskReceiver.unregister(context);
        super.onDestroy();
    }

    /**
     * 开始下载action
     *
     * @param context  context
     * @param url      下载链接
     * @param tag      标签（服务使用者在更新UI的tag）
     * @param extra    伴随参数 子类调用的时候 发送广播转换成他们所需要的参数
     */
    public static void startDownloadWithExtra(@NonNull Context context, @NonNull String url,
                                              @NonNull String tag, @Nullable Parcelable extra) {

        // Delegates with a null md5, so no checksum is attached to the task info.
        startDownloadWithMd5(context, url, tag, extra, null);
    }

    /**
     * 开始下载action
     *
     * @param context  context
     * @param url      下载链接
     * @param tag      标签（服务使用者在更新UI的tag）
     * @param extra    伴随参数 子类调用的时候 发送广播转换成他们所需要的参数
     * @param md5Check 文件的md5值用于检查
     */
    public static void startDownloadWithMd5(@NonNull Context context, @NonNull String url,
                                            @NonNull String tag, @Nullable Parcelable extra, @Nullable String md5Check) {

        // The save path starts as null and is filled in by startDownloadTask from the per-url
        // cache.
        FileTaskInfo info = new FileTaskInfo(url, tag, null, FileTaskInfo.Type.DOWNLOAD);
        info.setPayload(extra);
        info.setMd5(md5Check);
        startDownloadTask(context, info);
    }

    /**
     * 启动下载一个任务，保存路径由{@link #buildDownloadPath(String)}生成
     *
     * @param context  context
     * @param fileInfo FileTaskInfo
     */
    public static void startDownloadTask(@NonNull Context context, @NonNull FileTaskInfo fileInfo) {

        try {
            // Because of the cache, repeated downloads of the same url get the same save path. A
            // null or empty url yields a null path.
            final String savePath = buildDownloadPath(fileInfo.getUrl());
            fileInfo.setSavePath(savePath);
            Intent intent = new Intent(context, BootstrapService.class);
            intent.setAction(FileManagerService.SERVICE_KEY);
            intent.putExtra("command", TYPE_DOWNLOAD);
            intent.putExtra(EXTRA_INFO, fileInfo);
            // The service start can throw SecurityException. It is caught and printed, and then no
            // download is queued.
            context.startService(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始解压action
     *
     * @param context  context
     * @param url      文件路径
     * @param savePath 保存路径
     * @param tag      标签（服务使用者在更新UI的tag）
     * @param extra    伴随参数 子类调用的时候 发送广播转换成他们所需要的参数
     */
    public static void startUnzipWithExtra(@NonNull Context context, @NonNull String url, String savePath,
                                           @NonNull String tag, @Nullable Parcelable extra) {
        // Unlike a download, the save path comes from the caller, and no path is computed.
        FileTaskInfo info = new FileTaskInfo(url, tag, savePath, FileTaskInfo.Type.UNZIP);
        info.setPayload(extra);
        startUnzipTask(context, info);
    }

    /**
     * 开始解压action
     *
     * @param context  context
     * @param path     解压文件路径
     * @param savePath 保存路径
     * @param tag      标签（服务使用者在更新UI的tag）
     */
    public static void startUnzipWithoutExtra(@NonNull Context context, @NonNull String path, String savePath,
                                              @NonNull String tag) {
        startUnzipWithExtra(context, path, savePath, tag, null);
    }

    /**
     * 启动一个解压任务
     *
     * @param context  context
     * @param fileInfo FileTaskInfo
     */
    public static void startUnzipTask(@NonNull Context context, @NonNull FileTaskInfo fileInfo) {
        // No save path is derived here. The FileTaskInfo is sent exactly as given.
        try {
            Intent intent = new Intent(context, BootstrapService.class);
            intent.setAction(FileManagerService.SERVICE_KEY);
            intent.putExtra("command", TYPE_UNZIP);
            intent.putExtra(EXTRA_INFO, fileInfo);
            context.startService(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }


    /**
     * 向{@link FileManagerService}发送播放和暂停控制命令
     * <p>
     * Intent(FileTaskInfo) -&gt; {@link #COMMAND_PLAY_AND_PAUSE}
     * </p>
     *
     * @param context      context
     * @param fileTaskInfo 文件接收信息
     */
    public static void sendPlayAndPause(@NonNull Context context, FileTaskInfo fileTaskInfo) {
        // Sends COMMAND_PLAY_AND_PAUSE, which handleCommand turns into a pause or restart of the
        // task with the same id.
        try {
            Intent intent = new Intent(context, BootstrapService.class);
            intent.setAction(FileManagerService.SERVICE_KEY);
            intent.putExtra("command", COMMAND_PLAY_AND_PAUSE);
            intent.putExtra(EXTRA_INFO, fileTaskInfo);
            context.startService(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }

    /**
     * 向{@link FileManagerService}发送取消任务的控制命令
     * <p>
     * Intent(FileTaskInfo) -&gt; {@link #COMMAND_CLEAR}
     * </p>
     *
     * @param context      context
     * @param fileTaskInfo 文件接收信息
     */
    public static void sendClear(@NonNull Context context, FileTaskInfo fileTaskInfo) {
        // Sends COMMAND_CLEAR, which cancels every task with the same id, or removes only the
        // notification if none is running.
        try {
            Intent intent = new Intent(context, BootstrapService.class);
            intent.setAction(FileManagerService.SERVICE_KEY);
            intent.putExtra("command", COMMAND_CLEAR);
            intent.putExtra(EXTRA_INFO, fileTaskInfo);
            context.startService(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }


    /**
     * @param task TaskProgress
     * @return 是否添加成功
     */
    private synchronized boolean addTask(TaskProgress task) {
        // 通过查找info相同则忽略
        long count = EntryStream.of(tasks)
                .map((StreamFunction<TaskProgress, FileTaskInfo>) TaskProgress::getTaskInfo)
                .filter((StreamPredicate<FileTaskInfo>) info -> info.getUrl().equals(task.getTaskInfo().getUrl()) &&
                        info.getTag().equals(task.getTaskInfo().getTag()) &&
                        info.getSavePath().equals(task.getTaskInfo().getSavePath()))
                .count();
        // count is the number of existing tasks whose url, tag and save path all equal the new
        // task's. Any match rejects the new task, so at most one task runs per combination.
        if (count > 0L) {
            return false;
        }

        // The id is taken from a static counter before the task is listed. The first task in the
        // process gets 0 and the next gets 1, so ids stay distinct across instances.
        task.getTaskInfo().setId(nextTaskId++);
        // The task is added before it starts, so a status update triggered by start can already
        // find it for removeTask.
        tasks.add(task);
        task.start();
        return true;
    }

    /**
     * 移除当前的{@link TaskProgress}
     *
     * @param info FileTaskInfo
     */
    public synchronized void removeTask(FileTaskInfo info) {
        // A null info is ignored instead of throwing.
        if (null == info) {
            return;
        }
        // Only the first task with that id is removed. Ids come from an increasing counter, so
        // normally at most one matches.
        EntryStream.of(tasks)
                .filter((StreamPredicate<TaskProgress>) task -> task.getTaskInfo().getId() == info.getId())
                .findFirst()
                .ifPresent(task -> {
                    tasks.remove(task);
                    DebugLog.d(TAG, "removeTask: info = " + info);
                });

    }

    /**
     * 构建将保存文件到磁盘的File
     *
     * @param url 文件下载url
     * @return 保存路径
     */
    public static String buildDownloadPath(String url) {
        // Null and empty urls both return null, and nothing is cached for them.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // The first call for a url stores the download directory plus a separator and the current
        // time in milliseconds. Later calls with the same url return that stored path for as long
        // as the static map lives.
        String path = downloadPathCache.get(url);
        if (TextUtils.isEmpty(path)) {
            String prefixPath = StorageUtils.getDownloadDir() + File.separator;
            path = prefixPath + System.currentTimeMillis();
            downloadPathCache.put(url, path);
        }
        return path;
    }

    @Override
    public String getServiceName() {
        return SERVICE_KEY;
    }

    /**
     * 文件任务接收器，接收和发射广播
     */
    public class FileTaskReceiver extends AbstractFileTaskReceiver {

        /**
         * 各任务的通知
         */
        private SparseArray<FileTaskNotification> notificationBuilders = new SparseArray<>();

        @Override
        public void onTaskUpdate(Context context, FileTaskInfo info) {

            // Any status other than COMPLETE, ERROR or CANCEL counts as still in progress and
            // refreshes the notification.
            FileTaskInfo.Status status = info.getStatus();
            if (status != FileTaskInfo.Status.COMPLETE && status != FileTaskInfo.Status.ERROR
                    && status != FileTaskInfo.Status.CANCEL) {
                FileTaskNotification notificationUtil;
                // The first update for an id creates its notification object. Later updates reuse
                // it, so each task keeps a single notification.
                if (notificationBuilders.indexOfKey(info.getId()) < 0) {
                    notificationUtil = new FileTaskNotification(context, info);
                    notificationBuilders.put(info.getId(), notificationUtil);
                } else {
                    notificationUtil = notificationBuilders.get(info.getId());
                }
                notificationUtil.update(context, info);
            } else {
                // On a final status, the task is dropped from the outer service's list and its
                // notification is dismissed.
                FileManagerService.this.removeTask(info);
                removeNotification(info);
            }
        }

        /**
         * Also called from the clear branch of handleCommand. It does nothing when no notification
         * exists for that id.
         */
        public void removeNotification(FileTaskInfo info) {
            FileTaskNotification notificationUtil = notificationBuilders.get(info.getId());
            if (notificationUtil != null) {
                notificationUtil.dismiss(info);
                // The entry is removed after dismissal, so a later update for the same id would
                // create a new notification.
                notificationBuilders.remove(info.getId());
            }
        }
    }
}
