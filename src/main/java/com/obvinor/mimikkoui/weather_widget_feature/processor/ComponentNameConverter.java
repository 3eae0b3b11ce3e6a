/*
 * Lets requery store an Android ComponentName in a String column, using its flattened text form
 * with no declared column size.
 */
package com.obvinor.mimikkoui.weather_widget_feature.processor;

import android.content.ComponentName;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import io.requery.Converter;

public class ComponentNameConverter implements Converter<ComponentName, String> {

    @Override
    public Class<ComponentName> getMappedType() {
        return ComponentName.class;
    }

    @Override
    public Class<String> getPersistedType() {
        return String.class;
    }

    @Nullable
    @Override
    public Integer getPersistedSize() {
        return null;
    }

    @Override
    public String convertToPersisted(ComponentName componentName) {
        // A null name is stored as an empty string, which convertToMapped turns back into null, so
        // null round-trips.
        return componentName != null ? componentName.flattenToString() : "";
    }

    @Override
    public ComponentName convertToMapped(Class<? extends ComponentName> type, String value) {
        return TextUtils.isEmpty(value) ? null : ComponentName.unflattenFromString(value);
    }
}
