package com.obvinor.common.beans.models;

import android.content.ComponentName;

import com.obvinor.common.converter.UuidConverter;
import com.obvinor.common.processor.converters.ComponentNameConverter;

import io.requery.Convert;
import io.requery.Entity;
import io.requery.Key;
import io.requery.Persistable;
import io.requery.Table;

import java.util.UUID;

/**
 * Requery entity definition of a weather plugin's stored data; ObvinorWeatherPluginItemEntity is
 * generated from these fields.
 */
@Entity
@Table(name = "WeatherPlugin")
public abstract class ObvinorWeatherPluginItem implements Persistable {

    @Key
    @Convert(UuidConverter.class)
    UUID id;
    @Convert(ComponentNameConverter.class)
    ComponentName name;
    String data;
}
