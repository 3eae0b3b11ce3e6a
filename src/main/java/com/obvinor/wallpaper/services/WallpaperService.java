/*
 * Bound service that exposes one remote call, which runs the weekly wallpaper check. onBind hands
 * clients an IWallpaperService stub whose checkWeeklyWallpaper forwards to this service's method,
 * which passes the application context to WallpaperTaskHelper.
 */
package com.obvinor.wallpaper.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.obvinor.common.task.WallpaperTaskHelper;
import com.obvinor.mimikkoui.wallpaper_service.IWallpaperService;

public class WallpaperService extends Service implements IWallpaperService {

    private Binder binder = new IWallpaperService.Stub() {
        @Override
        public void checkWeeklyWallpaper() throws RemoteException {
            WallpaperService.this.checkWeeklyWallpaper();
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public IBinder asBinder() {
        // Clients reach the service through the stub returned by onBind, not through this method.
        return null;
    }

    @Override
    public void checkWeeklyWallpaper() throws RemoteException {
        WallpaperTaskHelper.checkWeeklyWallpaper(getApplicationContext());
    }
}
