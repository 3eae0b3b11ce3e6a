package com.obvinor.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A reply whose payload sits under the "Value" key; null when absent.
 */
public class ApiResponse<T> {

    @SerializedName("Value")
    private T value;

    public T getValue() {
        return value;
    }
}
