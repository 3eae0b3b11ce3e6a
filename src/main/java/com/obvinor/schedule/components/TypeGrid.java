/*
 * A grid that gets its TypeAdapter only when init() is called. getTypeAdapter() casts the current
 * adapter back and throws ClassCastException if an adapter of another type was set.
 */
package com.obvinor.schedule.components;

import android.content.Context;
import android.util.AttributeSet;

import com.obvinor.common.adapter.TypeAdapter;
import com.obvinor.common.ui.layout.AverageGridView;

public class TypeGrid extends AverageGridView {
    public TypeGrid(Context context) {
        super(context);
    }

    public TypeGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        setAdapter(new TypeAdapter(getContext()));
    }

    public TypeAdapter getTypeAdapter() {
        return (TypeAdapter) getAdapter();
    }
}
