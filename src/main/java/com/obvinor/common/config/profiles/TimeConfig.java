package com.obvinor.common.config.profiles;

/**
 * 有关时间参数的设置
 */

public class TimeConfig {
    /**
     * 时间窗口长度
     */
    public static final int WINDOW_DURATION = 500;

}
