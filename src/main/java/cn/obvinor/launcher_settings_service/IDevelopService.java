package cn.obvinor.launcher_settings_service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the developer settings: the Weex cache switch and the web addresses of the
 * store, news, recommendation and game pages, each read and written by a synchronous call.
 */
public interface IDevelopService extends IInterface {
    boolean getWeexUseCache() throws RemoteException;

    void setWeexUseCache(boolean useCache) throws RemoteException;

    String getShopStoreUrl() throws RemoteException;

    void setShopStoreUrl(String shopStoreUrl) throws RemoteException;

    String getNewsUrl() throws RemoteException;

    void setNewsUrl(String newsUrl) throws RemoteException;

    String getAnliUrl() throws RemoteException;

    void setAnliUrl(String anliUrl) throws RemoteException;

    String getShopStoreDetailUrl() throws RemoteException;

    void setShopStoreDetailUrl(String shopStoreUrl) throws RemoteException;

    String getNewsDetailUrl() throws RemoteException;

    void setNewsDetailUrl(String newsUrl) throws RemoteException;

    String getAnliDetailUrl() throws RemoteException;

    void setAnliDetailUrl(String anliUrl) throws RemoteException;

    String getGameUrl() throws RemoteException;

    void setGameUrl(String gameUrl) throws RemoteException;

    abstract class Stub extends Binder implements IDevelopService {
        private static final String DESCRIPTOR = "cn.obvinor.launcher_settings_service.IDevelopService";
        static final int TRANSACTION_getWeexUseCache = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setWeexUseCache = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getShopStoreUrl = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setShopStoreUrl = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getNewsUrl = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setNewsUrl = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getAnliUrl = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setAnliUrl = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getShopStoreDetailUrl = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setShopStoreDetailUrl = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getNewsDetailUrl = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_setNewsDetailUrl = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getAnliDetailUrl = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_setAnliDetailUrl = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getGameUrl = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_setGameUrl = IBinder.FIRST_CALL_TRANSACTION + 15;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDevelopService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDevelopService) {
                return (IDevelopService) iin;
            }
            return new IDevelopService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getWeexUseCache: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getWeexUseCache();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setWeexUseCache: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setWeexUseCache(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getShopStoreUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getShopStoreUrl();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setShopStoreUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setShopStoreUrl(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getNewsUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getNewsUrl();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setNewsUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setNewsUrl(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAnliUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getAnliUrl();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setAnliUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setAnliUrl(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getShopStoreDetailUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getShopStoreDetailUrl();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setShopStoreDetailUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setShopStoreDetailUrl(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getNewsDetailUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getNewsDetailUrl();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setNewsDetailUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setNewsDetailUrl(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAnliDetailUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getAnliDetailUrl();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setAnliDetailUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setAnliDetailUrl(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getGameUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getGameUrl();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setGameUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    this.setGameUrl(data.readString());
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDevelopService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean getWeexUseCache() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getWeexUseCache, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setWeexUseCache(boolean useCache) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(useCache ? 1 : 0);
                    mRemote.transact(TRANSACTION_setWeexUseCache, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getShopStoreUrl() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getShopStoreUrl, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setShopStoreUrl(String shopStoreUrl) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(shopStoreUrl);
                    mRemote.transact(TRANSACTION_setShopStoreUrl, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getNewsUrl() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getNewsUrl, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setNewsUrl(String newsUrl) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(newsUrl);
                    mRemote.transact(TRANSACTION_setNewsUrl, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getAnliUrl() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getAnliUrl, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAnliUrl(String anliUrl) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(anliUrl);
                    mRemote.transact(TRANSACTION_setAnliUrl, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getShopStoreDetailUrl() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getShopStoreDetailUrl, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setShopStoreDetailUrl(String shopStoreUrl) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(shopStoreUrl);
                    mRemote.transact(TRANSACTION_setShopStoreDetailUrl, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getNewsDetailUrl() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getNewsDetailUrl, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setNewsDetailUrl(String newsUrl) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(newsUrl);
                    mRemote.transact(TRANSACTION_setNewsDetailUrl, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getAnliDetailUrl() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getAnliDetailUrl, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAnliDetailUrl(String anliUrl) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(anliUrl);
                    mRemote.transact(TRANSACTION_setAnliDetailUrl, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getGameUrl() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getGameUrl, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setGameUrl(String gameUrl) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(gameUrl);
                    mRemote.transact(TRANSACTION_setGameUrl, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
