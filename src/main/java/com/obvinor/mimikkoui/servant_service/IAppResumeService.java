package com.obvinor.mimikkoui.servant_service;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Told when the app as a whole comes to the front or goes to the back.
 */
public interface IAppResumeService {

    void init(@NonNull Context appContext);

    void onResume();

    void onPause();
}
