package ne

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Runs a piece of work behind a loading dialog that can't be cancelled.
 */
object DialogHelper {
    /** Shows [message] in a dialog while [block] runs; the dialog is closed when it ends or fails. */
    suspend fun withLoading(activity: Activity, message: String, block: suspend () -> Unit) {
        val dialog = AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(false)
            .show()
        try {
            block()
        } finally {
            if (!activity.isFinishing) dialog.dismiss()
        }
    }
}
