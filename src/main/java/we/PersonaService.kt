package we

/**
 * Where a persona's reactions come from: commands, touches, greetings and the idle talk, each
 * turned into an action it performs.
 */
interface PersonaService {

    /** A command of the given type; the first argument names the action group. */
    fun onCommand(type: Int, args: Array<String>)

    fun sendShout(area: String)

    /**
     * Called on every resume and time tick, and with [force] when the host pauses or resumes:
     * records the pause, or greets after a long one.
     */
    fun initPersona(force: Boolean = false, paused: Boolean = false)

    fun refresh()

    fun clear()
}
