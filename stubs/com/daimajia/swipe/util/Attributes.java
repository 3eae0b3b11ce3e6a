/*
 * Stand-in for AndroidSwipeLayout (com.daimajia.swipe:library, not served): its open mode, as the
 * quick menu's adapter uses it. Single: opening an item closes the others; Multiple: items open
 * independently.
 */
package com.daimajia.swipe.util;

public class Attributes {

    public enum Mode {
        Single, Multiple
    }
}
