/*
 * Runs download and unzip tasks inside the host BootstrapService and routes control commands to
 * them. The static helpers pack a FileTaskInfo and a command string into an intent with action
 * ACTION_FILE_SYSTEM and start BootstrapService. onCommand then pauses or resumes, cancels,
 * dismisses a notification, or, for any other command, builds a FileTask and adds it. Live tasks
 * sit in a list keyed by an id assigned on add, while static tag lists let getTaskType say whether
 * a tag is downloading. The receiver is registered in onCreate and unregistered in onDestroy, and
 * removeTask reports each finished task to it so the handler for that id can finish.
 */
package com.obvinor.common.filesystem;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.obvinor.common.stream.CollectionStream;
import com.obvinor.common.beans.pojo.FileBean;
import com.obvinor.common.handler.FileTaskHandler;
import com.obvinor.common.filesystem.task.AbstractFileTaskReceiver;
import com.obvinor.common.filesystem.task.FileTask;
import com.obvinor.common.tools.FileUtils;
import com.obvinor.common.tools.Md5Utils;
import com.obvinor.common.service.BootstrapService;
import com.obvinor.common.service.ServiceComponent;
import com.obvinor.common.utils.FileHelper;
import com.obvinor.servant.service.filesystem.task.FileTaskInfo;

