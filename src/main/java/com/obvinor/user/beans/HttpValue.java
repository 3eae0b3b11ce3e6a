/*
 * Holds one int; Gson uses the field name Value as its key.
 */
package com.obvinor.user.beans;

public class HttpValue {

    private int Value;

    public int getValue() {
        return Value;
    }

    public void setValue(int Value) {
        this.Value = Value;
    }
}
