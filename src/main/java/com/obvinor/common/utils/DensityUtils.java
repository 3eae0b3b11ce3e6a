/*
 * Converts between dp and pixels using the density from App.getScreenDensity.
 */
package com.obvinor.common.utils;

import com.obvinor.common.App;

public class DensityUtils {
    public static int dip2px(float dpValue) {
        final float scale = App.getScreenDensity();
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(float pxValue) {
        final float scale = App.getScreenDensity();
        return (int) (pxValue / scale + 0.5f);
    }
}
