package qe

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.chibatching.kotpref.KotprefModel
import com.obvinor.lib.megami.R

/**
 * The theme colour the user picked (0 until one is picked, which means the megami primary colour)
 * and whether the night theme is on.
 */
object ColorPreference : KotprefModel() {

    override val kotprefName: String = "megami_theme"

    private var themeColor by intPref(default = 0)

    internal var nightMode by booleanPref(default = false)

    private val live = MutableLiveData<Int>()

    /** Posts each colour set through [setColor]. */
    val colorLive: LiveData<Int> get() = live

    fun getColor(): Int = themeColor

    fun setColor(color: Int) {
        themeColor = color
        live.postValue(color)
    }

    /** The picked colour, or the megami primary colour when none was picked. */
    fun resolveColor(context: Context): Int =
        themeColor.takeIf { it != 0 } ?: ContextCompat.getColor(context, R.color.megami_theme_primary)
}
