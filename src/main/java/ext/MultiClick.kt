package ext

import android.view.View
import android.view.ViewConfiguration

/**
 * Tells single from double clicks: [listener] gets type 1 for a click that no second click
 * follows within the double-tap timeout, and type 2 for the second click of a pair.
 */
fun View.setOnMultiClickListener(listener: (View, Int) -> Unit) {
    val timeout = ViewConfiguration.getDoubleTapTimeout().toLong()
    var pending: Runnable? = null
    setOnClickListener { view ->
        val single = pending
        if (single != null) {
            view.removeCallbacks(single)
            pending = null
            listener(view, 2)
        } else {
            val click = Runnable {
                pending = null
                listener(view, 1)
            }
            pending = click
            view.postDelayed(click, timeout)
        }
    }
}
