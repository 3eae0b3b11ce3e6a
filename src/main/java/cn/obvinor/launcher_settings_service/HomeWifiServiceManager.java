/*
 * Holds one process-wide connection to the home Wi-Fi service and exposes the current home Wi-Fi
 * name. init starts an asynchronous bind, the connection callbacks set or clear the shared service
 * field, and getCurrentSsid reads that field. Calls therefore go init, then queries, then close
 * with the same Context.
 */
package cn.obvinor.launcher_settings_service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

public class HomeWifiServiceManager {

    private IHomeWifiService homeWifiService;

    private static final HomeWifiServiceManager ourInstance = new HomeWifiServiceManager();

    private HomeWifiServiceManager() {
    }

    public static HomeWifiServiceManager getInstance() {
        return ourInstance;
    }

    private ServiceConnection homeWifiConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            homeWifiService = IHomeWifiService.Stub.asInterface(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            homeWifiService = null;
        }
    };

    public void init(Context context) {
        Intent intent = new Intent(context, IHomeWifiService.class);
        context.bindService(intent, homeWifiConnection, Context.BIND_AUTO_CREATE);
    }

    public void close(Context context) {
        context.unbindService(homeWifiConnection);
    }

    public String getCurrentSsid() throws RemoteException {
        // Returns null until onServiceConnected has run after init, and again after a disconnect.
        // A RemoteException from the remote call passes to the caller.
        return homeWifiService != null ? homeWifiService.getCurrentHomeWifi() : null;
    }

}
