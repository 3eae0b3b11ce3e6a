/*
 * A holder for one integer, which the getter and setter pass through as is.
 */
package com.obvinor.servant.beans;

public class ReSignTimes {
    private int Value;

    public int getValue() {
        return Value;
    }

    public void setValue(int value) {
        Value = value;
    }
}
