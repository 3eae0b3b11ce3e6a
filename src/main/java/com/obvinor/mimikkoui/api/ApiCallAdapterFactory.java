package com.obvinor.mimikkoui.api;

import com.google.gson.reflect.TypeToken;
import com.obvinor.common.beans.pojo.HttpResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Lets the v1 {@link ApiService} declare {@code ApiCall<T>}: the reply is read as
 * {@code HttpResult<T>}.
 */
public final class ApiCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != ApiCall.class) {
            return null;
        }
        Type body = returnType instanceof ParameterizedType
                ? getParameterUpperBound(0, (ParameterizedType) returnType) : Object.class;
        final Type envelope = TypeToken.getParameterized(HttpResult.class, body).getType();
        return new CallAdapter<HttpResult<Object>, ApiCall<Object>>() {
            @Override
            public Type responseType() {
                return envelope;
            }

            @Override
            public ApiCall<Object> adapt(Call<HttpResult<Object>> call) {
                return new ApiCall<>(call);
            }
        };
    }
}
