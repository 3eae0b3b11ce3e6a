package he

import androidx.activity.ComponentActivity
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import qe.ColorPreference

/**
 * Tints views with the theme colour: [observeColor] hands the colour to [block] now and each time
 * the user picks another one while [activity] lives.
 */
object SkinTintHelper {

    fun observeColor(activity: ComponentActivity, @ColorRes fallback: Int, block: (Int) -> Unit) {
        val picked = ColorPreference.getColor()
        block(if (picked != 0) picked else ContextCompat.getColor(activity, fallback))
        ColorPreference.colorLive.observe(activity) { color ->
            block(if (color != 0) color else ContextCompat.getColor(activity, fallback))
        }
    }
}
