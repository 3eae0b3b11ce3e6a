package com.obvinor.mimikkoui.dynamic_overlay_library.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

/**
 * A service that shows a view of its own over other apps, in a panel that slides open from the
 * left edge (see {@link OverlaysController}). Starting the service shows the panel; stopping it
 * takes it away. The subclass gives the view and the themes, and is told when its panel has
 * opened ({@link #onResume()}) and closed ({@link #onPause()}).
 */
public abstract class OverlayService extends Service {

    protected OverlaysController overlaysController;

    /**
     * The view the overlay shows, made in the overlay's themed {@code context}.
     */
    public abstract View getOverlayView(Context context);

    /**
     * Theme of the overlay's views.
     */
    public abstract int getThemeResId();

    /**
     * Theme of the overlay's window.
     */
    public abstract int getDialogThemeResId();

    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        overlaysController = new OverlaysController(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        overlaysController.show();
        return START_STICKY;
    }

    /**
     * The overlay is shown by starting the service; it offers no binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        overlaysController.dismiss();
        super.onDestroy();
    }
}
