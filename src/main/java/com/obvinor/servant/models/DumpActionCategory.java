/*
 * Public-field copy of an action category, keyed by @JsonName. It can be built empty or from
 * either of two category source types.
 */
package com.obvinor.servant.models;

import com.obvinor.common.beans.models.ServantActionCategory;

import def.JsonName;

public class DumpActionCategory {
    /**
     * 动作类别ID
     */
    @JsonName("id")
    public String id;

    /**
     * 动作机器类别名称
     */
    @JsonName("machineName")
    public String machineName;

    /**
     * 动作类别名称
     */
    @JsonName("name")
    public String name;

    /**
     * 优先级
     */
    @JsonName("priority")
    public int priority;

    public DumpActionCategory(){}

    /**
     * Both value constructors copy the same four values. A typeId held by an ActionCategory has no
     * field here and is dropped. A null argument throws NullPointerException at the first getter
     * call.
     */
    public DumpActionCategory(ServantActionCategory c){
        this.id=c.getId();
        this.name=c.getName();
        this.machineName=c.getMachineName();
        this.priority=c.getPriority();
    }

    public DumpActionCategory(ActionCategory a){
        this.id=a.getId();
        this.name=a.getName();
        this.machineName=a.getMachineName();
        this.priority=a.getPriority();
    }
}
