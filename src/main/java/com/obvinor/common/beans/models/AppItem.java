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
import io.requery.ag;
import io.requery.c;
import io.requery.m;
import io.requery.v;

/**
 * Model read by requery; AppItemEntity is the concrete class used at runtime. The fields are
 * package-private so that class can read and write them directly.
 */
@Entity
@ag(name = "AppItem")
@Deprecated
public abstract class AppItem implements Parcelable, Record<ComponentName>, BubbleView.BubbleItem,
        LabelComparatable, TimesComparatable, v {

    /**
     * The ComponentName is the key; the converter turns it into a storable column value.
     */
    @m
    @c(ComponentNameConverter.class)
    ComponentName id;
    /**
     * The icon is stored through BitmapConverter rather than as a plain column.
     */
    @c(BitmapConverter.class)
    Bitmap icon;
    /**
     * Usage count, compared through TimesComparatable.
     */
    int times;
    boolean builtin;
    boolean hiden;
    String label;
}
