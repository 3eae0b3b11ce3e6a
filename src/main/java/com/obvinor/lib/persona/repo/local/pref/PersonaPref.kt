/*
 * Persists persona runtime state: the persona and stage, the subtitle board toggle, the
 * environment name and offset, the last pause time on both the wall clock and the elapsed clock,
 * Gson-serialized app reaction records, and an archive signature. The environment, offset and
 * signature are also exposed as LiveData built from their delegated properties.
 */
package com.obvinor.lib.persona.repo.local.pref

import android.os.SystemClock
import androidx.lifecycle.LiveData
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.gsonpref.gsonPref
import com.chibatching.kotpref.livedata.asLiveData
import com.obvinor.lib.persona.repo.local.entity.dto.AppReactionRecord
import persona.PersonaStore
import preferences.AppPreferencesProvider
import java.util.UUID

object PersonaPref : KotprefModel(preferencesProvider = AppPreferencesProvider()), PersonaStore {

    override var persona by stringPref(key = "persona")

    override var stage by nullableStringPref(key = "stage")

    override var showSubtitleBoard by booleanPref(key = "show_subtitle_board", default = true)

    override var environment by stringPref(key = "environment", default = "")

    /**
     * The stored key differs from the property name. Renaming the key loses saved offsets.
     */
    override var environmentOffset: Float by floatPref(key = "environment_key", default = 0f)

    /**
     * Both pause defaults are taken once, when the object initializes. This value follows the wall
     * clock and moves if the user changes the time.
     */
    override var lastPauseTime: Long by longPref(
        key = "last_pause_time",
        default = System.currentTimeMillis()
    )

    /**
     * elapsedRealtime counts from boot, so comparisons with it ignore clock changes but do not
     * hold across reboots.
     */
    override var lastPauseRealTime: Long by longPref(
        key = "last_pause_real_time",
        default = SystemClock.elapsedRealtime()
    )

    override var appReactionRecords by gsonPref<ArrayList<AppReactionRecord>>(
        key = "app_reaction_records",
        default = ArrayList()
    )

    override val environmentLiveData: LiveData<String> = asLiveData(::environment)

    override val environmentOffsetLiveData: LiveData<Float> = asLiveData(::environmentOffset)

    /**
     * The random UUID default is computed once, when the object initializes.
     */
    var archiveSignature by stringPref(key = "archive_signature", default = UUID.randomUUID().toString())
    val archiveSignatureLiveData: LiveData<String> = asLiveData(::archiveSignature)
    var personaDatabaseVersion by intPref(key = "persona_database_version", default = 0)
}
