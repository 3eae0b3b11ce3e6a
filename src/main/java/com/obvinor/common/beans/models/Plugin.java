/*
 * Declares the Plugin table's shape for requery: a UUID key id and a ComponentName name, each
 * stored through its converter, plus a plain String data. PluginEntity supplies the concrete
 * accessors.
 */
package com.obvinor.common.beans.models;

import android.content.ComponentName;
import android.os.Parcelable;

import com.obvinor.common.converter.UuidConverter;
import com.obvinor.common.processor.converters.ComponentNameConverter;
import com.obvinor.common.processor.data.Record;

import io.requery.Convert;
import io.requery.Entity;
import io.requery.Key;
import io.requery.Persistable;
import io.requery.Table;

import java.util.UUID;

@Entity
@Table(name = "Plugin")
@Deprecated
public abstract class Plugin implements Parcelable, Record<UUID>, Persistable {

    @Key
    @Convert(UuidConverter.class)
    UUID id;
    @Convert(ComponentNameConverter.class)
    ComponentName name;
    String data;

}
