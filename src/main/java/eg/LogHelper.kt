package eg

import android.content.Context
import android.util.Log

/** The screen's log: started with the screen's context. */
object LogHelper {
    private const val TAG = "LogHelper"

    @JvmField
    var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext
        Log.d(TAG, "init ${context.javaClass.simpleName}")
    }
}
