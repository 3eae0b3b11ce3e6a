package entity

import model.AiboInfo
import model.AiboSnapshot

/**
 * An installed persona with the user's choices for it: the appearance and action pack it wears
 * now are the chosen ones, else its defaults.
 */
class PersonaEntry(val snapshot: AiboSnapshot, val info: AiboInfo?) {
    fun personaId(): String = snapshot.machineName

    fun id(): String = snapshot.machineName

    fun currentAppearance(): String = info?.skin ?: snapshot.defaultSkin

    fun actionPackName(): String? = info?.staging ?: snapshot.defaultStaging
}
