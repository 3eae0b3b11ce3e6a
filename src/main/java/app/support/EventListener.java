/*
 * Callback type whose implementers receive each ChangeEvent passed to onEvent.
 */
package app.support;

import app.events.ChangeEvent;

public interface EventListener {
    void onEvent(ChangeEvent changeEvent);
}
