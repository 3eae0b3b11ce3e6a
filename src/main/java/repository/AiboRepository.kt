package repository

import com.obvinor.lib.persona.repo.local.PersonaDataSource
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
}
