package app.support

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Font sizes of the v4 screens, in sp.
 */
object FontSizes {
    fun sp(value: Int): TextUnit = value.sp
}
