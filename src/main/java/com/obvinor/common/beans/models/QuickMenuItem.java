/*
 * Declares the QuickMenu table for requery: a String id is the key, with packageName, label,
 * className and iconRes as plain String columns.
 */
package com.obvinor.common.beans.models;

import android.os.Parcelable;

import com.obvinor.common.processor.data.Record;

import io.requery.Entity;
import io.requery.Key;
import io.requery.Persistable;
import io.requery.Table;

@Entity
@Table(name = "QuickMenu")
@Deprecated
public abstract class QuickMenuItem implements Parcelable, Record<String>, Persistable {
    String packageName;
    String label;
    @Key
    String id;
    String className;
    String iconRes;
}
