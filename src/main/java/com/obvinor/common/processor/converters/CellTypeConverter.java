/*
 * Stores CellType in requery as its constant name and restores it with valueOf. A stored name that
 * no constant has, for example after a rename, makes valueOf throw IllegalArgumentException.
 */
package com.obvinor.common.processor.converters;

import android.support.annotation.Nullable;

import com.obvinor.common.config.enums.CellType;

import io.requery.Converter;

public class CellTypeConverter implements Converter<CellType, String> {
  @Override public Class<CellType> getMappedType() {
    return CellType.class;
  }

  @Override public Class<String> getPersistedType() {
    return String.class;
  }

  @Nullable @Override public Integer getPersistedSize() {
    return 0;
  }

  @Override public String convertToPersisted(CellType value) {
    return value.name();
  }

  @Override public CellType convertToMapped(Class<? extends CellType> type, String value) {
    return CellType.valueOf(value);
  }
}
