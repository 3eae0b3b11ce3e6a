package com.obvinor.common.beans.models;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.os.Parcelable;

import io.requery.Entity;
import io.requery.Table;
import io.requery.Generated;
import io.requery.Key;
import io.requery.Persistable;

/**
 * Requery generates the entity class from this interface and stores it in the table "Schedule".
 */
@Entity
@Table(name = "Schedule")
@Deprecated
public interface ObvinorSchedule extends Observable, Parcelable, Persistable {

    /**
     * Generated key: the value is assigned when the row is inserted.
     */
    @Generated
    @Key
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
