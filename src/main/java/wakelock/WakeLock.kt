package wakelock

/**
 * Keeps the screen on between [acquire] and [release].
 */
interface WakeLock {
    fun acquire()

    fun release()
}
