/*
 * Hosts the servant overlay by building its view through a ServantViewPresenter and forwarding
 * lifecycle callbacks to it. getOverlayView registers the service on RxBus and creates the
 * presenter. onResume and onPause pass through only once the presenter exists. onDestroy
 * unregisters from RxBus and destroys the presenter. A tagged RxBus event on the main thread
 * updates the presenter's visibility.
 */
package com.obvinor.servant.service;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.obvinor.common.servant.ServantViewPresenter;
import com.obvinor.common.utils.eventbus.EventThread;
import com.obvinor.common.utils.eventbus.RxBus;
import com.obvinor.common.utils.eventbus.Subscribe;
import com.obvinor.mimikkoui.dynamic_overlay_library.service.OverlayService;
import com.obvinor.servant.R;

public class ServantUIService extends OverlayService {

    private static final String TAG = ServantUIService.class.getCanonicalName();

    private ServantViewPresenter servantViewPresenter;

    public ServantUIService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i(TAG, "in ServantUIService onCreate");
    }

    @Override
    public View getOverlayView(Context context) {

        Log.i(TAG, "in ServantUIService getOverlayView");

        // Registration happens here instead of in onCreate, so the tagged handlers below receive
        // events only after the overlay view has been requested.
        RxBus.getInstance().register(this);

        // Reuses an existing presenter, so later calls return the same view instead of building a
        // new one.
        servantViewPresenter = getServantViewPresenter(context);

        return servantViewPresenter.getView();
    }

    @Override
    public int getThemeResId() {
        return R.style.AppTheme;
    }

    @Override
    public int getDialogThemeResId() {
        return R.style.Theme_Overlay;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "in onDestroy");

        if (servantViewPresenter != null)
        RxBus.getInstance().unRegister(this);

         servantViewPresenter.destroy();
    }

    @Override
    public void onResume() {
        Log.i(TAG, "in onResume servant ui");

        if (servantViewPresenter !=null)
        servantViewPresenter.onResume();
    }

    @Override
    public void onPause() {
        Log.i(TAG, "in onPause servant ui");

        if (servantViewPresenter !=null)
        servantViewPresenter.onPause();
    }

    /**
     * Combines the event's visibility flag with the inherited overlaysController's right-side
     * state before handing both to the presenter.
     */
    @Subscribe(tag = 196641, thread = EventThread.MAIN_THREAD)
    private void monitorServantViewChange(Boolean visible) {
        boolean rightVisible = overlaysController.isRightVisible();

        servantViewPresenter.updateVisibility(visible, rightVisible);
    }

    @Subscribe(tag = 196609, thread = EventThread.MAIN_THREAD)
    private void monitorUserLoginAndOut(boolean login) {
    }

    /**
     * Creates the presenter lazily on first use; the context from that first call is kept for the
     * presenter's lifetime.
     */
    private ServantViewPresenter getServantViewPresenter(Context context) {

        if (servantViewPresenter == null) {

            servantViewPresenter = new ServantViewPresenter(context);
        }

        return servantViewPresenter;
    }
}
