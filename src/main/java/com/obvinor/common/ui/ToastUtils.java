package com.obvinor.common.ui;

/**
 * {@link def.ToastUtils} under the name the network error codes use.
 */
public final class ToastUtils extends def.ToastUtils {
    private ToastUtils() {
    }
}
