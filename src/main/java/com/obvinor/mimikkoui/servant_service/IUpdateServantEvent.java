package com.obvinor.mimikkoui.servant_service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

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

        static final int TRANSACTION_onUpdateNextOrder = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onForceUpdateNextOrder = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onResetPos = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onReload = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUpdateServantEvent asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IUpdateServantEvent) {
                return (IUpdateServantEvent) local;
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
                case TRANSACTION_onUpdateNextOrder: {
                    data.enforceInterface(DESCRIPTOR);
                    ServantOrder order = data.readInt() != 0 ? ServantOrder.CREATOR.createFromParcel(data) : null;
                    onUpdateNextOrder(order);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onForceUpdateNextOrder: {
                    data.enforceInterface(DESCRIPTOR);
                    ServantOrder order = data.readInt() != 0 ? ServantOrder.CREATOR.createFromParcel(data) : null;
                    onForceUpdateNextOrder(order);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onResetPos: {
                    data.enforceInterface(DESCRIPTOR);
                    onResetPos();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onReload: {
                    data.enforceInterface(DESCRIPTOR);
                    String appearanceId = data.readString();
                    String colorId = data.readString();
                    onReload(appearanceId, colorId);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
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
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (order != null) { data.writeInt(1); order.writeToParcel(data, 0); } else { data.writeInt(0); }
                    remote.transact(Stub.TRANSACTION_onUpdateNextOrder, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onForceUpdateNextOrder(ServantOrder order) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (order != null) { data.writeInt(1); order.writeToParcel(data, 0); } else { data.writeInt(0); }
                    remote.transact(Stub.TRANSACTION_onForceUpdateNextOrder, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onResetPos() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_onResetPos, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onReload(String appearanceId, String colorId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appearanceId);
                    data.writeString(colorId);
                    remote.transact(Stub.TRANSACTION_onReload, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
