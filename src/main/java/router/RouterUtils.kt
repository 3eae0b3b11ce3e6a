package router

import android.content.Context
import android.content.Intent
import com.obvinor.feature.user.ui.login.LoginActivity

/**
 * Opens a screen by its route name.
 */
object RouterUtils {
    private val routes = mapOf<String, Class<*>>(
        "path_user_login" to LoginActivity::class.java
    )

    /** An unknown route opens nothing. */
    fun navigate(context: Context, path: String) {
        val target = routes[path] ?: return
        context.startActivity(Intent(context, target))
    }
}
