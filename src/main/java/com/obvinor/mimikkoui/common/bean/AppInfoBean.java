/*
 * Flat record describing one app entry as strings, built empty or copied from an AppInfo.
 */
package com.obvinor.mimikkoui.common.bean;

import com.obvinor.mimikkoui.common.model.AppInfo;

public class AppInfoBean {
    /**
     * 应用组件
     */
    private String componentName;
    /**
     * 名称
     */
    private String label;
    /**
     * 类型
     */
    private String type;

    public AppInfoBean() {
    }

    public AppInfoBean(AppInfo appInfo) {
        // flattenToShortString drops the repeated package prefix, so package com.example with
        // class com.example.Main becomes "com.example/.Main"; type starts as an empty string
        // rather than null.
        this.componentName = appInfo.getComponentName().flattenToShortString();
        this.label = appInfo.getLabel().toString();
        this.type = "";
    }

    public String getComponentName() {
        return componentName;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(String type) {
        this.type = type;
    }
}
