package com.obvinor.mimikkoui.common.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A list answer of the v1 backend: one page of rows and the count of all rows on the server.
 */
public class Collection<T> {

    @SerializedName("rows")
    private List<T> rows;

    @SerializedName("total")
    private int total;

    public List<T> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
