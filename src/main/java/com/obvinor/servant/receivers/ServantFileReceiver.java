/*
 * Reacts to file-task updates for servant packages, acting only on tasks tagged with TAG whose
 * payload is a ServantFileAction. A completed download is handed back to FileManagerService as an
 * unzip task under the same tag, so the same kind of action returns here at the unzip stage. On a
 * completed unzip, the action's handler string selects the follow-up: loading language voice data,
 * applying an appearance, or fetching the full servant, with notifications that open the matching
 * activity. Completed and failed unzips then pass through deleteDownloadedFile, except for actions
 * tagged "tag_for_test".
 */
package com.obvinor.servant.receivers;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.obvinor.common.config.enums.Language;
import com.obvinor.common.filesystem.FileManagerService;
import com.obvinor.common.utils.FileHelper;
import com.obvinor.common.utils.eventbus.RxBus;
import com.obvinor.mimikkoui.servant_library.utils.ServantVoicePlayer;
import com.obvinor.mimikkoui.servant_service.IInitCallBack;
import com.obvinor.servant.R;
import com.obvinor.servant.beans.ServantFileAction;
import com.obvinor.servant.function.choose.ServantChooseActivity;
import com.obvinor.servant.function.myservant.MyServantActivity;
import com.obvinor.servant.service.filesystem.task.AbstractFileTaskReceiver;
import com.obvinor.servant.service.filesystem.task.FileTaskInfo;
import com.obvinor.servant.utils.ServantSettings;
import com.obvinor.servant.utils.ServantFileUtils;

