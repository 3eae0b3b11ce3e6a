/*
 * Holds int tags, profile key names, page addresses, animation durations and a delay value, shared
 * as constants across the launcher core service.
 */
package com.obvinor.mimikkoui.launcher_core_service;

public class LauncherDefine {
    /**
     * Tags are grouped by thousand: 1000 for load, 2000 for model events, 3000 to 3002 for folder
     * events, and 4000 to 4001 for load-init events.
     */
    public static final int TAG_LOAD = 1000;
    public static final int TAG_MODEL_EVENT = 2000;
    public static final int TAG_FOLDER_ADD_EVENT = 3000;
    public static final int TAG_FOLDER_REMOVE_EVENT = 3001;
    public static final int TAG_FOLDER_CHANGE_EVENT = 3002;

    public static final int TAG_LOAD_INIT_EVENT = 4000;
    public static final int TAG_LOAD_INIT_COMPLETE_EVENT = 4001;



    public static final String PROFILE_DESKTOP_CELL_ROW = "desktop_cell_row";
    public static final String PROFILE_DESKTOP_CELL_COLUMN = "desktop_cell_column";


    public static  final  String  NOTICE_URL = "https://www.app-site.example/client/notice/",//通知url

    ABOUT_URL = "https://www.app-site.example/client/about/",

    SET_DEFAULT_GUIDE_URL = "https://www.app-site.example/client/set_default_guide/";


    /**
     * Three durations in ascending order, 200, 300 and 500, for short, middle and long animations.
     */
    public static final int      ANIMATE_DURING_SHORT  = 200,
            ANIMATE_DURING_MIDDLE = 300,
            ANIMATE_DURING_LONG   = 500;

    public static final long RESUME_OR_PAUSE_DELAY = 0;


}
