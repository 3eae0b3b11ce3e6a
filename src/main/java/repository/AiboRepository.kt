package repository

import androidx.lifecycle.LiveData
import com.obvinor.lib.persona.repo.local.PersonaDataSource
import com.obvinor.lib.persona.repo.local.entity.dto.Duty
import com.obvinor.lib.persona.repo.local.pref.DutyPref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timing.DialogTiming
import model.Action
import model.ActionGroup
import model.ActionPack
import model.ActionRecord
import model.AiboInfo
import model.AiboSnapshot
import model.Appearance
import model.Theme

/**
 * The persona engine's store: installed personas (aibo), the user's settings for each, and what
 * their bundles installed. Call it off the main thread.
 */
object AiboRepository {

    private val dao: BundleRepository
        get() = PersonaDataSource.getDatabase().getPersonaDao()

    fun get(aibo: String): AiboSnapshot? = dao.getSnapshot(aibo)

    fun listAll(): List<AiboSnapshot> = dao.listSnapshots()

    fun getInfo(aibo: String): AiboInfo? = dao.getInfo(aibo)

    /**
     * Loads the persona's settings (or new ones), lets the block change them and stores them.
     */
    fun savePersonality(aibo: AiboSnapshot, block: AiboInfo.() -> Unit) {
        val info = getInfo(aibo.machineName) ?: AiboInfo(aibo.machineName)
        info.block()
        dao.saveInfo(info)
    }

    fun saveInfo(info: AiboInfo) = dao.saveInfo(info)

    fun fetchConfig(persona: String, group: String): ActionGroup? = dao.getActionGroup(persona, group)

    fun fetchReference(persona: String, pack: String): ActionPack? = dao.getActionPack(persona, pack)

    fun randomAction(persona: String, group: String): Action? = dao.randomAction(persona, group)

    /** Records a line the persona said. */
    fun saveLocal(snapshot: AiboSnapshot, action: Action, time: Long = System.currentTimeMillis()) {
        dao.insertRecord(ActionRecord(subject = snapshot.machineName, group = action.group, doc = action.doc, time = time))
    }

    /** The lines [aibo] said, the latest first; the list follows new records. */
    fun listRecords(aibo: String): LiveData<List<ActionRecord>> = dao.listRecords(aibo)

    /** The action pack chosen, or the persona's default one when none is. */
    fun getCurrentAiboStaging(aibo: String, staging: String?): ActionPack? {
        val name = staging ?: get(aibo)?.defaultStaging ?: return null
        return dao.getActionPack(aibo, name)
    }

    /** Enables the persona's action packs up to the stage reached. */
    fun checkAiboStage(aibo: String, step: Int) {
        dao.enableStage(aibo, step)
    }

    /** The appearance chosen, or the persona's default one when none is. */
    fun getCurrentAiboAppearance(aibo: String, skin: String?): Appearance? {
        val name = skin ?: get(aibo)?.defaultSkin ?: return null
        return dao.getAppearance(aibo, name)
    }

    /** The theme of the appearance; a null theme asks for the appearance's default theme. */
    fun getCurrentAiboTheme(aibo: String, skin: String?, theme: String?): Theme? {
        val appearance = getCurrentAiboAppearance(aibo, skin) ?: return null
        return dao.getTheme(aibo, appearance.machineName, theme ?: appearance.defaultTheme)
    }

    // Duties (which persona, appearance, theme and action pack each part of the day uses)

    fun getDuty(timing: DialogTiming): Duty? = DutyPref.getDuty(timing)

    fun saveDuty(timing: DialogTiming, duty: Duty): Duty = DutyPref.saveDuty(timing, duty)

    /** Loads the part of the day's duty (a new one when it belongs to another persona), changes and stores it. */
    fun updateDuty(timing: DialogTiming, persona: String, block: Duty.() -> Unit): Duty =
        DutyPref.updateDuty(timing, persona, block)

    /** The themes of one appearance of the persona. */
    fun getThemes(persona: String, appearance: String): List<Theme> = dao.listThemes(persona, appearance)

    /**
     * What the duty puts on: its persona, and its appearance, theme and action pack or, where it
     * names none and [useDefaults] is set, the persona's defaults. Throws when one can't be found.
     */
    suspend fun switchDuty(
        duty: Duty,
        useDefaults: Boolean,
        block: (AiboSnapshot, Appearance, Theme, ActionPack) -> Unit
    ) {
        val snapshot = withContext(Dispatchers.IO) { get(duty.persona) }
            ?: throw IllegalStateException("persona ${duty.persona} is not installed")
        val appearance = withContext(Dispatchers.IO) {
            (duty.appearance ?: snapshot.defaultSkin.takeIf { useDefaults })
                ?.let { dao.getAppearance(snapshot.machineName, it) }
        } ?: throw IllegalStateException("no appearance for ${duty.persona}")
        val theme = withContext(Dispatchers.IO) {
            (duty.theme ?: appearance.defaultTheme.takeIf { useDefaults })
                ?.let { dao.getTheme(snapshot.machineName, appearance.machineName, it) }
        } ?: throw IllegalStateException("no theme for ${duty.persona}")
        val actionPack = withContext(Dispatchers.IO) {
            (duty.actionPack ?: snapshot.defaultStaging.takeIf { useDefaults })
                ?.let { dao.getActionPack(snapshot.machineName, it) }
        } ?: throw IllegalStateException("no action pack for ${duty.persona}")
        block(snapshot, appearance, theme, actionPack)
    }
}
