package repository

import com.obvinor.lib.persona.repo.local.PersonaDataSource
import com.obvinor.lib.persona.repo.local.entity.dto.Duty
import com.obvinor.lib.persona.repo.local.pref.DutyPref
import personamodel.ActionPackInfo
import personamodel.PersonaInfo

/**
 * Lookups of the persona library for screens outside it (the character widgets): the duty of the
 * current time slot, and a persona and its action packs from the persona database.
 */
object PersonaRepository {

    private val dao: BundleRepository
        get() = PersonaDataSource.getDatabase().getPersonaDao()

    fun currentDuty(): Duty? = DutyPref.currentDuty

    fun findPersona(persona: String): PersonaInfo? = dao.findPersonaInfo(persona)

    fun findActionPack(persona: String, pack: String): ActionPackInfo? = dao.findActionPackInfo(persona, pack)
}
