/*
 * Persistent model for a row of the "Cell" table, keyed by a UUID stored through UuidConverter,
 * with a converted type, a size, a data reference, a position and a parent Container.
 */
package com.obvinor.common.beans.models;

import android.os.Parcelable;

import com.obvinor.common.config.enums.CellType;
import com.obvinor.common.converter.UuidConverter;
import com.obvinor.common.processor.converters.CellTypeConverter;
import com.obvinor.common.processor.data.Record;
import com.obvinor.common.utils.comparators.PosComparatable;

import io.requery.CascadeAction;
import io.requery.Entity;
import io.requery.Table;
import io.requery.Convert;
import io.requery.Index;
import io.requery.Key;
import io.requery.ManyToOne;
import io.requery.Persistable;

import java.util.UUID;

@Entity
@Table(name = "Cell")
@Deprecated
public abstract class Cell implements Parcelable, Record<UUID>, PosComparatable, Persistable {

    @Key
    @Convert(UuidConverter.class)
    UUID id;
    @Convert(CellTypeConverter.class)
    CellType type;
    /**
     * Indexed as index_cell_pos so queries ordering or filtering cells by position avoid a full
     * scan.
     */
    @Index(value = "index_cell_pos")
    int pos;
    int width;
    int height;
    String dataId;

    /**
     * With CascadeAction.NONE, saving or deleting a cell leaves its parent Container untouched.
     */
    @ManyToOne(cascade = CascadeAction.NONE)
    Container parent;
}
