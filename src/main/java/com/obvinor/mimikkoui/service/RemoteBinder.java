package com.obvinor.mimikkoui.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * The side of a binder interface that a client calls: each method becomes one call through the
 * remote binder, by the index of the method.
 */
public abstract class RemoteBinder implements IInterface {

    /** Writes the arguments of one call. */
    public interface Arguments {
        void write(Parcel data);
    }

    private final IBinder remote;
    private final String descriptor;

    protected RemoteBinder(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public static IBinder binderOf(IInterface object) {
        return object != null ? object.asBinder() : null;
    }

    public static void writeParcelable(Parcel data, Parcelable value) {
        data.writeInt(value != null ? 1 : 0);
        if (value != null) {
            value.writeToParcel(data, 0);
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Sends one call and waits for its reply; an exception thrown by the other side is thrown here.
     */
    protected void call(int method, Arguments arguments) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            arguments.write(data);
            remote.transact(IBinder.FIRST_CALL_TRANSACTION + method, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
