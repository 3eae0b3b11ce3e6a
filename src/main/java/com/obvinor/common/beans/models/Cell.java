package com.obvinor.common.beans.models;

import android.os.Parcelable;

import com.obvinor.common.config.enums.CellType;
import com.obvinor.common.converter.UuidConverter;
import com.obvinor.common.processor.converters.CellTypeConverter;
import com.obvinor.common.processor.data.Record;
import com.obvinor.common.utils.comparators.PosComparatable;

import io.requery.CascadeAction;
import io.requery.Entity;
import io.requery.ag;
import io.requery.c;
import io.requery.k;
import io.requery.m;
import io.requery.p;
import io.requery.v;

import java.util.UUID;

/**
 * Model read by requery for a grid cell; it is keyed by a UUID stored through UuidConverter.
 */
@Entity
@ag(name = "Cell")
@Deprecated
public abstract class Cell implements Parcelable, Record<UUID>, PosComparatable, v {

    @m
    @c(UuidConverter.class)
    UUID id;
    @c(CellTypeConverter.class)
    CellType type;
    /**
     * Indexed as "index_cell_pos", so lookups and ordering by position through PosComparatable use
     * that index.
     */
    @k(value = "index_cell_pos")
    int pos;
    int width;
    int height;
    String dataId;

    /**
     * With CascadeAction.NONE, saving or deleting a Cell does nothing to its parent Container.
     */
    @p(auB = CascadeAction.NONE)
    Container parent;
}
