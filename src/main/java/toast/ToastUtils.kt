package toast

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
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

    fun showToast(context: Context, text: CharSequence?) = show(context, text)

    fun showToast(context: Context, @StringRes resId: Int) = show(context, resId)

    fun showToastRes(context: Context, @StringRes resId: Int) = show(context, resId)

    fun getDrawableCompat(context: Context, @DrawableRes resId: Int): Drawable? =
        AppCompatResources.getDrawable(context, resId)

    /** A copy of [drawable] tinted with [color]. */
    fun tintDrawable(context: Context, drawable: Drawable, @ColorInt color: Int): Drawable =
        DrawableCompat.wrap(drawable.mutate()).also { DrawableCompat.setTint(it, color) }

    fun setTextColors(context: Context, view: TextView, colors: ColorStateList) {
        view.setTextColor(colors)
    }

    fun dp2px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
