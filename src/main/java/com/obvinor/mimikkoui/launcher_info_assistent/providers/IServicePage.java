package com.obvinor.mimikkoui.launcher_info_assistent.providers;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The service page of the launcher's left drawer: its view, built once for its parent, and the
 * host's lifecycle calls.
 */
public interface IServicePage {

    ViewGroup createView(Context context, ViewGroup parent);

    void onResume();

    void onPause();

    void onDestroy();
}
