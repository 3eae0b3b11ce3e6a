package session

import account.AppPreferences
import android.content.Context
import com.obvinor.lib.persona.repo.local.pref.PersonaPref

/** The signed-in account as the widgets see it. */
class UserResolver(@Suppress("UNUSED_PARAMETER") context: Context) {
    fun isLoggedIn(): Boolean = !AppPreferences.currentUser?.token.isNullOrEmpty()

    /** The persona shown on the home screen. */
    fun getCharacter(): String = PersonaPref.persona
}
