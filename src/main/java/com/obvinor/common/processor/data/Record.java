/*
 * Contract for a record that exposes an identifier of its own key type K.
 */
package com.obvinor.common.processor.data;

public interface Record<K> {
    K getId();
}
