package ic

import android.os.Handler
import android.view.MotionEvent

/**
 * The host's connection to the app, living from the service's creation to its destruction.
 */
interface CyborgLink {
    /** Where the app's messages to the host arrive. */
    val handler: Handler?

    fun onCreate()

    fun onDestroy()

    fun onPause()

    fun onResume()

    fun onPortrait()

    fun onBodyAttached()

    fun onTouchEvent(event: MotionEvent?)
}
