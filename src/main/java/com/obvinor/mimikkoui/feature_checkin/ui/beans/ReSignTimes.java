/*
 * Wraps one int Value, which stays 0 until setValue is called.
 */
package com.obvinor.mimikkoui.feature_checkin.ui.beans;

public class ReSignTimes {

    private int Value;

    public int getValue() {
        return Value;
    }

    public void setValue(int value) {
        Value = value;
    }
}
