/*
 * Factory contract that builds an ILeftDrawerPlugin bound to a given context and parent container.
 */
package com.obvinor.mimikkoui.launcher_info_assistent_service;

import android.content.Context;
import android.view.ViewGroup;

public interface ILeftDrawerService {

    /**
     * 创建负责管理侧滑栏的 Plugin
     * @param parentView 侧滑栏所属的容器
     */
    ILeftDrawerPlugin createLeftDrawerPlugin(Context context, ViewGroup parentView);

}
