package com.obvinor.mimikkoui.servant_service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.obvinor.mimikkoui.service.BinderStub;
import com.obvinor.mimikkoui.service.RemoteBinder;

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

    abstract class Stub extends BinderStub implements IServantControllerService {
        private static final String DESCRIPTOR = "com.obvinor.mimikkoui.servant_service.IServantControllerService";

        public Stub() {
            super(DESCRIPTOR);
        }

        public static IServantControllerService asInterface(IBinder obj) {
            return BinderStub.asInterface(obj, DESCRIPTOR, IServantControllerService.class, Proxy::new);
        }

        @Override
        protected boolean dispatch(int method, Parcel data) throws RemoteException {
            switch (method) {
                case 0:
                    registerUpdateServantEvent(IUpdateServantEvent.Stub.asInterface(data.readStrongBinder()), data.readInt());
                    return true;
                case 1:
                    unregisterUpdateServantEvent(IUpdateServantEvent.Stub.asInterface(data.readStrongBinder()), data.readInt());
                    return true;
                case 2:
                    sendClientPausedNotification(data.readInt());
                    return true;
                case 3:
                    sendClientResumedNotification(data.readInt());
                    return true;
                case 4:
                    initServant(IInitCallBack.Stub.asInterface(data.readStrongBinder()));
                    return true;
                case 5:
                    playSound(readParcelable(data, ServantOrder.CREATOR));
                    return true;
                default:
                    return false;
            }
        }

        private static class Proxy extends RemoteBinder implements IServantControllerService {
            Proxy(IBinder remote) {
                super(remote, DESCRIPTOR);
            }

            @Override
            public void registerUpdateServantEvent(IUpdateServantEvent updateServantEvent, int id) throws RemoteException {
                call(0, data -> {
                    data.writeStrongBinder(binderOf(updateServantEvent));
                    data.writeInt(id);
                });
            }

            @Override
            public void unregisterUpdateServantEvent(IUpdateServantEvent updateServantEvent, int id) throws RemoteException {
                call(1, data -> {
                    data.writeStrongBinder(binderOf(updateServantEvent));
                    data.writeInt(id);
                });
            }

            @Override
            public void sendClientPausedNotification(int id) throws RemoteException {
                call(2, data -> data.writeInt(id));
            }

            @Override
            public void sendClientResumedNotification(int id) throws RemoteException {
                call(3, data -> data.writeInt(id));
            }

            @Override
            public void initServant(IInitCallBack callBack) throws RemoteException {
                call(4, data -> data.writeStrongBinder(binderOf(callBack)));
            }

            @Override
            public void playSound(ServantOrder order) throws RemoteException {
                call(5, data -> writeParcelable(data, order));
            }
        }
    }
}
