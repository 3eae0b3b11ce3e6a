package com.obvinor.mimikkoui.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.function.Function;

/**
 * The side of a binder interface that runs the calls: it reads each incoming call and hands it to
 * {@link #dispatch} by the index of the method.
 */
public abstract class BinderStub extends Binder implements IInterface {

    private final String descriptor;

    protected BinderStub(String descriptor) {
        this.descriptor = descriptor;
        attachInterface(this, descriptor);
    }

    /**
     * The object itself when the binder lives in this process, else a proxy to it; null for null.
     */
    public static <T extends IInterface> T asInterface(IBinder binder, String descriptor, Class<T> type,
                                                       Function<IBinder, T> proxy) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(descriptor);
        return type.isInstance(local) ? type.cast(local) : proxy.apply(binder);
    }

    public static <T> T readParcelable(Parcel data, Parcelable.Creator<T> creator) {
        return data.readInt() != 0 ? creator.createFromParcel(data) : null;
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
        data.enforceInterface(descriptor);
        if (!dispatch(code - FIRST_CALL_TRANSACTION, data)) {
            return super.onTransact(code, data, reply, flags);
        }
        reply.writeNoException();
        return true;
    }

    /**
     * Runs the method of this index with the arguments read from data; false for an unknown index.
     */
    protected abstract boolean dispatch(int method, Parcel data) throws RemoteException;
}
