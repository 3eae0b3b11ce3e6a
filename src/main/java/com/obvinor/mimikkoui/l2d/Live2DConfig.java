package com.obvinor.mimikkoui.l2d;

/**
 * Settings of the Live2D character.
 */
public class Live2DConfig {
    /** Logs what the character and its notify service do. */
    public static boolean DEBUG = false;
}
