package com.obvinor.common.tools;

/**
 * {@link def.DisplayUtils} under the name the common views use.
 */
public final class DensityUtils extends def.DisplayUtils {
    private DensityUtils() {
    }
}
