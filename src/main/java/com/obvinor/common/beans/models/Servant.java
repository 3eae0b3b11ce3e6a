package com.obvinor.common.beans.models;

import android.os.Parcelable;

import com.obvinor.common.beans.pojo.ViewMatrix;
import com.obvinor.common.processor.converters.ViewMatrixConverter;

import io.requery.Convert;
import io.requery.Entity;
import io.requery.Key;
import io.requery.Persistable;
import io.requery.Table;

/**
 * Servant Entity
 */
@Entity
@Table(name = "Servant")
public interface Servant extends Parcelable, Persistable {
    /**
     * Returns the id of the servant.
     * This is the only primary key
     */
    @Key
    String getId();

    /**
     * This is use for deflating view matrix object.
     */
    @Convert(ViewMatrixConverter.class)
    ViewMatrix getViewMatrix();

    @Convert(ViewMatrixConverter.class)
    ViewMatrix getViewMatrix1();

    /**
     * Returns the name of the servant
     */
    String getName();

    /**
     * Returns the language code of the servant
     */
    String getLanguage();

    /**
     * Returns the cover path of the servant
     */
    String getCover();

    /**
     * Returns the max level can obtain.
     */
    int getMaxLevel();

}
