package com.obvinor.mimikkoui.servant_service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.obvinor.mimikkoui.service.BinderCalls;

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

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInitCallBack asInterface(IBinder obj) {
            return BinderCalls.asInterface(obj, DESCRIPTOR, IInitCallBack.class, Proxy::new);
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
                    onPrepareBegin();
                    break;
                case 1:
                    onPrepareComplete();
                    break;
                case 2:
                    onProgress(data.readInt());
                    break;
                case 3:
                    onComplete();
                    break;
                case 4:
                    onError();
                    break;
                case 5:
                    onCancel();
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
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
                BinderCalls.call(remote, DESCRIPTOR, FIRST_CALL_TRANSACTION + 0, data -> { });
            }

            @Override
            public void onPrepareComplete() throws RemoteException {
                BinderCalls.call(remote, DESCRIPTOR, FIRST_CALL_TRANSACTION + 1, data -> { });
            }

            @Override
            public void onProgress(int progress) throws RemoteException {
                BinderCalls.call(remote, DESCRIPTOR, FIRST_CALL_TRANSACTION + 2, data -> data.writeInt(progress));
            }

            @Override
            public void onComplete() throws RemoteException {
                BinderCalls.call(remote, DESCRIPTOR, FIRST_CALL_TRANSACTION + 3, data -> { });
            }

            @Override
            public void onError() throws RemoteException {
                BinderCalls.call(remote, DESCRIPTOR, FIRST_CALL_TRANSACTION + 4, data -> { });
            }

            @Override
            public void onCancel() throws RemoteException {
                BinderCalls.call(remote, DESCRIPTOR, FIRST_CALL_TRANSACTION + 5, data -> { });
            }
        }
    }
}
