/*
 * Declares the ShortcutPrefab table as an abstract, deprecated requery entity: a key stored
 * through ComponentNameConverter, an icon stored through BitmapConverter, and label and action
 * strings. ShortcutPrefabEntity's property accessors read and write these package-private fields
 * directly.
 */
package com.obvinor.common.beans.models;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Parcelable;

import com.obvinor.common.processor.converters.BitmapConverter;
import com.obvinor.common.processor.converters.ComponentNameConverter;
import com.obvinor.common.processor.data.Record;
import com.obvinor.common.ui.bubble.BubbleView;
import com.obvinor.common.utils.comparators.LabelComparatable;

import io.requery.Convert;
import io.requery.Entity;
import io.requery.Key;
import io.requery.Table;

/**
 * The Shortcut model bean.
 * <br/> This class presents the shortcut data.
 */
@Entity
@Table(name = "ShortcutPrefab")
@Deprecated
public abstract class ShortcutPrefab implements Parcelable, Record<ComponentName>,
        BubbleView.BubbleItem, LabelComparatable, io.requery.Persistable {

    /**
     * Key column; the converter turns the ComponentName into a storable value and back.
     */
    @Key
    @Convert(ComponentNameConverter.class)
    ComponentName id;

    @Convert(BitmapConverter.class)
    Bitmap icon;

    String label;

    String action;
}
