/*
 * Contract for supplying the launcher's assistant view from a context.
 */
package com.obvinor.mimikkoui.launcher_info_assistent_service;

import android.content.Context;
import android.view.View;

public interface ILauncherInfoAssistentService {

    View getAssistantView(Context context);
}
