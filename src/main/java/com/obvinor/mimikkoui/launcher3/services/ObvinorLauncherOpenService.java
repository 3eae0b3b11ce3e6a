/*
 * Exposes the ILauncherCoreService stub to clients that bind, and answers a clearIconCache request
 * by calling the client's onFinish callback. The stub's clearIconCache forwards to the outer
 * method, which passes the callback to runOrDispatch as the second runnable with no first action.
 * runOrDispatch either hands both runnables to kx().b on the object from ad.ku(), or runs them
 * itself in order when that object is null.
 */
package com.obvinor.mimikkoui.launcher3.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.android.launcher3.ad;
import com.obvinor.mimikkoui.launcher_core_service.IClearIconCacheCallback;
import com.obvinor.mimikkoui.launcher_core_service.IInitDataCallback;
import com.obvinor.mimikkoui.launcher_core_service.ILauncherCoreService;

public class ObvinorLauncherOpenService extends Service implements ILauncherCoreService{
    /**
     * One stub instance is created with the service and returned by every onBind call, so all
     * bound clients share it.
     */
    private Binder binder = new ILauncherCoreService.Stub() {
        @Override
        public void initData(IInitDataCallback callback) throws RemoteException {

        }

        @Override
        public void clearIconCache(IClearIconCacheCallback callback) throws RemoteException {
            ObvinorLauncherOpenService.this.clearIconCache(callback);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void initData(IInitDataCallback callback) throws RemoteException{

    }

    @Override
    public void clearIconCache(final IClearIconCacheCallback callback) throws RemoteException{
        runOrDispatch(null, new Runnable() {
            @Override
            public void run() {
                // A RemoteException from onFinish, such as when the client process has gone, is
                // only printed so it does not escape the runnable.
                try {
                    callback.onFinish();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 桌面不存在时直接依次执行两个任务
    private void runOrDispatch(Runnable action, Runnable mainThreadAction) {
        ad launcher = ad.ku();
        if (launcher != null) {//判断桌面是否存在
            launcher.kx().b(action, mainThreadAction);
        } else {
            if (action != null) {
                action.run();
            }
            if (mainThreadAction != null) {
                mainThreadAction.run();
            }
        }
    }



}
