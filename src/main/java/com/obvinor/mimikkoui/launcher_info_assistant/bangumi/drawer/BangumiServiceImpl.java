/*
 * Implements the left drawer service by returning a new BangumiDrawerPlugin built from the given
 * context on each call; the parent view group is not used.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.bangumi.drawer;

import android.content.Context;
import android.view.ViewGroup;

import com.obvinor.mimikkoui.launcher_info_assistent_service.ILeftDrawerPlugin;
import com.obvinor.mimikkoui.launcher_info_assistent_service.ILeftDrawerService;

/**
 * Bangumi service impl.
 */
public class BangumiServiceImpl implements ILeftDrawerService {
    @Override
    public ILeftDrawerPlugin createLeftDrawerPlugin(Context context, ViewGroup parent) {
        return new BangumiDrawerPlugin(context);
    }
}
