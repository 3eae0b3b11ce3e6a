package com.obvinor.common.processor.converters;

import com.google.gson.Gson;
import com.obvinor.common.beans.pojo.ViewMatrix;

import io.requery.Converter;

/**
 * Stores a servant's view matrix as JSON; null stays null.
 */
public class ViewMatrixConverter implements Converter<ViewMatrix, String> {
    private static final Gson GSON = new Gson();

    @Override
    public Class<ViewMatrix> getMappedType() {
        return ViewMatrix.class;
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
    public String convertToPersisted(ViewMatrix value) {
        return value == null ? null : GSON.toJson(value);
    }

    @Override
    public ViewMatrix convertToMapped(Class<? extends ViewMatrix> type, String value) {
        return value == null ? null : GSON.fromJson(value, ViewMatrix.class);
    }
}
