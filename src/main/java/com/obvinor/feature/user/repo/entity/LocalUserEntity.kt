/*
 * Keeps the user's birthday, career and last update time as Kotpref-backed preferences, and
 * exposes them through LocalUserService so that callers read and write plain properties.
 */
package com.obvinor.feature.user.repo.entity

import com.chibatching.kotpref.KotprefModel
import com.obvinor.feature.user.enums.Career
import preferences.AppPreferencesProvider
import java.util.GregorianCalendar

/**
 * Stored in the "obvinor_sp_user_local" preferences file, not the default one.
 */
object LocalUserEntity : KotprefModel(preferencesProvider = AppPreferencesProvider()), LocalUserService {
    override var birthday by longPref(
        GregorianCalendar.getInstance().timeInMillis,
        key = "birthday"
    )
    /**
     * Career is stored as an enum ordinal, so reordering Career changes what saved values mean.
     */
    override var career by intPref(
        Career.SOHO.ordinal,
        key = "career"
    )
    override var lastUpdateTime by longPref(
        key = "last_update_time"
    )

    override val kotprefName: String
        get() = "obvinor_sp_user_local"
}
