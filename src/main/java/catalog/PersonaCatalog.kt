package catalog

import android.content.Context
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.persona.repo.local.pref.DutyPref
import com.obvinor.lib.persona.repo.local.pref.PersonaPref

/**
 * The personas as the aibo pages see them: the one on duty now (the duty of this part of the
 * day, else the one chosen last), choosing another, and having the running assistant reload it.
 */
object PersonaCatalog {

    /** The persona that comes with the app. */
    const val DEFAULT_PERSONA = "miruku2"

    /** The persona on duty now: this part of the day's duty, else the chosen one, else the bundled one. */
    fun defaultPersona(): String =
        DutyPref.currentDuty?.persona ?: PersonaPref.persona.ifBlank { DEFAULT_PERSONA }

    /** Makes [persona] the chosen one. */
    fun loadPersona(persona: String) {
        PersonaPref.persona = persona
    }

    /** Goes back to the bundled persona and has the assistant load it. */
    fun initDefault(context: Context) {
        loadPersona(DEFAULT_PERSONA)
        reload(context)
    }

    /** Has the running assistant load the persona on duty now again. */
    fun reload(context: Context) {
        Cyborg.getHelper(context).reloadPersona(defaultPersona())
    }
}
