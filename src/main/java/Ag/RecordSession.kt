package Ag

/** One recording session and its worker. */
class RecordSession {
    @JvmField
    val worker = RecordWorker()
}
