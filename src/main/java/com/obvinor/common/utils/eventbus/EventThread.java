package com.obvinor.common.utils.eventbus;

/**
 * The thread a {@link Subscribe} method runs on.
 */
public enum EventThread {
    /**
     * The main thread; a post made there is delivered at once, any other is handed to it.
     */
    MAIN_THREAD,
    /**
     * The posting thread.
     */
    IMMEDIATE
}
