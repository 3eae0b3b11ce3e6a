/*
 * Exposes a read-only, nullable user id stored under "key_user_id" in the "obvinor_user_sp"
 * preference file.
 */
package com.obvinor.mimikkoui.migration

import com.chibatching.kotpref.KotprefModel

object OldUserPref : KotprefModel() {
    override val kotprefName: String
        get() = "obvinor_user_sp"

    val currentUserId: String? by nullableStringPref(null, "key_user_id") // 当前 UserId
}
