package Fg

/** State of the recorder's listening: whether it listens now. */
data class ListenState(@JvmField val listening: Boolean)
