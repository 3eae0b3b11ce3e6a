/*
 * Singleton that installs a servant from a bundled zip asset and reports to an IInitCallBack.
 * downloadServant stores the callback, registers the nested UnzipReceiver and asks
 * FileManagerService to unzip the asset into the servant's directory, passing the servant id as
 * the last argument. The receiver forwards status broadcasts to the callback and, on COMPLETE,
 * calls loadServant to load the entity. The stored callback is shared: a second downloadServant
 * replaces it, and it is cleared when a first-time load completes.
 */
package com.obvinor.servant.utils;

import android.content.Context;
import android.os.RemoteException;

import com.obvinor.mimikkoui.servant_service.IInitCallBack;
import com.obvinor.common.beans.models.ServantEntity;
import com.obvinor.common.filesystem.FileManagerService;
import com.obvinor.servant.service.filesystem.task.AbstractFileTaskReceiver;
import com.obvinor.servant.service.filesystem.task.FileTaskInfo;
import com.obvinor.servant.service.filesystem.task.TaskProgress;

import def.DebugLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class ServantInitUtils {

    private IInitCallBack callBack;
    /**
     * Every servant id unzips this same asset; only the target directory and the id argument
     * change.
     */
    private final String servantAssetUrl = "assets://servants/acfc5434-a131-4cb9-855f-88d6ac07fe3a.zip";
    private UnzipReceiver unzipReceiver;

    /**
     * The singleton is created eagerly, and its single receiver is reused for every download.
     */
    private static ServantInitUtils INSTANCE = new ServantInitUtils();

    public static ServantInitUtils getInstance() {
        return INSTANCE;
    }

    private ServantInitUtils() {
        unzipReceiver = new UnzipReceiver();
    }

    public void downloadServant(Context context, String servantId, IInitCallBack callBack) {
        this.callBack = callBack;
        // The receiver is registered before the unzip starts, so the first status broadcasts reach
        // it.
        unzipReceiver.register(context);
        FileManagerService.unzipFile(context, servantAssetUrl, ServantFileUtils.getServantDir(servantId), servantId);
    }

    /**
     * The callback parameter is used here, not the field. With isFirstTime, loading runs on the io
     * scheduler and the stored callback is cleared on completion. Otherwise loading runs on the
     * caller's thread and the field is left alone.
     */
    public void loadServant(String servantId, boolean isFirstTime, IInitCallBack callBack) {
        if (isFirstTime) {
            ServantFileUtils.loadEntity(servantId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            entity -> notifyComplete(callBack, entity),
                            throwable -> notifyError(callBack, throwable),
                            () -> clearCallBack()
                    );
        } else {
            ServantFileUtils.loadEntity(servantId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> notifyEntityComplete(callBack, entity), throwable -> notifyEntityError(callBack, throwable));
        }
    }

    /**
     * The entity is ignored; this only signals success.
     */
    private static void notifyComplete(IInitCallBack callBack, ServantEntity entity) throws Exception {
        if (callBack != null) {
            callBack.onComplete();
        }
    }

    private static void notifyError(IInitCallBack callBack, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        if (callBack != null) {
            callBack.onError();
        }
    }

    /**
     * Once the field is null, UnzipReceiver drops any further updates.
     */
    private void clearCallBack() throws Exception {
        this.callBack = null;
    }

    private static void notifyEntityComplete(IInitCallBack callBack, ServantEntity entity) throws Exception {
        if (callBack != null) {
            callBack.onComplete();
        }
    }

    private static void notifyEntityError(IInitCallBack callBack, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        if (callBack != null) {
            callBack.onError();
        }
    }

    private void unregisterUnzipReceiver(Context context) {
        unzipReceiver.unregister(context);
    }

    public class UnzipReceiver extends AbstractFileTaskReceiver {

        @Override
        public void onTaskUpdate(Context context, FileTaskInfo info) {
            // Unzip only.
            if (info.getType() != FileTaskInfo.Type.UNZIP || callBack == null) {
                DebugLog.e("UnzipReceiver", "onReceive: info = " + info + ", initCallBack = " + callBack);
                return;
            }
            try {
                // PAUSE reaches the default case and is not reported.
                switch (info.getStatus()) {
                    case PREPARE_BEGIN: {
                        callBack.onPrepareBegin();
                        break;
                    }
                    case PREPARE_COMPLETE: {
                        callBack.onPrepareComplete();
                        break;
                    }
                    case PROGRESS: {
                        callBack.onProgress(TaskProgress.from(info));
                        break;
                    }
                    case COMPLETE: {
                        // The tag carries the servant id. After a terminal status the receiver
                        // unregisters, so later broadcasts are not received.
                        loadServant(info.getTag(), true, callBack);
                        unregisterUnzipReceiver(context);
                        break;
                    }
                    case ERROR: {
                        callBack.onError();
                        unregisterUnzipReceiver(context);
                        break;
                    }
                    case CANCEL: {
                        callBack.onCancel();
                        unregisterUnzipReceiver(context);
                        break;
                    }
                    default:
                        break;
                }
            } catch (RemoteException e) {
                // If a callback call throws RemoteException, it is printed and that update is
                // dropped.
                e.printStackTrace();
            }
        }

    }
}
