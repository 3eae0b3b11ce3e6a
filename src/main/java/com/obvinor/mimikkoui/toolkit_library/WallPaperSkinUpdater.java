package com.obvinor.mimikkoui.toolkit_library;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Remote call that makes a process apply the stored skin data to its wallpaper skin.
 */
public interface WallPaperSkinUpdater extends IInterface {

    String DESCRIPTOR = "com.obvinor.mimikkoui.toolkit_library.WallPaperSkinUpdater";
    int TRANSACTION_APPLY_SKIN_DATA = IBinder.FIRST_CALL_TRANSACTION;

    void applySkinData() throws RemoteException;

    /**
     * The service side: a transaction of {@link #TRANSACTION_APPLY_SKIN_DATA} runs applySkinData.
     */
    abstract class WallPaperSkinUpdaterStub extends Binder implements WallPaperSkinUpdater {

        public WallPaperSkinUpdaterStub() {
            this(DESCRIPTOR);
        }

        protected WallPaperSkinUpdaterStub(String descriptor) {
            attachInterface(this, descriptor);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_APPLY_SKIN_DATA) {
                data.enforceInterface(getInterfaceDescriptor());
                applySkinData();
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
