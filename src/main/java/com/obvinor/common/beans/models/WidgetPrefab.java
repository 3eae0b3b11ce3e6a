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
import io.requery.Table;

/**
 * The applications Widget prefab.
 * <br/> This class contains the Widget name, and the Provider package/class name,
 * and the Provider's layout size.
 */
@Entity
@Table(name = "WidgetPrefab")
@Deprecated
public abstract class WidgetPrefab implements Parcelable, Record<ComponentName>,
        LabelComparatable, io.requery.Persistable {

    /**
     * The widget provider's ComponentName is the primary key, persisted through
     * ComponentNameConverter.
     */
    @Key
    @Convert(ComponentNameConverter.class)
    ComponentName id;

    int height;

    int width;

    int resizeMode;

    String label;

    /**
     * The preview Bitmap is persisted only through BitmapConverter.
     */
    @Convert(BitmapConverter.class)
    Bitmap preview;
}
