package com.obvinor.mimikkoui.servant_service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.obvinor.mimikkoui.service.BinderStub;
import com.obvinor.mimikkoui.service.RemoteBinder;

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

    abstract class Stub extends BinderStub implements IInitCallBack {
        private static final String DESCRIPTOR = "com.obvinor.mimikkoui.servant_service.IInitCallBack";

        public Stub() {
            super(DESCRIPTOR);
        }

        public static IInitCallBack asInterface(IBinder obj) {
            return BinderStub.asInterface(obj, DESCRIPTOR, IInitCallBack.class, Proxy::new);
        }

        @Override
        protected boolean dispatch(int method, Parcel data) throws RemoteException {
            switch (method) {
                case 0:
                    onPrepareBegin();
                    return true;
                case 1:
                    onPrepareComplete();
                    return true;
                case 2:
                    onProgress(data.readInt());
                    return true;
                case 3:
                    onComplete();
                    return true;
                case 4:
                    onError();
                    return true;
                case 5:
                    onCancel();
                    return true;
                default:
                    return false;
            }
        }

        private static class Proxy extends RemoteBinder implements IInitCallBack {
            Proxy(IBinder remote) {
                super(remote, DESCRIPTOR);
            }

            @Override
            public void onPrepareBegin() throws RemoteException {
                call(0, data -> { });
            }

            @Override
            public void onPrepareComplete() throws RemoteException {
                call(1, data -> { });
            }

            @Override
            public void onProgress(int progress) throws RemoteException {
                call(2, data -> data.writeInt(progress));
            }

            @Override
            public void onComplete() throws RemoteException {
                call(3, data -> { });
            }

            @Override
            public void onError() throws RemoteException {
                call(4, data -> { });
            }

            @Override
            public void onCancel() throws RemoteException {
                call(5, data -> { });
            }
        }
    }
}
