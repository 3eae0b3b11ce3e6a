package com.obvinor.common.beans.models;

import android.os.Parcelable;

import com.obvinor.common.config.enums.ContainerType;
import com.obvinor.common.converter.UuidConverter;
import com.obvinor.common.processor.converters.ContainerTypeConverter;
import com.obvinor.common.processor.data.Record;
import com.obvinor.common.utils.comparators.PosComparatable;

import io.requery.CascadeAction;
import io.requery.Entity;
import io.requery.ag;
import io.requery.c;
import io.requery.k;
import io.requery.m;
import io.requery.query.ai;
import io.requery.s;
import io.requery.v;

import java.util.UUID;

/**
 * Source definition for the generated ContainerEntity. Each annotation here becomes the attribute
 * flags seen there.
 */
@Entity
@ag(name = "Container")
@Deprecated
public abstract class Container implements Parcelable, Record<UUID>, PosComparatable, v {

    @c(UuidConverter.class)
    @m
    UUID id;

    String label;

    @c(ContainerTypeConverter.class)
    ContainerType type;

    /**
     * No cascading of entity operations to the cells. The database-level CASCADE is declared on
     * the cell side.
     */
    @s(auB = CascadeAction.NONE)
    ai<Cell> cells;

    /**
     * Indexed, under the same index name that ContainerEntity.POS uses.
     */
    @k("index_container_pos")
    int pos;
}
