/*
 * Persists ContainerType as its constant name and restores it with valueOf. A stored name that no
 * constant has throws IllegalArgumentException, for example after a rename.
 */
package com.obvinor.common.processor.converters;

import android.support.annotation.Nullable;

import com.obvinor.common.config.enums.ContainerType;

import io.requery.Converter;

public class ContainerTypeConverter implements Converter<ContainerType, String> {
  @Override public Class<ContainerType> getMappedType() {
    return ContainerType.class;
  }

  @Override public Class<String> getPersistedType() {
    return String.class;
  }

  @Nullable @Override public Integer getPersistedSize() {
    return 0;
  }

  @Override public String convertToPersisted(ContainerType value) {
    return value.name();
  }

  @Override public ContainerType convertToMapped(Class<? extends ContainerType> type, String value) {
    return ContainerType.valueOf(value);
  }
}
