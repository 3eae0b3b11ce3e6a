/*
 * Builds a lookup table from HeaderStyleAction positions to branch numbers, sized to the number of
 * constants. Positions 0, 1 and 2 get 1, 2 and 3, and any further slot stays 0.
 */
package com.obvinor.app.lib.theme;

/* Ordinal-to-branch table used by switches over HeaderStyleAction. */
public abstract class HeaderStyleMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[HeaderStyleAction.values().length];
        // Each assignment sits in its own try, so a NoSuchFieldError leaves only that slot at 0
        // and the rest still get filled.
        try {
            HeaderStyleAction action = HeaderStyleAction.TINT;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            HeaderStyleAction action = HeaderStyleAction.TINT;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            HeaderStyleAction action = HeaderStyleAction.TINT;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
