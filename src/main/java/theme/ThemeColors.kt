package theme

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.obvinor.lib.megami.R
import qe.ColorPreference

/**
 * Colours, colour lists and drawables of the current skin: the theme colour the user picked stands in
 * for the megami primary colour, everything else comes from the app's resources (day or night).
 */
object ThemeColors {

    @JvmStatic
    fun getColor(context: Context, @ColorRes resId: Int): Int =
        if (resId == R.color.megami_theme_primary) ColorPreference.resolveColor(context)
        else ContextCompat.getColor(context, resId)

    /** The skin's colour for [resId]; the same answer as [getColor]. */
    @JvmStatic
    fun resolveColor(context: Context, @ColorRes resId: Int): Int = getColor(context, resId)

    @JvmStatic
    fun getColorStateList(context: Context, @ColorRes resId: Int): ColorStateList? =
        if (resId == R.color.megami_theme_primary) ColorStateList.valueOf(ColorPreference.resolveColor(context))
        else AppCompatResources.getColorStateList(context, resId)

    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable? =
        AppCompatResources.getDrawable(context, resId)
}
