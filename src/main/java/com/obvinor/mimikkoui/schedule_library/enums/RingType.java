/*
 * Lists the alarm sound modes, each tied to a fixed integer code that getType returns.
 */
package com.obvinor.mimikkoui.schedule_library.enums;

public enum RingType {
    SERVANT(0),
    DEFAULT(1),
    CUSTOM(2),
    VIBRATE(3);
    private int type;

    RingType(int type) {
        this.type = type;
    }

    public int getType(){
        return type;
    }
}
