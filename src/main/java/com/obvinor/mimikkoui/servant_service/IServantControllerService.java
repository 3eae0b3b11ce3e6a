package com.obvinor.mimikkoui.servant_service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The servant controller service as its clients call it.
 * Binder interface in the form the aidl tool gives: a Stub to implement and a Proxy to call
 * through.
 */
public interface IServantControllerService extends IInterface {

    void registerUpdateServantEvent(IUpdateServantEvent updateServantEvent, int id) throws RemoteException;

    void unregisterUpdateServantEvent(IUpdateServantEvent updateServantEvent, int id) throws RemoteException;

    void sendClientPausedNotification(int id) throws RemoteException;

    void sendClientResumedNotification(int id) throws RemoteException;

    void initServant(IInitCallBack callBack) throws RemoteException;

    void playSound(ServantOrder order) throws RemoteException;

    abstract class Stub extends Binder implements IServantControllerService {
        private static final String DESCRIPTOR = "com.obvinor.mimikkoui.servant_service.IServantControllerService";

        static final int TRANSACTION_registerUpdateServantEvent = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unregisterUpdateServantEvent = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendClientPausedNotification = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_sendClientResumedNotification = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_initServant = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_playSound = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IServantControllerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IServantControllerService) {
                return (IServantControllerService) local;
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
                case TRANSACTION_registerUpdateServantEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    IUpdateServantEvent updateServantEvent = IUpdateServantEvent.Stub.asInterface(data.readStrongBinder());
                    int id = data.readInt();
                    registerUpdateServantEvent(updateServantEvent, id);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterUpdateServantEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    IUpdateServantEvent updateServantEvent = IUpdateServantEvent.Stub.asInterface(data.readStrongBinder());
                    int id = data.readInt();
                    unregisterUpdateServantEvent(updateServantEvent, id);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendClientPausedNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    sendClientPausedNotification(id);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendClientResumedNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    sendClientResumedNotification(id);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_initServant: {
                    data.enforceInterface(DESCRIPTOR);
                    IInitCallBack callBack = IInitCallBack.Stub.asInterface(data.readStrongBinder());
                    initServant(callBack);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_playSound: {
                    data.enforceInterface(DESCRIPTOR);
                    ServantOrder order = data.readInt() != 0 ? ServantOrder.CREATOR.createFromParcel(data) : null;
                    playSound(order);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IServantControllerService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerUpdateServantEvent(IUpdateServantEvent updateServantEvent, int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(updateServantEvent != null ? updateServantEvent.asBinder() : null);
                    data.writeInt(id);
                    remote.transact(Stub.TRANSACTION_registerUpdateServantEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterUpdateServantEvent(IUpdateServantEvent updateServantEvent, int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(updateServantEvent != null ? updateServantEvent.asBinder() : null);
                    data.writeInt(id);
                    remote.transact(Stub.TRANSACTION_unregisterUpdateServantEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendClientPausedNotification(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(Stub.TRANSACTION_sendClientPausedNotification, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendClientResumedNotification(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(Stub.TRANSACTION_sendClientResumedNotification, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void initServant(IInitCallBack callBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    remote.transact(Stub.TRANSACTION_initServant, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void playSound(ServantOrder order) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (order != null) { data.writeInt(1); order.writeToParcel(data, 0); } else { data.writeInt(0); }
                    remote.transact(Stub.TRANSACTION_playSound, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
