package com.obvinor.mimikkoui.servant_service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Progress of preparing a servant's files, reported back to the caller.
 * Binder interface in the form the aidl tool gives: a Stub to implement and a Proxy to call
 * through.
 */
public interface IInitCallBack extends IInterface {

    void onPrepareBegin() throws RemoteException;

    void onPrepareComplete() throws RemoteException;

    void onProgress(int progress) throws RemoteException;

    void onComplete() throws RemoteException;

    void onError() throws RemoteException;

    void onCancel() throws RemoteException;

    abstract class Stub extends Binder implements IInitCallBack {
        private static final String DESCRIPTOR = "com.obvinor.mimikkoui.servant_service.IInitCallBack";

        static final int TRANSACTION_onPrepareBegin = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onPrepareComplete = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onProgress = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onComplete = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onCancel = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInitCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInitCallBack) {
                return (IInitCallBack) local;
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
                case TRANSACTION_onPrepareBegin: {
                    data.enforceInterface(DESCRIPTOR);
                    onPrepareBegin();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPrepareComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    onPrepareComplete();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    int progress = data.readInt();
                    onProgress(progress);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    onComplete();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    onError();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCancel: {
                    data.enforceInterface(DESCRIPTOR);
                    onCancel();
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IInitCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onPrepareBegin() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_onPrepareBegin, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPrepareComplete() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_onPrepareComplete, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onProgress(int progress) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(progress);
                    remote.transact(Stub.TRANSACTION_onProgress, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onComplete() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_onComplete, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_onError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCancel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_onCancel, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