import def.AppBuildConfig;
import def.ToastUtils;
import def.LogWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ServantFileReceiver extends AbstractFileTaskReceiver {

    /**
     * Marks this receiver's tasks. It is also reused as the unzip task tag and the notification
     * tag.
     */
    public static String TAG = AppBuildConfig.APPLICATION_ID + ".tag_servant_file";
    /**
     * Incremented after each posted notification, so successive notifications get ids 2000, 2001
     * and so on and do not replace each other under the shared tag.
     */
    private int notificationId = 2000;


    @Override
    @SuppressLint("CheckResult")
    public void onTaskUpdate(Context context, FileTaskInfo fileTaskInfo) {

        // Other sources share this callback, so tasks with a foreign tag, or with any other
        // payload type, are ignored.
        if (fileTaskInfo == null
                || !TextUtils.equals(fileTaskInfo.getTag(), TAG)
                || !(fileTaskInfo.getPayload() instanceof ServantFileAction)) {
            return;
        }
        final ServantFileAction servantFileAction = (ServantFileAction) fileTaskInfo.getPayload();
        dispatchFileTask(context, fileTaskInfo, servantFileAction);
    }


    private void dispatchFileTask(Context context, FileTaskInfo fileTaskInfo, @NonNull ServantFileAction servantFileAction) {
        // Task types other than DOWNLOAD and UNZIP are ignored.
        if (FileTaskInfo.Type.DOWNLOAD == fileTaskInfo.getType()) {
            handleDownload(context, fileTaskInfo, servantFileAction);
        } else if (FileTaskInfo.Type.UNZIP == fileTaskInfo.getType()) {
            handleUnzip(context, fileTaskInfo, servantFileAction);
        }
    }

    private void handleDownload(Context context, FileTaskInfo fileTaskInfo, @NonNull ServantFileAction servantFileAction) {
        // Statuses other than COMPLETE and ERROR are ignored.
        switch (fileTaskInfo.getStatus()) {
            case COMPLETE: {
                String destPath;
                // An action without a servant id unpacks into the folder of the servant id that
                // ServantVoicePlayer holds.
                if (TextUtils.isEmpty(servantFileAction.getServantId())) {
                    destPath = ServantFileUtils.getServantPath(ServantVoicePlayer.getServantId(context));
                } else {
                    destPath = ServantFileUtils.getServantPath(servantFileAction.getServantId());
                }
                String filePath = fileTaskInfo.getSavePath();

                // The unzip payload is a new action built from this one, and it must still be a
                // ServantFileAction for onTaskUpdate to accept the unzip result.
                ServantFileAction unZipAction = new ServantFileAction(servantFileAction);

                FileManagerService.startUnzip(context, filePath, destPath, TAG, unZipAction);
                break;
            }

            case ERROR:
                Toast.makeText(context, R.string.servant_download_failed, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void handleUnzip(Context context, FileTaskInfo fileTaskInfo, ServantFileAction servantFileAction) {
        String gotoActionActivity = "";
        switch (fileTaskInfo.getStatus()) {
            case COMPLETE: {

                LogWrapper.d(TAG, "onUnzip COMPLETE action is " + servantFileAction.toString());
                // On this path a missing id falls back to ServantFileUtils' default servant, not
                // to the id ServantVoicePlayer holds as in handleDownload.
                String servantId = TextUtils.isEmpty(servantFileAction.getServantId()) ? ServantFileUtils.getDefaultServantId() : servantFileAction.getServantId();
                String language = servantFileAction.getLanguage();
                Language nowLanguage = Language.from(language);
                // Language packs need both a recognised language code and the handler "language".
                // The notification text combines the servant name, the language display name and
                // the level.
                if (nowLanguage != null && TextUtils.equals(servantFileAction.getHandler(), "language")) {
                    String servantName = ServantFileUtils.getServantName(servantId);
                    gotoActionActivity = context.getString(R.string.servant_goto_my_servant);
                    showNotification(context, context.getString(R.string.servant_package_complete_format, servantName, nowLanguage.getDisplayName(), servantFileAction.getLevel()), gotoActionActivity, MyServantActivity.class);
                    loadServantActionData(servantFileAction);
                } else if (TextUtils.equals(servantFileAction.getHandler(), "servant_appearance") && !TextUtils.isEmpty(servantFileAction.getTag())) {
                    gotoActionActivity = context.getString(R.string.servant_goto_my_servant_appearance);
                    // The tag must contain '#', since element 1 is read. The part before '#' is
                    // passed to applyAppearance together with the md5, and the part after is
                    // appended to the servant name. For example, "a#B" applies a and shows the
                    // name followed by B.
                    String servantName = ServantFileUtils.getServantName(servantId) + servantFileAction.getTag().split("#")[1];
                    ServantFileUtils.applyAppearance(context, servantFileAction.getTag().split("#")[0], servantFileAction.getMd5());
                    showNotification(context, context.getString(R.string.servant_appearance_complete, servantName), gotoActionActivity, MyServantActivity.class);
                }else if (TextUtils.equals(servantFileAction.getHandler(), "servant")) {
                    // Posted to the main looper, so fetchServant starts on the main thread
                    // whichever thread delivered the update.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            handleServantAction(servantFileAction,context);
                        }
                    });
                }



                // Test-tagged actions return before deleteDownloadedFile, so their archive is
                // kept.
                if("tag_for_test".equals(servantFileAction.getTag()))return;

                deleteDownloadedFile(fileTaskInfo);
                break;


            }
            case ERROR: {

                if("tag_for_test".equals(servantFileAction.getTag()))return;

                deleteDownloadedFile(fileTaskInfo);
                ToastUtils.show(context, "解压失败，请重新下载");
                break;
            }
        }
    }

    private void handleServantAction(ServantFileAction servantFileAction,Context context) {
        downloadServant(context,servantFileAction.getServantId());
    }

    private void showNotification(@NonNull Context context,
                                  @NonNull String contentTitle,
                                  @NonNull String ticker,
                                  @NonNull final Class<?> targetCls) {

        final Intent intent = new Intent(context.getApplicationContext(), targetCls);
        // Uptime milliseconds as the request code give each PendingIntent its own slot, so
        // FLAG_UPDATE_CURRENT does not overwrite the intent of an earlier notification.
        int requestCode = (int) SystemClock.uptimeMillis();
        PendingIntent contentIntent = PendingIntent.getActivity(context.getApplicationContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Auto-cancel removes the notification once it is tapped, and the ticker joins the title
        // and text with a comma.
        final Notification notification = new NotificationCompat.Builder(context.getApplicationContext(), "mimikkoui")
                .setSmallIcon(R.drawable.avatar_momona)
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setContentTitle(contentTitle)
                .setContentText(ticker)
                .setTicker(contentTitle + "," + ticker)
                .build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(TAG, notificationId, notification);
            notificationId++;
        }

    }

    private void deleteDownloadedFile(final FileTaskInfo fileTaskInfo) {
        // Deletes only when the task URL contains "obvinor/download"; the URL string itself is
        // used as the path to delete.
        if (fileTaskInfo != null && fileTaskInfo.getUrl() != null && fileTaskInfo.getUrl().contains("obvinor/download")) {
            LogWrapper.d(TAG, "unzip finish, delete file url=" + fileTaskInfo.getUrl());
            FileHelper.deleteFile(fileTaskInfo.getUrl());
        }

    }

    private void downloadServant(Context context, String servantId){

        // A null id is ignored, while an empty id is still passed to fetchServant.
        if(servantId==null){
            return;
        }

        // Prepare and progress callbacks do nothing. Cancel, complete and error each post the
        // servant id on RxBus under its own event code. Completion also marks the servant as
        // downloaded in settings and posts a notification that opens ServantChooseActivity.
        ServantFileUtils.fetchServant(servantId, new IInitCallBack.Stub() {

            @Override
            public void onCancel() {
                RxBus.getInstance().post(196645,servantId);
            }

            @Override
            public void onComplete() {
                ServantSettings.getInstance().setServantDownloaded(servantId);
                RxBus.getInstance().post(196644,servantId);
                String nickname = ServantFileUtils.getServantName(servantId);
                String contentTitle = context.getResources().getString(R.string.servant_data_download_complete,nickname);
                String ticket = context.getResources().getString(R.string.servant_data_download_complete_go);
                showNotification(context, contentTitle, ticket, ServantChooseActivity.class);
            }



            @Override
            public void onPrepareBegin() {}

            @Override
            public void onPrepareComplete() {}

            @Override
            public void onProgress(int progress) {}

            @Override
            public void onError() {
                RxBus.getInstance().post(196646,servantId);
            }
        });
    }

    private void loadServantActionData(ServantFileAction fileAction){
        if (fileAction == null) return;
        String servantId = fileAction.getServantId();
        String language = fileAction.getLanguage();
        int level = fileAction.getLevel();
        // Both the servant id and the language are required. A missing nickname falls back to a
        // fixed default nickname string.
        if (TextUtils.isEmpty(servantId) || TextUtils.isEmpty(language)) {
            return;
        }

        // The result is observed on the main thread and only logged. The returned subscription is
        // discarded, which is the call that the CheckResult suppression on onTaskUpdate covers.
        ServantFileUtils.loadServantData(servantId, language, level,TextUtils.isEmpty(fileAction.getNickName())?"默认称呼":fileAction.getNickName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addSize -> logLoadSuccess(fileAction, addSize),
                        error -> logLoadError(fileAction, error));
    }


    /**
     * Logs the action together with the size that the load reports as added.
     */
    private static void logLoadSuccess(ServantFileAction fileAction, Integer addSize) throws Exception {
        LogWrapper.d(TAG, "loadServantActionData suc fileAction=" + fileAction + ", addSize=" + addSize);
    }

    private static void logLoadError(ServantFileAction fileAction, Throwable error) throws Exception {
        LogWrapper.e(TAG, "loadServantActionData error fileAction=" + fileAction, error);
    }
}
