/*
 * Serializable holder of the three schedule fields an alarm needs: id, type and doc text. It can
 * be built empty, copied from a ScheduleEntity, or filled field by field; ScheduleUtils puts only
 * its id and doc into the alarm intent's extras.
 */
package com.obvinor.schedule.structs;

import com.obvinor.common.beans.models.ScheduleEntity;
import com.obvinor.common.config.enums.ScheduleType;

import java.io.Serializable;

/**
 * 闹钟包
 */
public class AlarmBundle implements Serializable {

    Long scheduleId;
    ScheduleType type;
    String doc;

    public AlarmBundle() {
    }

    public AlarmBundle(ScheduleEntity item) {
        this.scheduleId = item.getId();
        this.type = item.getType();
        this.doc = item.getDoc();
    }

    public AlarmBundle(Long scheduleId, ScheduleType type, String doc) {
        this.scheduleId = scheduleId;
        this.type = type;
        this.doc = doc;
    }

    public Long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public ScheduleType getType() {
        return type;
    }

    public void setType(ScheduleType type) {
        this.type = type;
    }

    public String getDoc() {
        return doc;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }
}
