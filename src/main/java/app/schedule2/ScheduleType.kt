package app.schedule2

import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.obvinor.app.lib.schedule.entity.ScheduleTypeTmpl

/**
 * A schedule type's template: its code, name and icon, what it opens, when it rings by default
 * (minutes since midnight) and how it rings.
 */
abstract class ScheduleType(
    val type: Int,
    @StringRes val nameRes: Int,
    @DrawableRes val iconRes: Int,
    val intent: Intent,
    val timeMinutes: Int,
    val ring: String,
    val ringType: Int = 1,
    val vibrationAlong: Boolean = true,
    val visible: Boolean = true
) {
    companion object {
        fun from(type: Int): ScheduleType = ScheduleTypeTmpl.from(type)
    }
}
