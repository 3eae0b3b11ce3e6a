package ae

import android.annotation.SuppressLint
import android.content.Context

object AppSettings {
    /**
     * The running application's context, taken from the process's activity thread.
     */
    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    fun getContext(): Context {
        val app = Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication")
            .invoke(null) as Context
        return app.applicationContext ?: app
    }
}
