/*
 * Declares the PluginPrefab table for requery. A ComponentName serves as the key, and a Bitmap
 * preview is stored through BitmapConverter. label, width, height and resizeMode are plain
 * columns, and PluginPrefabEntity implements the accessors for all of them.
 */
package com.obvinor.common.beans.models;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Parcelable;

import com.obvinor.common.processor.converters.BitmapConverter;
import com.obvinor.common.processor.converters.ComponentNameConverter;
import com.obvinor.common.processor.data.Record;
import com.obvinor.common.utils.comparators.LabelComparatable;

import io.requery.Convert;
import io.requery.Entity;
import io.requery.Key;
import io.requery.Persistable;
import io.requery.Table;

@Entity
@Table(name = "PluginPrefab")
@Deprecated
public abstract class PluginPrefab implements Parcelable, Record<ComponentName>, LabelComparatable, Persistable {

    int height;
    String label;
    @Key
    @Convert(ComponentNameConverter.class)
    ComponentName id;
    @Convert(BitmapConverter.class)
    Bitmap preview;
    int resizeMode;
    int width;

}
