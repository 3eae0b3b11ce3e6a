package u9

import android.content.Context
import account.AppPreferences

/**
 * The signed-in user's token for the market page.
 */
class TokenManager(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("market", Context.MODE_PRIVATE)

    fun getToken(): String? = AppPreferences.currentUser?.token

    /** The page found the token refused: the local sign-in is dropped. */
    fun invalidateToken() {
        AppPreferences.saveUser(null)
    }

    /** Records when the last purchase went through. */
    fun onPurchaseSuccess() {
        prefs.edit().putLong(LAST_PURCHASE, System.currentTimeMillis()).apply()
    }

    companion object {
        const val LAST_PURCHASE = "last_purchase"
    }
}
