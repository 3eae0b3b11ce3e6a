package session

import account.AppPreferences
import android.content.Context

/** The signed-in account as the widgets see it. */
class UserResolver(@Suppress("UNUSED_PARAMETER") context: Context) {
    fun isLoggedIn(): Boolean = !AppPreferences.currentUser?.token.isNullOrEmpty()
}
