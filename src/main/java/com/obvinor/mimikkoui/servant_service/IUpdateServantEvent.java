package com.obvinor.mimikkoui.servant_service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.obvinor.mimikkoui.service.BinderStub;
import com.obvinor.mimikkoui.service.RemoteBinder;

/**
 * Events of the servant controller to a client that shows the servant.
 * Binder interface in the form the aidl tool gives: a Stub to implement and a Proxy to call
 * through.
 */
public interface IUpdateServantEvent extends IInterface {

    void onUpdateNextOrder(ServantOrder order) throws RemoteException;

    void onForceUpdateNextOrder(ServantOrder order) throws RemoteException;

    void onResetPos() throws RemoteException;

    void onReload(String appearanceId, String colorId) throws RemoteException;

    abstract class Stub extends BinderStub implements IUpdateServantEvent {
        private static final String DESCRIPTOR = "com.obvinor.mimikkoui.servant_service.IUpdateServantEvent";

        public Stub() {
            super(DESCRIPTOR);
        }

        public static IUpdateServantEvent asInterface(IBinder obj) {
            return BinderStub.asInterface(obj, DESCRIPTOR, IUpdateServantEvent.class, Proxy::new);
        }

        @Override
        protected boolean dispatch(int method, Parcel data) throws RemoteException {
            switch (method) {
                case 0:
                    onUpdateNextOrder(readParcelable(data, ServantOrder.CREATOR));
                    return true;
                case 1:
                    onForceUpdateNextOrder(readParcelable(data, ServantOrder.CREATOR));
                    return true;
                case 2:
                    onResetPos();
                    return true;
                case 3:
                    onReload(data.readString(), data.readString());
                    return true;
                default:
                    return false;
            }
        }

        private static class Proxy extends RemoteBinder implements IUpdateServantEvent {
            Proxy(IBinder remote) {
                super(remote, DESCRIPTOR);
            }

            @Override
            public void onUpdateNextOrder(ServantOrder order) throws RemoteException {
                call(0, data -> writeParcelable(data, order));
            }

            @Override
            public void onForceUpdateNextOrder(ServantOrder order) throws RemoteException {
                call(1, data -> writeParcelable(data, order));
            }

            @Override
            public void onResetPos() throws RemoteException {
                call(2, data -> { });
            }

            @Override
            public void onReload(String appearanceId, String colorId) throws RemoteException {
                call(3, data -> {
                    data.writeString(appearanceId);
                    data.writeString(colorId);
                });
            }
        }
    }
}
