/*
 * Persistent model for an app entry in the "AppItem" table: requery maps its package-private
 * fields to columns, and AppItemEntity supplies the accessors and persistence logic.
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
import com.obvinor.common.utils.comparators.TimesComparatable;

import io.requery.Entity;
import io.requery.Table;
import io.requery.Convert;
import io.requery.Key;
import io.requery.Persistable;

@Entity
@Table(name = "AppItem")
@Deprecated
public abstract class AppItem implements Parcelable, Record<ComponentName>, BubbleView.BubbleItem,
        LabelComparatable, TimesComparatable, Persistable {

    /**
     * Primary key, stored through ComponentNameConverter; the Bitmap icon below is stored through
     * BitmapConverter in the same way.
     */
    @Key
    @Convert(ComponentNameConverter.class)
    ComponentName id;
    @Convert(BitmapConverter.class)
    Bitmap icon;
    int times;
    boolean builtin;
    boolean hiden;
    String label;
}
