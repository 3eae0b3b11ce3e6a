package com.obvinor.mimikkoui.schedule_library.beans.models;

import android.os.Parcelable;

import com.obvinor.mimikkoui.schedule_library.enums.RingType;
import com.obvinor.mimikkoui.schedule_library.enums.ScheduleType;
import com.obvinor.mimikkoui.schedule_library.processor.converters.ScheduleTypeConverter;

import io.requery.Entity;
import io.requery.aj;
import io.requery.b;
import io.requery.c;
import io.requery.j;
import io.requery.m;
import io.requery.v;

/**
 * The table name given here must match the "Schedule" name passed to the type builder in
 * ScheduleEntity.
 */
@Entity
@aj(name = "Schedule")
public interface Schedule extends Parcelable,v {

    /**
     * The identity key, so it is a boxed Long and stays null until the store gives it a value.
     */
    @m
    @j
    Long getId();

    /**
     * 提醒声音类型
     */
    @b("SERVANT")
    RingType getRingType();

    /**
     * 闹钟类型
     */
    @c(ScheduleTypeConverter.class)
    ScheduleType getType();

    /**
     * 本次闹钟的内容
     */
    String getDoc();

    /**
     * 本次闹钟的闹钟类型扩充数据
     */
    String getTypeExtra();

    /**
     * 闹钟时间
     */
    long getTimeLong();

    /**
     * 每周重复设置
     */
    int getRepeatWeek();

    /**
     * 闹钟是否启用
     */
    boolean isEnabled();

    /**
     * 是否震动
     */
    boolean isVibrate();

    /**
     * 自定义音乐
     */
    String getCustomAudio();

}
