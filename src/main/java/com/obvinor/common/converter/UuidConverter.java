package com.obvinor.common.converter;

import java.util.UUID;

import io.requery.Converter;

/**
 * Stores a UUID as its text form; null stays null.
 */
public class UuidConverter implements Converter<UUID, String> {
    @Override
    public Class<UUID> getMappedType() {
        return UUID.class;
    }

    @Override
    public Class<String> getPersistedType() {
        return String.class;
    }

    @Override
    public Integer getPersistedSize() {
        return null;
    }

    @Override
    public String convertToPersisted(UUID value) {
        return value == null ? null : value.toString();
    }

    @Override
    public UUID convertToMapped(Class<? extends UUID> type, String value) {
        return value == null ? null : UUID.fromString(value);
    }
}
