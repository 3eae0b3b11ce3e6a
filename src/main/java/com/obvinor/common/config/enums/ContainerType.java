package com.obvinor.common.config.enums;

/**
 * 容器种类
 */
public enum ContainerType {
    /**
     * 桌面容器
     */
    SCREEN,
    /**
     * 文件夹
     */
    FOLDER,
    /**
     * 底边栏容器
     */
    DOCK
}
