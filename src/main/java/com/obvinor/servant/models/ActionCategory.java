/*
 * Holds one action category whose fields are bound by @JsonName to the keys of the sample object
 * below. Values are read back only through getters, and equals, hashCode and toString all use the
 * same five fields.
 */
package com.obvinor.servant.models;

import def.JsonName;

import java.util.Objects;

/**
 * 动作类别
 *
 */
public class ActionCategory {
    /*
        "id": "sys:neutral",
        "machineName": "neutral",
        "name": "情绪-平静",
        "priority": 10,
        "type": "emotion",
        "type_id": "sys:emotion"
     */
    @JsonName("id")
    private String id;
    @JsonName("machineName")
    private String machineName;
    @JsonName("name")
    private String name;
    /**
     * Bound to the sample's "type_id" key; the sample's "type" key has no field here, so its value
     * is not kept.
     */
    @JsonName("type_id")
    private String typeId;
    @JsonName("priority")
    private int priority;

    public String getId() {
        return id;
    }

    public String getMachineName() {
        return machineName;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public String getTypeId() {
        return typeId;
    }

    @Override
    public String toString() {
        return "ActionCatogery{" +
                "id='" + id + '\'' +
                ", machineName='" + machineName + '\'' +
                ", name='" + name + '\'' +
                ", priority='" + priority + '\'' +
                ", typeId='" + typeId + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // ActionCategory, even with the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        ActionCategory actionCatogery = (ActionCategory) o;

        // priority is an int, so Objects.equals boxes both sides; two categories with priority 10
        // still compare equal because Integer equality is by value.
        return Objects.equals(id, actionCatogery.id) &&
                Objects.equals(machineName, actionCatogery.machineName) &&
                Objects.equals(name, actionCatogery.name) &&
                Objects.equals(priority, actionCatogery.priority) &&
                Objects.equals(typeId, actionCatogery.typeId);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal categories always hash alike.
        return Objects.hash(id, machineName, name, priority, typeId);
    }
}
