package catalog

import af.PersonaInfo
import android.content.Context
import androidx.lifecycle.LiveData
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.persona.repo.local.pref.DutyPref
import com.obvinor.lib.persona.repo.local.pref.PersonaPref
import model.AiboInfo
import model.AiboSnapshot
import entity.PersonaEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ActionPack
import model.ActionRecord
import model.Appearance
import repository.AiboRepository
import storage.InstallPromptHolder
import java.io.File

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

    // The package install worker's members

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

    // The persona on duty as the aibo board, appearance and action-pack pages read it

    /** The persona on duty and its store, as the aibo board and pages read them. */
    @JvmField
    val DEFAULT_PERSONA_HOLDER = PersonaHolder()

    /** The installed personas and their packages (the store of [AiboRepository]). */
    fun repository(): PersonaStore = PersonaStore

    /** Drops the installed action pack [pack] of [persona], so it reads as not downloaded. */
    suspend fun deleteActionPack(pack: String, persona: String) = PersonaStore.deletePackage(persona, pack)

    class PersonaHolder {
        fun defaultPersonaName(): String = defaultPersona()

        /** The persona on duty: the board keys its level cache and rewards by it. */
        fun currentCityName(): String = defaultPersona()

        fun repository(): PersonaStore = PersonaStore

        suspend fun loadSnapshot(): AiboSnapshot? = withContext(Dispatchers.IO) { AiboRepository.get(defaultPersona()) }

        /** The persona shown as the stage (scene), null when none is. */
        suspend fun loadCurrentSnapshot(): AiboSnapshot? =
            withContext(Dispatchers.IO) { PersonaPref.stage?.let(AiboRepository::get) }

        suspend fun loadInfo(): AiboInfo? = withContext(Dispatchers.IO) { AiboRepository.getInfo(defaultPersona()) }

        /** The lines the persona on duty said, the latest first (the action record page). */
        fun records(): LiveData<List<ActionRecord>> = AiboRepository.listRecords(defaultPersona())

        /** Makes [code] the chosen persona. */
        fun markCode(code: String) = loadPersona(code)

        /** Makes [code] the chosen persona; null goes back to the bundled one. */
        fun storeCode(code: String?) = loadPersona(code ?: DEFAULT_PERSONA)

        /** Shows [stage] as the stage; null shows none. */
        fun storeStage(stage: String?) {
            PersonaPref.stage = stage
        }

        /** Drops the installed appearance [appearance] of [persona], so it reads as not downloaded. */
        suspend fun removeAppearance(appearance: String, persona: String) {
            withContext(Dispatchers.IO) {
                AiboRepository.getCurrentAiboAppearance(persona, appearance)
                    ?.takeIf { it.machineName == appearance }
                    ?.let { File(it.path).deleteRecursively() }
            }
            PersonaStore.deletePackage(persona, appearance)
        }
    }

    object PersonaStore {
        suspend fun findPersona(persona: String): PersonaEntry? = withContext(Dispatchers.IO) {
            AiboRepository.get(persona)?.let { PersonaEntry(it, AiboRepository.getInfo(persona)) }
        }

        suspend fun findAppearance(persona: String, appearance: String?): Appearance? = withContext(Dispatchers.IO) {
            appearance?.let { AiboRepository.getCurrentAiboAppearance(persona, it) }?.takeIf { it.machineName == appearance }
        }

        suspend fun findActionPack(persona: String, pack: String?): ActionPack? = withContext(Dispatchers.IO) {
            pack?.let { AiboRepository.fetchReference(persona, it) }
        }

        /** The installed personas that wear [appearance] by default. */
        suspend fun findSnapshots(persona: String, appearance: String): List<AiboSnapshot> = withContext(Dispatchers.IO) {
            AiboRepository.listAll().filter { it.defaultSkin == appearance }
        }

        /** The action pack [city] of persona [code], or its default one when [city] is null. */
        suspend fun loadActionPack(code: String, city: String?): ActionPack? =
            withContext(Dispatchers.IO) { AiboRepository.getCurrentAiboStaging(code, city) }

        /** Deletes the downloaded package file `<package dir>/<persona>/<name>.asar`. */
        suspend fun deletePackage(persona: String, name: String) {
            withContext(Dispatchers.IO) { File(InstallPromptHolder.packageDir(), "$persona/$name.asar").delete() }
        }
    }
}
