package com.obvinor.mimikkoui.servant_service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.obvinor.mimikkoui.service.BinderCalls;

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

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IServantControllerService asInterface(IBinder obj) {
            return BinderCalls.asInterface(obj, DESCRIPTOR, IServantControllerService.class, Proxy::new);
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
                    registerUpdateServantEvent(IUpdateServantEvent.Stub.asInterface(data.readStrongBinder()), data.readInt());
                    break;
                case 1:
                    unregisterUpdateServantEvent(IUpdateServantEvent.Stub.asInterface(data.readStrongBinder()), data.readInt());
                    break;
                case 2:
                    sendClientPausedNotification(data.readInt());
                    break;
                case 3:
                    sendClientResumedNotification(data.readInt());
                    break;
                case 4:
                    initServant(IInitCallBack.Stub.asInterface(data.readStrongBinder()));
                    break;
                case 5:
                    playSound(BinderCalls.readParcelable(data, ServantOrder.CREATOR));
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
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
                BinderCalls.call(remote, DESCRIPTOR, FIRST_CALL_TRANSACTION + 0, data -> {
                    data.writeStrongBinder(BinderCalls.binderOf(updateServantEvent));
                    data.writeInt(id);
                });
            }

            @Override
            public void unregisterUpdateServantEvent(IUpdateServantEvent updateServantEvent, int id) throws RemoteException {
                BinderCalls.call(remote, DESCRIPTOR, FIRST_CALL_TRANSACTION + 1, data -> {
                    data.writeStrongBinder(BinderCalls.binderOf(updateServantEvent));
                    data.writeInt(id);
                });
            }

            @Override
            public void sendClientPausedNotification(int id) throws RemoteException {
                BinderCalls.call(remote, DESCRIPTOR, FIRST_CALL_TRANSACTION + 2, data -> data.writeInt(id));
            }

            @Override
            public void sendClientResumedNotification(int id) throws RemoteException {
                BinderCalls.call(remote, DESCRIPTOR, FIRST_CALL_TRANSACTION + 3, data -> data.writeInt(id));
            }

            @Override
            public void initServant(IInitCallBack callBack) throws RemoteException {
                BinderCalls.call(remote, DESCRIPTOR, FIRST_CALL_TRANSACTION + 4, data -> data.writeStrongBinder(BinderCalls.binderOf(callBack)));
            }

            @Override
            public void playSound(ServantOrder order) throws RemoteException {
                BinderCalls.call(remote, DESCRIPTOR, FIRST_CALL_TRANSACTION + 5, data -> BinderCalls.writeParcelable(data, order));
            }
        }
    }
}
