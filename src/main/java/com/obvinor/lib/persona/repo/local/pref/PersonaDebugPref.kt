/*
 * Holds two tunable debug values, each with a default.
 */
package com.obvinor.lib.persona.repo.local.pref

import com.chibatching.kotpref.KotprefModel
import persona.PersonaDebugStore
import preferences.AppPreferencesProvider

object PersonaDebugPref : KotprefModel(preferencesProvider = AppPreferencesProvider()), PersonaDebugStore {

    /**
     * The default is 0.25.
     */
    override var randomProbability by floatPref(
        key = "random_probability",
        default = 0.25f
    )

    /**
     * The default of 10_000L milliseconds is ten seconds.
     */
    override var minTriggerMillis by longPref(
        key = "min_trigger_millis",
        default = 10_000L
    )

}
