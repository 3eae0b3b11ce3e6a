package com.obvinor.common.toast;

/**
 * {@link def.ToastUtils} under the name the common fragments use.
 */
public final class ToastUtils extends def.ToastUtils {
    private ToastUtils() {
    }
}
