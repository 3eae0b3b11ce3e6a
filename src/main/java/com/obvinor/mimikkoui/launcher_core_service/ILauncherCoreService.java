package com.obvinor.mimikkoui.launcher_core_service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.obvinor.mimikkoui.service.BinderStub;
import com.obvinor.mimikkoui.service.RemoteBinder;

/**
 * The launcher core as other apps call it.
 * Binder interface in the form the aidl tool gives: a Stub to implement and a Proxy to call
 * through.
 */
public interface ILauncherCoreService extends IInterface {

    void initData(IInitDataCallback callback) throws RemoteException;

    void clearIconCache(IClearIconCacheCallback callback) throws RemoteException;

    abstract class Stub extends BinderStub implements ILauncherCoreService {
        private static final String DESCRIPTOR = "com.obvinor.mimikkoui.launcher_core_service.ILauncherCoreService";

        public Stub() {
            super(DESCRIPTOR);
        }

        public static ILauncherCoreService asInterface(IBinder obj) {
            return BinderStub.asInterface(obj, DESCRIPTOR, ILauncherCoreService.class, Proxy::new);
        }

        @Override
        protected boolean dispatch(int method, Parcel data) throws RemoteException {
            switch (method) {
                case 0:
                    initData(IInitDataCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                case 1:
                    clearIconCache(IClearIconCacheCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                default:
                    return false;
            }
        }

        private static class Proxy extends RemoteBinder implements ILauncherCoreService {
            Proxy(IBinder remote) {
                super(remote, DESCRIPTOR);
            }

            @Override
            public void initData(IInitDataCallback callback) throws RemoteException {
                call(0, data -> data.writeStrongBinder(binderOf(callback)));
            }

            @Override
            public void clearIconCache(IClearIconCacheCallback callback) throws RemoteException {
                call(1, data -> data.writeStrongBinder(binderOf(callback)));
            }
        }
    }
}
