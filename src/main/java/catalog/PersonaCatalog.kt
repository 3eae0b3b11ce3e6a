package catalog

import af.PersonaInfo
import android.content.Context
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.persona.repo.local.pref.DutyPref
import com.obvinor.lib.persona.repo.local.pref.PersonaPref
import model.AiboInfo
import model.AiboSnapshot
import repository.AiboRepository

/**
 * The installed personas as the aibo pages and workers see them: the one on duty now (the duty of
 * this part of the day, else the one chosen last), choosing another, having the running assistant
 * reload it, and the packages it wears.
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

    // P12b: the package install worker's members

    /**
     * An installed persona: its main package is the appearance (skin) it wears by default, its
     * vice package the action pack (staging) it performs by default.
     */
    class Persona(val snapshot: AiboSnapshot) {
        fun getMainPackage(): String? = snapshot.defaultSkin

        fun getVicePackage(): String? = snapshot.defaultStaging
    }

    /** The user's choices for a persona: the appearance and action pack picked. */
    class Metadata(val info: AiboInfo) {
        fun getMainPackage(): String? = info.skin

        fun getVicePackage(): String? = info.staging
    }

    /** The persona picked, null when none is. */
    fun getCurrentPersonaId(): String? = PersonaPref.persona.takeIf { it.isNotBlank() }

    /** The persona on duty when none is picked. */
    fun getDefaultPersonaId(): String = PersonaInfo(false).defaultName()

    private fun activePersonaId(): String = getCurrentPersonaId() ?: getDefaultPersonaId()

    /** The persona on duty, null when it is not installed. */
    fun getActivePersona(): Persona? = AiboRepository.get(activePersonaId())?.let(::Persona)

    /** The user's choices for the persona on duty, null when none were stored. */
    fun getActiveMetadata(): Metadata? = AiboRepository.getInfo(activePersonaId())?.let(::Metadata)
}
