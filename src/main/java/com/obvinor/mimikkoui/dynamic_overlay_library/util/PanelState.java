package com.obvinor.mimikkoui.dynamic_overlay_library.util;

/**
 * 屏幕层打开状态
 */

public enum PanelState {
    /**
     * 关闭
     */
    CLOSED,
    /**
     * 正在被拖动
     */
    DRAGGING,
    /**
     * 开启，且作为Drawer
     */
    OPEN_AS_DRAWER,
    /**
     * 开启，且作为Layer
     */
    OPEN_AS_LAYER
}
