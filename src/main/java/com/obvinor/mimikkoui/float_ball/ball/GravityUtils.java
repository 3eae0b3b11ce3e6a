package com.obvinor.mimikkoui.float_ball.ball;

/**
 * Reads the corner gravity of the float ball: left (2) or right (4), top (8) or bottom (64).
 */
public class GravityUtils {

    public static final int LEFT = 2;
    public static final int RIGHT = 4;

    public static boolean isLeft(int gravity) {
        return (gravity & LEFT) != 0;
    }

    /**
     * The screen side the gravity lies on: {@link #LEFT}, {@link #RIGHT}, or 0 for none.
     */
    public static int getEdgeAxis(int gravity) {
        return gravity & (LEFT | RIGHT);
    }
}
