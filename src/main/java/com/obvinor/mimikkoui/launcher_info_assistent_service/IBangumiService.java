/*
 * Declares a service that builds a bangumi View for a given Context.
 */
package com.obvinor.mimikkoui.launcher_info_assistent_service;

import android.content.Context;
import android.view.View;

public interface IBangumiService {
    View getBangumiView(Context context);
}
