package com.obvinor.mimikkoui.launcher_core_service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.obvinor.mimikkoui.service.BinderStub;
import com.obvinor.mimikkoui.service.RemoteBinder;

/**
 * Told when the launcher data has been loaded.
 * Binder interface in the form the aidl tool gives: a Stub to implement and a Proxy to call
 * through.
 */
public interface IInitDataCallback extends IInterface {

    void onFinish() throws RemoteException;

    abstract class Stub extends BinderStub implements IInitDataCallback {
        private static final String DESCRIPTOR = "com.obvinor.mimikkoui.launcher_core_service.IInitDataCallback";

        public Stub() {
            super(DESCRIPTOR);
        }

        public static IInitDataCallback asInterface(IBinder obj) {
            return BinderStub.asInterface(obj, DESCRIPTOR, IInitDataCallback.class, Proxy::new);
        }

        @Override
        protected boolean dispatch(int method, Parcel data) throws RemoteException {
            switch (method) {
                case 0:
                    onFinish();
                    return true;
                default:
                    return false;
            }
        }

        private static class Proxy extends RemoteBinder implements IInitDataCallback {
            Proxy(IBinder remote) {
                super(remote, DESCRIPTOR);
            }

            @Override
            public void onFinish() throws RemoteException {
                call(0, data -> { });
            }
        }
    }
}
