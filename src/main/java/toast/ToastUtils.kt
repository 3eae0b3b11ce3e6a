package toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Short toasts of the user screens, from a context or a fragment, of a string resource or a text.
 */
object ToastUtils {

    fun show(context: Context, @StringRes resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    fun show(context: Context, text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    fun show(fragment: Fragment, @StringRes resId: Int) {
        fragment.context?.let { show(it, resId) }
    }

    fun show(fragment: Fragment, text: CharSequence?) {
        fragment.context?.let { show(it, text) }
    }

    fun showRes(context: Context, @StringRes resId: Int) = show(context, resId)

    fun showText(context: Context, text: CharSequence?) = show(context, text)
}
