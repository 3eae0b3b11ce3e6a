/*
 * Contract for a page that builds its view inside a parent.
 */
package com.obvinor.mimikkoui.launcher_info_assistent_service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IServicePage {
    View getView(Context context, ViewGroup viewGroup);
}
