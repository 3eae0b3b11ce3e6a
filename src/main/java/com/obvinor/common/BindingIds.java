package com.obvinor.common;

/**
 * The bindable property ids under the name the schedule model uses.
 */
public final class BindingIds extends BR {
    private BindingIds() {
    }
}
