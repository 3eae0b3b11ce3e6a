/*
 * Supplies a host with a servant view built by a ServantViewController, and forwards the host's
 * lifecycle calls to that controller. getServantView must come first: it registers this object on
 * RxBus and creates the controller. Until then, onResume, onPause and onDestroy return without
 * doing anything. While registered, Boolean events posted with the subscribed tag reach the
 * controller on the main thread, and onDestroy unregisters from the bus and releases the
 * controller.
 */
package com.obvinor.servant.service;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.obvinor.common.utils.eventbus.RxBus;
import com.obvinor.common.utils.eventbus.EventThread;
import com.obvinor.common.utils.eventbus.Subscribe;
import com.obvinor.mimikkoui.servant_service.IServantBindViewCallBack;
import com.obvinor.mimikkoui.servant_service.IServantBindViewService;

import def.LogWrapper;
import def.ServantViewController;

public class ServantBindViewService implements IServantBindViewService {

    private static final String TAG = "ServantBindViewService";

    private ServantViewController servantController;

    @Override
    public View getServantView(Context context, IServantBindViewCallBack callBack){
        Log.i(TAG, "in ServantUIService getOverlayView");
        RxBus.getInstance().register(this);

        servantController = obtainController(context);
        return servantController.createView(callBack);
    }

    @Override
    public void onResume() {
        LogWrapper.debug(TAG, "onResume...");
        // The null check covers calls that arrive before getServantView has created a controller.
        if (servantController == null) return;
        servantController.onResume();
    }

    @Override
    public void onPause() {
        LogWrapper.debug(TAG, "onPause...");
        if (servantController == null) return;
        servantController.onPause();
    }

    @Override
    public void onDestroy() {
        // Without a controller, getServantView never ran, so there is no bus registration to undo.
        if (servantController == null) return;
        RxBus.getInstance().unRegister(this);

        servantController.release();
    }

    @Override
    public void setDefault(){
        // Assumes getServantView has already created the controller.
        servantController.setDefault();
    }

    @Subscribe(tag = 196641,
            thread = EventThread.MAIN_THREAD)
    private void onViewEvent(Boolean isVisual) {
        servantController.handleViewEvent(isVisual);
    }

    /**
     * Reuses an existing controller, so repeated getServantView calls build views from the same
     * instance.
     */
    private ServantViewController obtainController(Context context) {
        if (servantController == null) {
            servantController = new ServantViewController(context);
        }
        return servantController;
    }
}
