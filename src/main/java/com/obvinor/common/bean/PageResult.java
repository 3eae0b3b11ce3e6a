package com.obvinor.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a list reply: its rows under the "Rows" key.
 */
public class PageResult<T> {

    @SerializedName("Rows")
    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }
}
