/*
 * Declares the persisted record shape, keyed by getId, with timeStamp given default "0" through
 * its column annotation.
 */
package com.obvinor.servant.models;

import android.os.Parcelable;

import io.requery.Entity;
import io.requery.Table;
import io.requery.Column;
import io.requery.Key;
import io.requery.Persistable;

@Entity
@Table(name = "ServantHistoryRecord")
public interface ServantHistoryRecord extends Parcelable, Persistable {
    @Key
    String getId();

    @Column("0")
    long getTimeStamp();

    String getDoc();

    String getServantId();
}
