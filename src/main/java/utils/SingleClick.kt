package utils

import android.os.SystemClock
import android.view.View

/** Runs [listener] on a click unless the view was clicked less than [interval] ms before. */
fun View.setOnSingleClickListener(interval: Long = 500L, listener: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= interval) {
            last = now
            listener(it)
        }
    }
}
