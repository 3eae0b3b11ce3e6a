package callbacks

/**
 * The controller of an open dialog or sheet that the preset actions close.
 */
interface ChatCallbacks {
    fun dismiss()
}
