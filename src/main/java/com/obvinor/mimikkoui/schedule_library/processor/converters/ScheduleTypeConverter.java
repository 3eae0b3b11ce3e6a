package com.obvinor.mimikkoui.schedule_library.processor.converters;

import android.support.annotation.Nullable;

import com.obvinor.mimikkoui.schedule_library.enums.ScheduleType;

import io.requery.Converter;

/**
 * Stores a schedule type by its category, and reads it back through ScheduleType.getTypeByCategory.
 */
public class ScheduleTypeConverter implements Converter<ScheduleType, String> {
  @Override public Class<ScheduleType> getMappedType() {
    return ScheduleType.class;
  }

  @Override public Class<String> getPersistedType() {
    return String.class;
  }

  @Nullable @Override public Integer getPersistedSize() {
    return null;
  }

  @Override public String convertToPersisted(ScheduleType value) {
    return value == null ? null : value.getCategory();
  }

  @Override public ScheduleType convertToMapped(Class<? extends ScheduleType> type, String value) {
    return ScheduleType.getTypeByCategory(value);
  }
}
