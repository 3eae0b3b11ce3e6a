package persona

import com.obvinor.lib.persona.repo.local.entity.dto.Duty
import timing.DialogTiming

/**
 * The duty (the persona with its look and actions) set for each part of the day, and the one of now.
 */
interface DutyStore {
    var dutyMorning: Duty?
    var dutyAfternoon: Duty?
    var dutyEvening: Duty?
    var dutyNight: Duty?
    var dutyRecord: Duty?
    val currentDuty: Duty?

    fun updateCurrentDuty(persona: String, block: Duty.() -> Unit)

    fun updateAllDuties(persona: String, block: Duty.() -> Unit)

    fun saveDuty(timing: DialogTiming, duty: Duty): Duty

    fun updateDuty(timing: DialogTiming, persona: String, block: Duty.() -> Unit): Duty

    fun getOrCreateDuty(timing: DialogTiming, persona: String): Duty

    fun getDuty(timing: DialogTiming): Duty?
}
