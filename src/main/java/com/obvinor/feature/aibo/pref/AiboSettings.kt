/*
 * Keeps the pet's behaviour settings in a named Kotpref store and offers them through the
 * Aibo.Settings interface. Each preference is exposed both as LiveData and, through plain getters,
 * as a cached field. An init block registers observers on the main thread that copy every LiveData
 * value into its field. Getters then read those fields without touching storage, while writes go
 * through setMute into the mute preference.
 */
package com.obvinor.feature.aibo.pref

import aibo.Aibo
import androidx.lifecycle.LiveData
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.livedata.asLiveData
import com.obvinor.feature.aibo.R
import config.Constants
import develop.DevelopTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import preferences.AppPreferencesProvider

class AiboSettings(override val kotprefName: String) :
    KotprefModel(preferencesProvider = AppPreferencesProvider()), Aibo.Settings {
    /**
     * The only preference declared var, so setMute is its sole writer here. The rest are read-only
     * from this class.
     */
    private var mutePref by booleanPref(
        false, R.string.aibo_key_is_mute,
    )
    private val randomEnabledPref by booleanPref(
        true, R.string.aibo_key_is_random_enabled,
    )
    private val systemEnabledPref by booleanPref(
        true, R.string.aibo_key_is_system_enabled,
    )
    private val happyEnabledPref by booleanPref(
        true, R.string.aibo_key_is_happy_enabled,
    )
    private val touchEnabledPref by booleanPref(
        true, R.string.aibo_key_is_touch_enabled,
    )
    private val shakeEnabledPref by booleanPref(
        true, R.string.aibo_key_is_shake_enabled,
    )
    private val accelEnabledPref by booleanPref(
        true, R.string.aibo_key_is_accelerate_enabled,
    )
    private val mistakePreventPref by booleanPref(
        false, R.string.aibo_key_is_mistake_prevented,
    )
    private val positionStaticPref by booleanPref(
        false, R.string.aibo_key_is_position_static,
    )
    /**
     * The stored volume is an integer; volume() later turns it into a fraction of ten.
     */
    private val volumePref by intPref(8, R.string.aibo_key_volume)
    private val shakeFactorPref by intPref(3, R.string.aibo_key_shake_factor)
    /**
     * Interval default of 300_000 equals the reactionInterval field default below.
     */
    private val appReactionIntervalPref by longPref(
        300_000, R.string.aibo_key_app_reaction_interval
    )

    /**
     * These LiveData objects are built once and handed out as-is by the matching *LiveData()
     * getters, so every caller observes the same instance.
     */
    private val mutePrefLive: LiveData<Boolean> = asLiveData(::mutePref)
    private val randomEnabledLive: LiveData<Boolean> = asLiveData(::randomEnabledPref)
    private val systemEnabledLive: LiveData<Boolean> = asLiveData(::systemEnabledPref)
    private val happyEnabledLive: LiveData<Boolean> = asLiveData(::happyEnabledPref)
    private val touchEnabledLive: LiveData<Boolean> = asLiveData(::touchEnabledPref)
    private val shakeEnabledLive: LiveData<Boolean> = asLiveData(::shakeEnabledPref)
    private val accelEnabledLive: LiveData<Boolean> = asLiveData(::accelEnabledPref)
    private val mistakePreventLive: LiveData<Boolean> = asLiveData(::mistakePreventPref)
    private val positionStaticLive: LiveData<Boolean> = asLiveData(::positionStaticPref)
    private val volumeLive: LiveData<Int> = asLiveData(::volumePref)
    private val shakeFactorLive: LiveData<Int> = asLiveData(::shakeFactorPref)
    private val appReactionIntervalLive: LiveData<Long> =
        asLiveData(::appReactionIntervalPref)

    /**
     * Mirror fields read by the getters; their start values equal the preference defaults, so any
     * read before the observers run sees the defaults rather than stored values.
     */
    private var vibrateEnabled = true
    private var ambientEnabled = true
    private var loopEnabled = true
    private var idleEnabled = true
    private var soundEnabled = true
    private var ready = true
    private var hapticEnabled = false
    private var silentMode = false
    private var aiboEnabled = false
    private var touchScale = 0.8f
    private var shakeScale = 2.5f
    private var reactionInterval = 300_000L

    init {
        // Mirror the stored preferences into plain fields; observeForever needs the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            mutePrefLive.observeForever {
                // Null counts as false here, so a missing value leaves shouldMute relying only on
                // the debug flag.
                aiboEnabled = it == true
            }
            randomEnabledLive.observeForever {
                // Null counts as true for these enable flags, matching their true defaults.
                vibrateEnabled = it != false
            }
            systemEnabledLive.observeForever {
                ambientEnabled = it != false
            }
            happyEnabledLive.observeForever {
                loopEnabled = it != false
            }
            touchEnabledLive.observeForever {
                idleEnabled = it != false
            }
            shakeEnabledLive.observeForever {
                soundEnabled = it != false
            }
            accelEnabledLive.observeForever {
                ready = it != false
            }
            mistakePreventLive.observeForever {
                // Null counts as false, as with the mute flag.
                hapticEnabled = it == true
            }
            positionStaticLive.observeForever {
                silentMode = it == true
            }
            volumeLive.observeForever {
                // Divides by ten as a float: stored 8 gives 0.8, 10 gives 1.0, and a null value
                // falls back to 8.
                touchScale = (it ?: 8) / 10f
            }
            shakeFactorLive.observeForever {
                // Float division, so stored 3 gives 4 - 1.5 = 2.5 and 5 gives 1.5; a higher factor
                // yields a lower threshold.
                shakeScale = 4 - (it ?: 3) / 2f
            }
            appReactionIntervalLive.observeForever {
                reactionInterval = it
            }
        }
    }

    /**
     * Reads the stored preference directly rather than the mirrored field, so it reflects a write
     * at once.
     */
    fun isMute(): Boolean {
        return mutePref
    }

    fun setMute(mute: Boolean) {
        // The write reaches mutePrefLive's observer, which updates the field shouldMute reads.
        mutePref = mute
    }

    /**
     * True when the mirrored mute flag is set or the develop debug switch is on, whichever the
     * stored preference says.
     */
    override fun shouldMute(): Boolean {
        return aiboEnabled || DevelopTools.isDebugOn
    }

    override fun systemEnabledLiveData(): LiveData<Boolean> {
        return systemEnabledLive
    }

    override fun isSystemEnabled(): Boolean {
        return ambientEnabled
    }

    override fun randomEnabledLiveData(): LiveData<Boolean> {
        return randomEnabledLive
    }

    override fun isRandomEnabled(): Boolean {
        return vibrateEnabled
    }

    override fun happyEnabledLiveData(): LiveData<Boolean> {
        return happyEnabledLive
    }

    override fun isHappyEnabled(): Boolean {
        return loopEnabled
    }

    override fun touchEnabledLiveData(): LiveData<Boolean> {
        return touchEnabledLive
    }

    override fun isTouchEnabled(): Boolean {
        return idleEnabled
    }

    override fun shakeEnabledLiveData(): LiveData<Boolean> {
        return shakeEnabledLive
    }

    override fun isShakeEnabled(): Boolean {
        return soundEnabled
    }

    override fun accelEnabledLiveData(): LiveData<Boolean> {
        return accelEnabledLive
    }

    override fun isAccelEnabled(): Boolean {
        return ready
    }

    override fun mistakePreventLiveData(): LiveData<Boolean> {
        return mistakePreventLive
    }

    override fun isPositionStatic(): Boolean {
        return silentMode
    }

    override fun positionStaticLiveData(): LiveData<Boolean> {
        return positionStaticLive
    }

    override fun isMistakePrevented(): Boolean {
        return hapticEnabled
    }

    override fun appReactionIntervalLiveData(): LiveData<Long> {
        return appReactionIntervalLive
    }

    override fun appReactionInterval(): Long {
        return reactionInterval
    }

    override fun muteLiveData(): LiveData<Boolean> {
        return mutePrefLive
    }

    override fun volume(): Float {
        // Returns the scaled fraction from the volume observer, not the raw stored integer.
        return touchScale
    }

    override fun shakeThreshold(): Float {
        return shakeScale
    }

    override fun isLowMemory(): Boolean {
        // Comes from a build constant, not from this preference store.
        return Constants.LOW_MEMORY
    }
}
