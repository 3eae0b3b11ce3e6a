package com.obvinor.mimikkoui.servant_service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.obvinor.mimikkoui.service.BinderCalls;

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

    abstract class Stub extends Binder implements IUpdateServantEvent {
        private static final String DESCRIPTOR = "com.obvinor.mimikkoui.servant_service.IUpdateServantEvent";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUpdateServantEvent asInterface(IBinder obj) {
            return BinderCalls.asInterface(obj, DESCRIPTOR, IUpdateServantEvent.class, Proxy::new);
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
                    onUpdateNextOrder(BinderCalls.readParcelable(data, ServantOrder.CREATOR));
                    break;
                case 1:
                    onForceUpdateNextOrder(BinderCalls.readParcelable(data, ServantOrder.CREATOR));
                    break;
                case 2:
                    onResetPos();
                    break;
                case 3:
                    onReload(data.readString(), data.readString());
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IUpdateServantEvent {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onUpdateNextOrder(ServantOrder order) throws RemoteException {
                BinderCalls.call(remote, DESCRIPTOR, FIRST_CALL_TRANSACTION + 0, data -> BinderCalls.writeParcelable(data, order));
            }

            @Override
            public void onForceUpdateNextOrder(ServantOrder order) throws RemoteException {
                BinderCalls.call(remote, DESCRIPTOR, FIRST_CALL_TRANSACTION + 1, data -> BinderCalls.writeParcelable(data, order));
            }

            @Override
            public void onResetPos() throws RemoteException {
                BinderCalls.call(remote, DESCRIPTOR, FIRST_CALL_TRANSACTION + 2, data -> { });
            }

            @Override
            public void onReload(String appearanceId, String colorId) throws RemoteException {
                BinderCalls.call(remote, DESCRIPTOR, FIRST_CALL_TRANSACTION + 3, data -> {
                    data.writeString(appearanceId);
                    data.writeString(colorId);
                });
            }
        }
    }
}
