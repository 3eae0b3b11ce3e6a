/*
 * Degrade service registered at "/service/degrade". When a route is lost, it only logs that
 * route's path and extra flag. Its init does nothing.
 */
package com.obvinor.common.processor.service;

import android.content.Context;

import com.obvinor.common.e.ServiceRoute;
import com.obvinor.common.log.Logger;
import com.obvinor.common.h.DegradeService;

import def.Router.Postcard;

@ServiceRoute(
        path = "/service/degrade"
)
public class DegradeServiceImpl implements DegradeService {
    private static final String TAG = "DegradeServiceImpl";

    @Override
    public void init(Context context) {
    }

    @Override
    public void onLost(Context context, Postcard postcard) {
        // Nothing is navigated or shown here; the lost route is only written to the debug log.
        Logger.debug(TAG, "path = " + postcard.getPath() + " extra = " + postcard.getExtra());
    }
}
