/*
 * Lists the known tasks, each with a numeric id, a step count that TaskEvent copies into max, a
 * jump path and a showFirst flag. fromId maps an id back to its constant through a lazily filled
 * SparseArray. hasSupportedTask passes an id through fromId and tests the result against a fixed
 * supported set built once in the static block.
 */
package com.obvinor.mimikkoui.task;

import android.os.Build;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public enum TaskType {
    QUICK_MENU(1001, 6, "@Launcher#home", false),

    SCHEDULE(2001, 7, "@Launcher#Service", false),

    LAUNCHER_APP_INFO(1004, 2, "@Launcher#home", false),

    OVERVIEW(1003, 7, "@Launcher#home", false),

    OVERVIEW_QUICK_ENTRY(2007, 8, "@Launcher#home", false),

    CHECK_IN(1006, 7, "@Launcher#Service", false),

    TASK_NOTE(1005, 6, "@Launcher#home", false),

    APP_DRAWER(1007, 6, "@Launcher#home", false),

    MY_SERVANT(2005, 7, "@Launcher#Service", false),

    USER_CENTER(2003, 10, "@Launcher#Service", false),

    WALLPAPER(2004, 8, "@Launcher#Service", false),

    BANGUMI(2006, 7, "@Launcher#Service", false),

    STORE(2009, 5, "@Launcher#Service", false),

    CUSTOM_SKIN(2008, 4, "@Launcher#Service", false),

    AMWAY_DAILY(2011, 5, "@Launcher#Service", false),

    NEWS(2010, 4, "@Launcher#Service", false),

    MY_REWARD(2012, 3, "/user/my_award", true),

    /**
     * These last two constants have empty paths and, like AMWAY_DAILY, sit outside the supported
     * set.
     */
    GUIDE_SCHEDULE_BIRTHDAY(10001, 1, "", true),

    STATION_WEATHER_PLUGIN(10002, 1, "", true);

    /**
     * 任务id
     */
    public int taskId;

    /**
     * 该任务总步数
     */
    public int maxStep;

    public boolean showFirst;

    /**
     * 跳转页面, {@link TaskEvent}
     */
    public String path;

    TaskType(int taskId, int maxStep, String path, boolean showFirst) {
        this.taskId = taskId;
        this.maxStep = maxStep;
        this.path = path;
        this.showFirst = showFirst;
    }

    /**
     * Filled on the first fromId call rather than when the class loads.
     */
    private static final SparseArray<TaskType> typesById = new SparseArray<TaskType>();

    @Nullable
    public static TaskType fromId(int id) {
        // An empty map triggers the one-time fill. Later calls go straight to get, which returns
        // null for an id no constant uses, such as 9999.
        if (typesById.size() == 0) {
            for (TaskType taskType : values()) {
                typesById.put(taskType.taskId, taskType);
            }
        }
        return typesById.get(id);
    }

    private static final Set<TaskType> supportedTypes;

    static {
        // AMWAY_DAILY, GUIDE_SCHEDULE_BIRTHDAY and STATION_WEATHER_PLUGIN are left out, so
        // hasSupportedTask returns false for ids 2011, 10001 and 10002.
        supportedTypes = new HashSet<>(Arrays.asList(
                TaskType.QUICK_MENU,
                TaskType.SCHEDULE,
                TaskType.LAUNCHER_APP_INFO,
                TaskType.OVERVIEW,
                TaskType.OVERVIEW_QUICK_ENTRY,
                TaskType.CHECK_IN,
                TaskType.TASK_NOTE,
                TaskType.APP_DRAWER,
                TaskType.MY_SERVANT,
                TaskType.USER_CENTER,
                TaskType.BANGUMI,
                TaskType.WALLPAPER,
                TaskType.STORE,
                TaskType.CUSTOM_SKIN,
                TaskType.NEWS,
                TaskType.MY_REWARD
        ));
        // Below API 21 (Android 5.0) TASK_NOTE is dropped, so id 1005 then reports unsupported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            supportedTypes.remove(TaskType.TASK_NOTE);
        }
    }

    public static boolean hasSupportedTask(int taskIdValue) {
        // For an unknown id fromId returns null, and contains(null) is false because null is never
        // added, so such ids report unsupported.
        return supportedTypes.contains(fromId(taskIdValue));
    }



}
