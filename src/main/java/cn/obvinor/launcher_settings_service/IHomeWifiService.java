/*
 * Binder interface for asking another component for its current home Wi-Fi name. asInterface
 * returns the local Stub when the binder lives in this process; otherwise it wraps the binder in
 * Proxy. Proxy writes the interface token, sends TRANSACTION_getCurrentHomeWifi, and reads back an
 * exception marker and then a string. Stub.onTransact follows the same order on the serving side,
 * so the write and read sequences on both sides must change together.
 */
package cn.obvinor.launcher_settings_service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHomeWifiService extends IInterface {
        String getCurrentHomeWifi() throws RemoteException;

        abstract class Stub extends Binder implements IHomeWifiService {
            private static final String DESCRIPTOR = "cn.obvinor.launcher_settings_service.IHomeWifiService";
            static final int TRANSACTION_getCurrentHomeWifi = IBinder.FIRST_CALL_TRANSACTION;

            public Stub() {
                // Registers this object under DESCRIPTOR so that queryLocalInterface in
                // asInterface finds it for callers in the same process.
                this.attachInterface(this, DESCRIPTOR);
            }

            public static IHomeWifiService asInterface(IBinder obj) {
                if (obj == null) {
                    return null;
                } else {
                    IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                    return iin != null && iin instanceof IHomeWifiService ? (IHomeWifiService) iin : new IHomeWifiService.Stub.Proxy(obj);
                }
            }

            public IBinder asBinder() {
                return this;
            }

            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                switch (code) {
                    case TRANSACTION_getCurrentHomeWifi:
                        // Rejects a call whose interface token differs from DESCRIPTOR, which is
                        // the token Proxy writes first.
                        data.enforceInterface(DESCRIPTOR);
                        String _result = this.getCurrentHomeWifi();
                        // Writes the no-exception marker before the string, because Proxy calls
                        // readException before readString.
                        reply.writeNoException();
                        reply.writeString(_result);
                        return true;
                    case IBinder.INTERFACE_TRANSACTION:
                        reply.writeString(DESCRIPTOR);
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }

            private static class Proxy implements IHomeWifiService {
                private IBinder mRemote;

                Proxy(IBinder remote) {
                    this.mRemote = remote;
                }

                public IBinder asBinder() {
                    return this.mRemote;
                }

                public String getInterfaceDescriptor() {
                    return DESCRIPTOR;
                }

                public String getCurrentHomeWifi() throws RemoteException {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();

                    String _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        // Flags 0 makes this a blocking call that waits for the reply.
                        this.mRemote.transact(TRANSACTION_getCurrentHomeWifi, _data, _reply, 0);
                        // Rethrows any exception the service recorded, before the result is read.
                        _reply.readException();
                        _result = _reply.readString();
                    } finally {
                        // Parcels come from a shared pool, so both are recycled even when transact
                        // or readException throws.
                        _reply.recycle();
                        _data.recycle();

                    }

                    return _result;
                }
            }
        }
    }
