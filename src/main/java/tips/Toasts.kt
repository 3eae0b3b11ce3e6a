package tips

import android.content.Context
import androidx.annotation.StringRes
import toast.ToastUtils

/** Shows the string [resId] as a short toast. */
fun Context.toast(@StringRes resId: Int) = ToastUtils.show(this, resId)

/** Shows an error [text] as a short toast. */
fun Context.toastError(text: CharSequence?) = ToastUtils.show(this, text)
