package data

import com.chibatching.kotpref.KotprefModel
import preferences.AppPreferencesProvider

/**
 * Session values kept beside the signed-in user's record.
 */
object AppSession : KotprefModel(preferencesProvider = AppPreferencesProvider()) {
    override val kotprefName: String
        get() = "obvinor_sp_user"

    /** Token of the website sign-in, sent back to renew it. */
    var websiteToken by nullableStringPref(key = "website_token")

    fun current(): AppSession = this
}
