package listener

/** Called after a story chapter has been unlocked. */
object UnlockListeners {
    @JvmStatic
    var onChapterUnlocked: (() -> Unit)? = null
}
