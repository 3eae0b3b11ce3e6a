/*
 * Stand-in for the third-party sign-in SDKs (QQ, WeChat, bilibili, Sina) behind the login
 * screen's OAuth buttons. None of them can be had here, so every sign-in reports a failure
 * without a message, as a device without the provider's app would; nothing is ever signed in.
 */
package oauth

import android.app.Activity
import android.content.Intent

class OAuthHelper private constructor(
    private val activity: Activity,
    private val onSuccess: ((type: Int, openId: String?, unionId: String?, name: String?, accessToken: String?) -> Unit)?,
    private val onCancel: (() -> Unit)?,
    private val onFailure: ((type: Int, message: String?) -> Unit)?
) {
    /** Starts the provider's sign-in for a login type; without its SDK it fails at once. */
    fun login(type: Int) {
        onFailure?.invoke(type, null)
    }

    /** No provider activity is ever started, so no result belongs to it. */
    suspend fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    class Builder(private val activity: Activity) {
        private var success: ((Int, String?, String?, String?, String?) -> Unit)? = null
        private var cancel: (() -> Unit)? = null
        private var failure: ((Int, String?) -> Unit)? = null

        fun onSuccess(block: (type: Int, openId: String?, unionId: String?, name: String?, accessToken: String?) -> Unit) =
            apply { success = block }

        fun onCancel(block: () -> Unit) = apply { cancel = block }

        fun onFailure(block: (type: Int, message: String?) -> Unit) = apply { failure = block }

        fun build() = OAuthHelper(activity, success, cancel, failure)
    }

    companion object {
        fun with(activity: Activity) = Builder(activity)
    }
}
