package com.obvinor.mimikkoui.schedule_library.beans.models;

import android.os.Parcelable;

import com.obvinor.mimikkoui.schedule_library.enums.RingType;
import com.obvinor.mimikkoui.schedule_library.enums.ScheduleType;
import com.obvinor.mimikkoui.schedule_library.processor.converters.ScheduleTypeConverter;

import io.requery.Entity;
import io.requery.Table;
import io.requery.Column;
import io.requery.Convert;
import io.requery.Generated;
import io.requery.Key;
import io.requery.Persistable;

/**
 * The table name given here must match the "Schedule" name passed to the type builder in
 * ScheduleEntity.
 */
@Entity
@Table(name = "Schedule")
public interface Schedule extends Parcelable,Persistable {

    /**
     * The identity key, so it is a boxed Long and stays null until the store gives it a value.
     */
    @Key
    @Generated
    Long getId();

    /**
     * 提醒声音类型
     */
    @Column("SERVANT")
    RingType getRingType();

    /**
     * 闹钟类型
     */
    @Convert(ScheduleTypeConverter.class)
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
