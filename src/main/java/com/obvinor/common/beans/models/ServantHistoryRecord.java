/*
 * Declares a requery entity for history records, keyed by a string id, parcelable, with a
 * timeStamp column that defaults to 0.
 */
package com.obvinor.common.beans.models;

import android.os.Parcelable;

import io.requery.Entity;
import io.requery.Persistable;
import io.requery.Table;
import io.requery.Column;
import io.requery.Key;

@Entity
@Table(name = "ServantHistoryRecord")
public interface ServantHistoryRecord extends Parcelable, Persistable {

    @Key
    String getId();

    @Column(value = "0")
    long getTimeStamp();

    String getDoc();

    String getServantId();

}
