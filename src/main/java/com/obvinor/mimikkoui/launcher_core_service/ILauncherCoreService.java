package com.obvinor.mimikkoui.launcher_core_service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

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

        static final int TRANSACTION_initData = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_clearIconCache = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILauncherCoreService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILauncherCoreService) {
                return (ILauncherCoreService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_initData: {
                    data.enforceInterface(DESCRIPTOR);
                    IInitDataCallback callback = IInitDataCallback.Stub.asInterface(data.readStrongBinder());
                    initData(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearIconCache: {
                    data.enforceInterface(DESCRIPTOR);
                    IClearIconCacheCallback callback = IClearIconCacheCallback.Stub.asInterface(data.readStrongBinder());
                    clearIconCache(callback);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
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
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_initData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void clearIconCache(IClearIconCacheCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_clearIconCache, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
