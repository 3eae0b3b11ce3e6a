/*
 * Persists extra data for one app through SugarRecord: a component name kept as its flattened
 * string, a show flag and a count. getComponentName and setComponentName convert between
 * ComponentName and that string, so only the string form is stored.
 */
package com.obvinor.mimikkoui.common.model;

import android.content.ComponentName;

import com.orm.SugarRecord;

/**
 * 应用的附加信息：显示状态与启动计数。
 */
public class AppExtra extends SugarRecord {

    private String componentNameString;
    private int show;//1显示  0 隐藏
    private int times;

    /**
     * Parses a new ComponentName from the stored string on every call instead of keeping one.
     */
    public ComponentName getComponentName() {
        return ComponentName.unflattenFromString(componentNameString);
    }

    public String getComponentNameString() {
        return componentNameString;
    }

    public int getShow() {
        return show;
    }

    public int getTimes() {
        return times;
    }

    public void setComponentName(ComponentName componentName) {
        this.componentNameString = componentName.flattenToString();
    }

    public void setComponentNameString(String componentNameString) {
        this.componentNameString = componentNameString;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
