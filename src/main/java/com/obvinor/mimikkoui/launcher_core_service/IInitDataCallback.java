package com.obvinor.mimikkoui.launcher_core_service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.obvinor.mimikkoui.service.BinderCalls;

/**
 * Told when the launcher data has been loaded.
 * Binder interface in the form the aidl tool gives: a Stub to implement and a Proxy to call
 * through.
 */
public interface IInitDataCallback extends IInterface {

    void onFinish() throws RemoteException;

    abstract class Stub extends Binder implements IInitDataCallback {
        private static final String DESCRIPTOR = "com.obvinor.mimikkoui.launcher_core_service.IInitDataCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInitDataCallback asInterface(IBinder obj) {
            return BinderCalls.asInterface(obj, DESCRIPTOR, IInitDataCallback.class, Proxy::new);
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
                    onFinish();
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IInitDataCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onFinish() throws RemoteException {
                BinderCalls.call(remote, DESCRIPTOR, FIRST_CALL_TRANSACTION + 0, data -> { });
            }
        }
    }
}
