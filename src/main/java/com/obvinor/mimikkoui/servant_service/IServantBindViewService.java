package com.obvinor.mimikkoui.servant_service;

import android.content.Context;
import android.view.View;

/**
 * Gives the servant view to a host screen and follows the host's life cycle.
 */
public interface IServantBindViewService {

    View getServantView(Context context, IServantBindViewCallBack callBack);

    void onResume();

    void onPause();

    void onDestroy();

    void setDefault();
}
