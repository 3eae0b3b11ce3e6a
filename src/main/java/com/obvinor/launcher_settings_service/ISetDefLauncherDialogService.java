package com.obvinor.launcher_settings_service;

import android.content.Context;

/**
 * Asks the user, at most once a day, to make this app the default home.
 */
public interface ISetDefLauncherDialogService {

    /**
     * Shows the set-default prompt when the app is not the default home, prompting is on and the
     * user has not answered today.
     */
    void checkIsNeedShowDialog(Context context);

    /**
     * Closes the prompt and lets go of the context it was shown in.
     */
    void onDilaogDismiss();
}