import def.AppBuildConfig;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FileManagerService extends ServiceComponent {
    /**
     * 服务动作
     */
    public static final String ACTION_FILE_SYSTEM = "file_system";

    public static final String PERMISSION_FILE_TASK = "com.obvinor.common.permissions.FILE_TASK";

    public static final String COMMAND_PLAY_AND_PAUSE = "play_and_pause";

    public static final String COMMAND_CLEAR = "clear";

    public static final String COMMAND_CANCEL_NOTIFICATION = "command_cancel_notification";

    public static final String EXTRA_INFO = "info";

    public static final String EXTRA_FILE_NOTIFICATION_ID = "extra_file_notification_id";

    public static final String EXTRA_DELETE_FILE = "delete_file";

    // 闲逸
    public static final int STATUS_IDLE = 0;
    // 活跃
    public static final int STATUS_ACTIVE = 1;
    // 完成
    public static final int STATUS_DONE = 2;

    /**
     * These command values are only the enum names; onCommand has no branch for them, so they
     * reach the final else and the task kind is taken from the info's own type, not from the
     * command.
     */
    public static final String DOWNLOAD_TYPE_NAME = FileTaskInfo.Type.DOWNLOAD.name();
    public static final String UNZIP_TYPE_NAME = FileTaskInfo.Type.UNZIP.name();

    /**
     * Copy-on-write, so the streams in onCommand and onDestroy iterate a snapshot and a task
     * calling removeTask meanwhile cannot cause a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<FileTask> tasks = new CopyOnWriteArrayList<>();

    public static String ACTION_FILE_TASK_STATUS = AppBuildConfig.APPLICATION_ID + ".action_file_task_status";

    /**
     * Static and shared by every instance; tags may repeat and remove drops one occurrence, so two
     * downloads with tag a leave a still listed until the second is removed.
     */
    private static final ArrayList<String> downloadTags = new ArrayList<>();

    private static final ArrayList<String> unzipTags = new ArrayList<>();

    private FileTaskReceiver receiver = new FileTaskReceiver();

    public FileManagerService(@NonNull BootstrapService service) {
        super(service);
    }

    @Override
    public String action() {
        return ACTION_FILE_SYSTEM;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 注册消息接收器
        receiver.register(service);
    }

    @Override
    public void onCommand(@NonNull String command, @NonNull Intent intent) {
        // Every branch reads this same info extra; the play/pause and clear branches match tasks
        // only by its id.
        final FileTaskInfo info = intent.getParcelableExtra(EXTRA_INFO);
        if (COMMAND_PLAY_AND_PAUSE.equals(command))  // 暂停与开始
        {
            // Only the first task with a matching id is touched: a paused one is restarted, and a
            // task in any other status is paused. With no match, firstElement completes empty and
            // nothing happens.
            Observable.fromIterable(tasks)
                    .filter(fileTask -> fileTask.getInfo().getId() == info.getId())
                    .firstElement()
                    .subscribe(fileTask -> {
                        switch (fileTask.getInfo().getStatus()) {
                            case PAUSE: {  // 暂停状态继续执行
                                fileTask.restart();
                                break;
                            }
                            default: {
                                fileTask.pause();
                                break;
                            }
                        }
                    });
        } else if (COMMAND_CLEAR.equals(command))  // 清除
        {
            // Cancels every task with the id and counts them; fromIterable runs on the calling
            // thread, so blockingGet returns right away.
            long count = Observable
                    .fromIterable(tasks)
                    .filter(fileTask -> fileTask.getInfo().getId() == info.getId())
                    .doOnNext(FileTask::cancel)
                    .count()
                    .blockingGet();
            // When no live task has the id, for example one already removed, the receiver is told
            // directly so the handler for that id still gets finish.
            if (count <= 0) {   // 不存在该任务
                receiver.notifyTaskChanged(info);
            }
        } else if (COMMAND_CANCEL_NOTIFICATION.equals(command)) {
            int notificationId = intent.getIntExtra(EXTRA_FILE_NOTIFICATION_ID, -1);
            // Deletion is the default, so an intent without this extra removes the file.
            boolean deleteFile = intent.getBooleanExtra(EXTRA_DELETE_FILE, true);
            if (deleteFile) {
                // Only paths containing obvinor/download are deleted; the url value is handed to
                // FileUtils.deleteFile as a file path.
                if (info.getUrl() != null && info.getUrl().contains("obvinor/download")) {
                    FileUtils.deleteFile(info.getUrl());
                }
            }
            NotificationManager nm = (NotificationManager) getService().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancel(notificationId);
            }
        } else {
            // If the builder rejects the info with IllegalArgumentException, the trace is only
            // printed; no task is added and the caller gets no signal.
            try {
                addTask(new FileTask.FileTaskBuilder(this)
                        .setInfo(info)
                        .build()
                );
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        CollectionStream.of(tasks).forEach(FileTask::cancel);
        tasks.clear();
        receiver.unregister(service);
        super.onDestroy();
    }

    /**
     * 判断文件是否存在
     *
     * @param dir   根目录
     * @param files 文件列表
     * @param check 是否检查md5
     * @return true表示文件存在
     */
    public static boolean verifyFiles(String dir, Map<String, String> files, boolean check) {
        // Each key is a path relative to dir and each value the expected MD5. One missing file,
        // mismatching hash or thrown exception returns false at once, and an empty map returns
        // true. Example: with check on and {a.zip: x}, a present a.zip whose MD5 is y fails.
        for (Map.Entry<String, String> entry : files.entrySet()) {
            File file = new File(dir, entry.getKey());
            try {
                if (!file.exists()) {
                    return false;
                }

                /* 需要校验md5值时 */
                if (check) {
                    String md5 = Md5Utils.getFileMd5(file);
                    // This is an exact string comparison, so a hash in a different letter case
                    // from what Md5Utils returns counts as a mismatch. A null value throws, lands
                    // in the catch and gives false.
                    if (!entry.getValue().equals(md5)) {
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * Checks existence only, no hashes; an empty list returns true.
     */
    public static boolean allFilesExist(String dir, List<FileBean> files) {
        for (FileBean fileBean : files) {
            if (!new File(dir, fileBean.getPath()).exists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 下载一个文件;
     */
    public static void downloadFile(@NonNull Context context, @NonNull String url, @NonNull String tag) {
        // The local target path is derived from the url by FileHelper; the task id is assigned
        // later by addTask, not here.
        FileTaskInfo info = new FileTaskInfo(url, tag, FileHelper.getDownloadLocalFilePath(url, false), FileTaskInfo.Type.DOWNLOAD);
        startDownload(context, info);
    }

    public static void downloadFileWithMd5(@NonNull Context context, @NonNull String url, @NonNull String tag, @Nullable String md5) {
        FileTaskInfo info = new FileTaskInfo(url, tag, FileHelper.getDownloadLocalFilePath(url, false), FileTaskInfo.Type.DOWNLOAD);
        info.setMd5(md5);
        startDownload(context, info);
    }

    public static void startDownload(@NonNull Context context, @NonNull FileTaskInfo info) {
        // startService may throw SecurityException; it is printed and the request is dropped.
        try {
            Intent intent = new Intent(context, BootstrapService.class);
            intent.setAction(FileManagerService.ACTION_FILE_SYSTEM);
            intent.putExtra("command", FileManagerService.DOWNLOAD_TYPE_NAME);
            intent.putExtra(FileManagerService.EXTRA_INFO, info);
            context.startService(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解压缩一个文件;
     */
    public static void unzipFile(@NonNull Context context, @NonNull String sourcePath, String savePath, @NonNull String tag) {
        FileTaskInfo info = new FileTaskInfo(sourcePath, tag, savePath, FileTaskInfo.Type.UNZIP);
        startUnzip(context, info);
    }

    /**
     * Unzips a file with a payload that comes back in each status of the task (the servant
     * file receiver's next step).
     */
    public static void startUnzip(@NonNull Context context, @NonNull String sourcePath, String savePath,
                                  @NonNull String tag, android.os.Parcelable payload) {
        // The payload is stored on the info and travels with it in the intent extra.
        FileTaskInfo info = new FileTaskInfo(sourcePath, tag, savePath, FileTaskInfo.Type.UNZIP);
        info.setPayload(payload);
        startUnzip(context, info);
    }

    public static void startUnzip(@NonNull Context context, @NonNull FileTaskInfo info) {
        try {
            Intent intent = new Intent(context, BootstrapService.class);
            intent.setAction(FileManagerService.ACTION_FILE_SYSTEM);
            intent.putExtra("command", FileManagerService.UNZIP_TYPE_NAME);
            intent.putExtra(FileManagerService.EXTRA_INFO, info);
            context.startService(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public static void pauseOrResumeTask(@NonNull Context context, FileTaskInfo info) {
        try {
            Intent intent = new Intent(context, BootstrapService.class);
            intent.setAction(FileManagerService.ACTION_FILE_SYSTEM);
            intent.putExtra("command", FileManagerService.COMMAND_PLAY_AND_PAUSE);
            intent.putExtra(FileManagerService.EXTRA_INFO, info);
            context.startService(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the clear command, which cancels by id or, if no task has that id, finishes its
     * handler directly.
     */
    public static void clearTask(@NonNull Context context, FileTaskInfo info) {
        try {
            Intent intent = new Intent(context, BootstrapService.class);
            intent.setAction(FileManagerService.ACTION_FILE_SYSTEM);
            intent.putExtra("command", FileManagerService.COMMAND_CLEAR);
            intent.putExtra(FileManagerService.EXTRA_INFO, info);
            context.startService(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 向任务列表中添加一个任务;
     *
     * @param task 任务
     * @return 是否添加成功
     */
    private synchronized boolean addTask(FileTask task) {
        // 如果传入的任务已经在列表中，那么立即返回;
        if (CollectionStream.of(tasks).map((Function<FileTask, FileTaskInfo>) FileTask::getInfo)
                .filter((Predicate<FileTaskInfo>) info ->
                        info.getUrl().equals(task.getInfo().getUrl()) &&
                                info.getTag().equals(task.getInfo().getTag()) &&
                                info.getSavePath().equals(task.getInfo().getSavePath()))
                .count() > 0) {
            // A task counts as a duplicate when its url, tag and save path all equal those of a
            // listed task; ids are ignored, and the duplicate is not started.
            return false;
        }

        // 获取任务信息;
        final FileTaskInfo info = task.getInfo();

        // 记录任务标签;
        if (info.getType() == FileTaskInfo.Type.DOWNLOAD) {
            // Any type other than DOWNLOAD is recorded as unzip.
            downloadTags.add(info.getTag());
        } else {
            unzipTags.add(info.getTag());
        }

        // 设置任务的id信息;加入列表中,开启任务;
        task.getInfo().setId(tasks.size());
        // The id is the list size before adding: with two tasks listed, the new one gets 2. That
        // id keys the task in onCommand and in the receiver's handler map.
        tasks.add(task);
        // The task starts only after it is listed, so a command for its id can already find it.
        task.start();
        return true;
    }

    /**
     * 移除一个任务并通知接收器;
     */
    public synchronized void removeTask(FileTask task) {
        FileTaskInfo info = task.getInfo();
        // A task not in the list still has its tag removed and the receiver notified.
        if (tasks.contains(task)) {
            tasks.remove(task);
        }

        // 移除任务标签;
        if (info.getType() == FileTaskInfo.Type.DOWNLOAD) {
            downloadTags.remove(info.getTag());
        } else {
            unzipTags.remove(info.getTag());
        }

        // 通知接收器;
        receiver.notifyTaskChanged(info);
    }

    /**
     * Returns 1 when the tag is in the download list and 0 otherwise; an unzipping tag also yields
     * 0.
     */
    public static int getTaskType(String tag) {
        /* 0表示新的,1表示下载 */
        int taskType = 0;

        if (downloadTags.contains(tag)) {// 在下载队列中;
            taskType = 1;
        } else if (unzipTags.contains(tag)) { // 在解压队列中;
            // do nothing here
        }
        return taskType;
    }

    /**
     * 文件任务广播接收器
     */
    public static class FileTaskReceiver extends AbstractFileTaskReceiver {
        /**
         * One handler per task id, created on the first broadcast for that id and reused for later
         * ones, so all updates for a task go to the same handler.
         */
        private SparseArray<FileTaskHandler> handlers = new SparseArray<>();

        @Override
        public void onFileTask(Context context, FileTaskInfo info) {
            FileTaskHandler handler;
            if (handlers.indexOfKey(info.getId()) < 0) {
                handler = new FileTaskHandler(context, info);
                handlers.put(info.getId(), handler);
            } else {
                handler = handlers.get(info.getId());
            }

            handler.update(context, info);
        }

        public void notifyTaskChanged(FileTaskInfo info) {
            // finish runs on an RxJava computation thread, not the caller's; ids without a handler
            // are skipped, and errors are printed.
            Observable.just(info)
                    // 切换到计算线程
                    .observeOn(Schedulers.computation())
                    .subscribe(fileTaskInfo -> {
                        if (handlers.indexOfKey(fileTaskInfo.getId()) >= 0) {
                            handlers.get(fileTaskInfo.getId()).finish(fileTaskInfo);
                        }
                    }, Throwable::printStackTrace);
        }
    }

}
