package catalog

import af.PersonaInfo
import com.obvinor.lib.persona.repo.local.pref.PersonaPref
import model.AiboInfo
import model.AiboSnapshot
import repository.AiboRepository

/**
 * The installed personas and which of them is on duty.
 */
object PersonaCatalog {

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
