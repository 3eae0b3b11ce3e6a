package catalog

import account.AppPreferences
import android.content.Context

/**
 * Whether the aibo catalogue can be asked: its packages belong to an account, so the server is
 * asked only while a user is signed in (the account has a token).
 */
class AiboInstallChecker(@Suppress("UNUSED_PARAMETER") context: Context) {

    fun check(): Boolean = !AppPreferences.currentUser?.token.isNullOrEmpty()
}
