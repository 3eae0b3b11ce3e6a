/*
 * Annotated abstract base for ContainerEntity, which extends it in this package. It declares the
 * Container table, a UUID key stored through UuidConverter, a converted type, a label, an indexed
 * position and a one-to-many link to cells. The fields are package-private so the entity class can
 * read and write them.
 */
package com.obvinor.common.beans.models;

import android.os.Parcelable;

import com.obvinor.common.config.enums.ContainerType;
import com.obvinor.common.converter.UuidConverter;
import com.obvinor.common.processor.converters.ContainerTypeConverter;
import com.obvinor.common.processor.data.Record;
import com.obvinor.common.utils.comparators.PosComparatable;

import io.requery.CascadeAction;
import io.requery.Entity;
import io.requery.Table;
import io.requery.Convert;
import io.requery.Index;
import io.requery.Key;
import io.requery.query.MutableResult;
import io.requery.OneToMany;
import io.requery.Persistable;

import java.util.UUID;

@Entity
@Table(name = "Container")
@Deprecated
public abstract class Container implements Parcelable, Record<UUID>, PosComparatable, Persistable {

    @Convert(UuidConverter.class)
    @Key
    UUID id;

    String label;

    @Convert(ContainerTypeConverter.class)
    ContainerType type;

    @OneToMany(cascade = CascadeAction.NONE)
    MutableResult<Cell> cells;

    @Index("index_container_pos")
    int pos;
}
