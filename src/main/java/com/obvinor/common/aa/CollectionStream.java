package com.obvinor.common.aa;

/**
 * {@link com.obvinor.common.stream.CollectionStream} under the name the bootstrap service uses.
 */
public final class CollectionStream extends com.obvinor.common.stream.CollectionStream {
    private CollectionStream() {
    }
}
