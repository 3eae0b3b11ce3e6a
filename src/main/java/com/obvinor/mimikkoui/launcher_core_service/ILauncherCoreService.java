package com.obvinor.mimikkoui.launcher_core_service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.obvinor.mimikkoui.service.BinderCalls;

/**
 * The launcher core as other apps call it.
 * Binder interface in the form the aidl tool gives: a Stub to implement and a Proxy to call
 * through.
 */
public interface ILauncherCoreService extends IInterface {

    void initData(IInitDataCallback callback) throws RemoteException;

    void clearIconCache(IClearIconCacheCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ILauncherCoreService {
        private static final String DESCRIPTOR = "com.obvinor.mimikkoui.launcher_core_service.ILauncherCoreService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILauncherCoreService asInterface(IBinder obj) {
            return BinderCalls.asInterface(obj, DESCRIPTOR, ILauncherCoreService.class, Proxy::new);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < FIRST_CALL_TRANSACTION || code > LAST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0:
                    initData(IInitDataCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case 1:
                    clearIconCache(IClearIconCacheCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ILauncherCoreService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void initData(IInitDataCallback callback) throws RemoteException {
                BinderCalls.call(remote, DESCRIPTOR, FIRST_CALL_TRANSACTION + 0, data -> data.writeStrongBinder(BinderCalls.binderOf(callback)));
            }

            @Override
            public void clearIconCache(IClearIconCacheCallback callback) throws RemoteException {
                BinderCalls.call(remote, DESCRIPTOR, FIRST_CALL_TRANSACTION + 1, data -> data.writeStrongBinder(BinderCalls.binderOf(callback)));
            }
        }
    }
}
