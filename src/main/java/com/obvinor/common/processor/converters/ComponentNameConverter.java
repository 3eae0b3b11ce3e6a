/*
 * Maps ComponentName to its flattened package/class string for requery. Null is written as an
 * empty string.
 */
package com.obvinor.common.processor.converters;

import android.content.ComponentName;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import io.requery.Converter;

public class ComponentNameConverter implements Converter<ComponentName, String> {
  @Override public Class<ComponentName> getMappedType() {
    return ComponentName.class;
  }

  @Override public Class<String> getPersistedType() {
    return String.class;
  }

  @Nullable @Override public Integer getPersistedSize() {
    return null;
  }

  @Override public String convertToPersisted(ComponentName value) {
    return value != null ? value.flattenToString() : "";
  }

  @Override public ComponentName convertToMapped(Class<? extends ComponentName> type, String value) {
    // Empty or null text reads back as null, so a stored "" round-trips to the null it came from.
    return TextUtils.isEmpty(value) ? null : (ComponentName.unflattenFromString(value));
  }

}
