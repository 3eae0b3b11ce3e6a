/*
 * Persisted SugarRecord that maps an area id to an action code and an action name. TAP and FLICK
 * are the named action codes, though setAction accepts any int.
 */
package com.obvinor.mimikkoui.common.model;

import com.orm.SugarRecord;

/**
 * 作用域的动作映射，并保存当前的动作
 */
public class HitArea extends SugarRecord {

    public static final int TAP = 1;
    public static final int FLICK = 2;

    private int action;
    private String actionName;
    private String areaId;

    /**
     * SugarRecord uses this no-argument constructor to build instances when it loads rows.
     */
    public HitArea() {
    }

    public HitArea(int action, String actionName, String areaId) {
        this.action = action;
        this.actionName = actionName;
        this.areaId = areaId;
    }

    public int getAction() {
        return action;
    }

    public String getActionName() {
        return actionName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
