package com.obvinor.common.beans.models;

import android.os.Parcelable;

import io.requery.Entity;
import io.requery.Persistable;
import io.requery.ag;
import io.requery.b;
import io.requery.m;

/**
 * Persisted under the table name "ServantHistoryRecord". It is Parcelable, so implementations must
 * supply the parcel methods.
 */
@Entity
@ag(name = "ServantHistoryRecord")
public interface ServantHistoryRecord extends Parcelable, Persistable {

    @m
    String getId();

    @b(value = "0")
    long getTimeStamp();

    String getDoc();

    String getServantId();

}
