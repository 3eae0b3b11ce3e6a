package zj

/** Source of the recorder's audio frames, holding the given number of frames. */
class FrameHolder(@JvmField val capacity: Int) {
    private val frames = ArrayDeque<ShortArray>()

    @Synchronized
    fun offer(frame: ShortArray) {
        if (frames.size == capacity) frames.removeFirst()
        frames.addLast(frame)
    }

    @Synchronized
    fun poll(): ShortArray? = frames.removeFirstOrNull()
}
