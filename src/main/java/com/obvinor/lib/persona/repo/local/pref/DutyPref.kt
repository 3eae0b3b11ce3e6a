/*
 * Keeps one Duty for each DialogTiming slot as Gson-backed preferences, plus a separate record
 * entry. Reads map a timing to its slot through getDuty. Updates go through updateDuty: it fetches
 * the slot's Duty or makes a new one, runs the caller's block on it, and writes it back with
 * saveDuty. A stored Duty is reused only when its persona matches the requested one. currentDuty
 * and updateCurrentDuty pick their slot from DialogTiming.current().
 */
package com.obvinor.lib.persona.repo.local.pref

import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.gsonpref.gsonNullablePref
import com.obvinor.lib.persona.repo.local.entity.dto.Duty
import timing.DialogTiming
import timing.DialogTiming.AFTERNOON
import timing.DialogTiming.EVENING
import timing.DialogTiming.MORNING
import timing.DialogTiming.NIGHT
import persona.DutyStore
import preferences.AppPreferencesProvider

object DutyPref : KotprefModel(preferencesProvider = AppPreferencesProvider()), DutyStore {
    /**
     * Keys are the enum constant names, so renaming a DialogTiming constant leaves its stored Duty
     * unreachable.
     */
    override var dutyMorning by gsonNullablePref<Duty>(key = MORNING.name)
    override var dutyAfternoon by gsonNullablePref<Duty>(key = AFTERNOON.name)
    override var dutyEvening by gsonNullablePref<Duty>(key = EVENING.name)
    override var dutyNight by gsonNullablePref<Duty>(key = NIGHT.name)

    override var dutyRecord by gsonNullablePref<Duty>(key = "record")    //留档

    override val currentDuty: Duty? get() = getDuty(DialogTiming.current())

    override fun updateCurrentDuty(persona: String, block: Duty.() -> Unit) {
        updateDuty(DialogTiming.current(), persona, block)
    }

    /**
     * Each slot checks the persona on its own, so the block may run on a mix of stored and new
     * Duty objects.
     */
    override fun updateAllDuties(persona: String, block: Duty.() -> Unit) {
        DialogTiming.values().forEach {
            updateDuty(it, persona, block)
        }
    }

    /**
     * apply returns the same duty, which updateDuty hands back to its caller.
     */
    override fun saveDuty(timing: DialogTiming, duty: Duty) = duty.apply {
        when (timing) {
            MORNING -> dutyMorning = duty
            AFTERNOON -> dutyAfternoon = duty
            EVENING -> dutyEvening = duty
            NIGHT -> dutyNight = duty
            else -> Unit
        }
    }

    override fun updateDuty(timing: DialogTiming, persona: String, block: Duty.() -> Unit): Duty {
        val duty = getOrCreateDuty(timing, persona)
        block(duty)
        return saveDuty(timing, duty)
    }

    /**
     * For example, if the slot holds Duty("A") and "B" is requested, run yields null and a new
     * Duty("B") is returned. Nothing is saved here.
     */
    override fun getOrCreateDuty(timing: DialogTiming, persona: String): Duty {
        return getDuty(timing)
            ?.run {
                if (this.persona == persona)
                    return@run this
                else
                    return@run null
            } ?: Duty(persona)
    }

    override fun getDuty(timing: DialogTiming) =
        when (timing) {
            MORNING -> dutyMorning
            AFTERNOON -> dutyAfternoon
            EVENING -> dutyEvening
            NIGHT -> dutyNight
        }
}
