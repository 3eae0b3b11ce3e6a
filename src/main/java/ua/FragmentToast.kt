package ua

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** A short toast of [message], while the fragment is attached. */
fun Fragment.showToast(@StringRes message: Int) {
    val context = context ?: return
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
