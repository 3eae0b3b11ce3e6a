package Ag

import Fg.ListenState

/**
 * The recorder's worker. Stand-in for the device recorder: it keeps the listening state the
 * screen reads and records nothing.
 */
class RecordWorker {
    @Volatile
    var state: ListenState? = null
        private set

    fun listen(on: Boolean) {
        state = ListenState(on)
    }

    fun stop() {
        state = null
    }
}
