package com.obvinor.common.beans.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's reply envelope: a numeric code, a message and the body.
 */
public class HttpResult<T> {

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("body")
    private T body;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getBody() {
        return body;
    }
}
