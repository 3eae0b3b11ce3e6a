package com.obvinor.common.beans.models;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.os.Parcelable;

import io.requery.Entity;
import io.requery.ag;
import io.requery.j;
import io.requery.m;
import io.requery.v;

/**
 * Requery generates the entity class from this interface and stores it in the table "Schedule".
 */
@Entity
@ag(name = "Schedule")
@Deprecated
public interface ObvinorSchedule extends Observable, Parcelable, v {

    /**
     * Generated key: the value is assigned when the row is inserted.
     */
    @j
    @m
    Long getId();

    @Bindable
    long getTimeLong();

    String getTypeExtra();

    @Bindable
    String getType();

    @Bindable
    int getRepeatWeek();

    @Bindable
    boolean isVibrate();

    @Bindable
    boolean isEnabled();

    @Bindable
    String getDoc();
}
