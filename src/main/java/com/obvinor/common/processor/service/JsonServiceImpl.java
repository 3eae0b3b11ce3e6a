/*
 * Serialization service registered at "/service/json" that delegates every conversion to one Gson
 * instance. That instance is created in init, so init must run before any of the conversion
 * methods.
 */
package com.obvinor.common.processor.service;

import android.content.Context;

import com.google.gson.Gson;
import com.obvinor.common.e.ServiceRoute;
import com.obvinor.common.h.SerializationService;

import java.lang.reflect.Type;

@ServiceRoute(
        path = "/service/json"
)
public class JsonServiceImpl implements SerializationService {
    /**
     * Stays null until init runs, so a conversion call made before init throws a
     * NullPointerException.
     */
    private Gson gson = null;

    @Override
    public void init(Context context) {
        gson = new Gson();
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return gson.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return gson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return gson.fromJson(input, clazz);
    }
}
