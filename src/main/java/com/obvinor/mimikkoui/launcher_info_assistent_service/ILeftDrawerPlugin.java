/*
 * Contract for a left drawer: it supplies its view and receives show, hide, slide-offset, resume
 * and back-press callbacks from its host.
 */
package com.obvinor.mimikkoui.launcher_info_assistent_service;

import android.view.View;

public interface ILeftDrawerPlugin {

    /**
     * 获取左侧滑出栏 View
     */
    View getView();

    /**
     * 显示左侧滑出栏
     */
    void onShow();

    /**
     * 隐藏左侧滑出栏
     */
    void onHide();

    /**
     * 左侧滑出栏打开状态
     */
    void onDrawSlide(float slideOffset);

    void onResume();

    boolean handleBackPressed();
}
