package com.obvinor.common.network;

/**
 * A bean that writes itself as a JSON request body.
 */
public interface Jsonable {
    String toJson();
}
