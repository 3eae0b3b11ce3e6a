package com.obvinor.common.utils.network;

/**
 * Payload interface.
 */
public interface Payload {
    /**
     * To json function
     *
     * @return json string
     */
    String toJson();
}
