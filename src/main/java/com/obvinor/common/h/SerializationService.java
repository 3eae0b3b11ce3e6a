package com.obvinor.common.h;

/**
 * The serialization service under the common module's name.
 */
public interface SerializationService extends def.SerializationService {
}
