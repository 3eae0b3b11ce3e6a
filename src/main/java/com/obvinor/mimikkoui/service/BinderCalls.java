package com.obvinor.mimikkoui.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.function.Function;

/**
 * The plumbing the binder interfaces of the service packages share: finding the local object or
 * a proxy for a binder, and one call through a remote binder.
 */
public final class BinderCalls {

    /** Writes the arguments of one call. */
    public interface Arguments {
        void write(Parcel data);
    }

    private BinderCalls() {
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

    public static IBinder binderOf(IInterface object) {
        return object != null ? object.asBinder() : null;
    }

    /**
     * Sends one call and waits for its reply; an exception thrown by the other side is thrown here.
     */
    public static void call(IBinder remote, String descriptor, int code, Arguments arguments) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            arguments.write(data);
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public static void writeParcelable(Parcel data, Parcelable value) {
        data.writeInt(value != null ? 1 : 0);
        if (value != null) {
            value.writeToParcel(data, 0);
        }
    }

    public static <T> T readParcelable(Parcel data, Parcelable.Creator<T> creator) {
        return data.readInt() != 0 ? creator.createFromParcel(data) : null;
    }
}
