/*
 * Declares the requery entity for the WeatherPlugin table, with a UUID key, a component name, a
 * color, a checked time and a data string. WeatherPluginItemEntity extends it and supplies the
 * accessors and metadata.
 */
package com.obvinor.mimikkoui.weather_widget_feature.beans.models;

import android.content.ComponentName;

import com.obvinor.common.converter.UuidConverter;
import com.obvinor.mimikkoui.weather_widget_feature.processor.ComponentNameConverter;

import io.requery.Convert;
import io.requery.Column;
import io.requery.Entity;
import io.requery.Key;
import io.requery.Table;

import java.util.UUID;

@Table(name = "WeatherPlugin")
@Entity
public abstract class WeatherPluginItem {
    /**
     * Stored through UuidConverter, because the column cannot hold a UUID object directly.
     */
    @Convert(UuidConverter.class)
    @Key
    UUID id;//天气自己的编号

    @Convert(ComponentNameConverter.class)
    ComponentName name;//天气应用的组件名

    /**
     * The "0" value is the column default, matched by setDefaultValue("0") in the entity's COLOR
     * attribute.
     */
    @Column(value = "0")
    int color;

    @Column(value = "0")
    long checkedTime;

    String data;//天气数据的信息
}
