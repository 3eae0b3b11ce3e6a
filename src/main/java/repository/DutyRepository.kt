package repository

import com.obvinor.lib.persona.repo.local.entity.dto.Duty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ActionPack
import model.AiboSnapshot
import model.Appearance

/**
 * What a part of the day's duty puts on: its persona, and the appearance and action pack it names
 * or, where it names none, the persona's chosen or default ones.
 */
object DutyRepository {
    suspend fun snapshotOf(duty: Duty): AiboSnapshot? =
        withContext(Dispatchers.IO) { AiboRepository.get(duty.persona) }

    suspend fun appearanceOf(duty: Duty): Appearance? = withContext(Dispatchers.IO) {
        AiboRepository.getCurrentAiboAppearance(duty.persona, duty.appearance ?: AiboRepository.getInfo(duty.persona)?.skin)
    }

    suspend fun actionPackOf(duty: Duty): ActionPack? = withContext(Dispatchers.IO) {
        AiboRepository.getCurrentAiboStaging(duty.persona, duty.actionPack ?: AiboRepository.getInfo(duty.persona)?.staging)
    }
}

/** The action pack the duty performs (see [DutyRepository.actionPackOf]). */
suspend fun loadDutyActionPack(duty: Duty): ActionPack? = DutyRepository.actionPackOf(duty)
