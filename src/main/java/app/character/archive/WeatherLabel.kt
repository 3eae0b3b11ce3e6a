/*
 * Shows the current local date and time followed by a localized weekday name as one line of themed
 * text. The format pattern comes from a string resource, and the label is rebuilt from
 * LocalDateTime.now() each time it is composed.
 */
package app.character.archive

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import com.obvinor.app.lib.theme.withEmptyStyle
import com.obvinor.mimikkoui.R
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import app.ui.widgets.Text
import app.ui.widgets.ThemeTokens

class WeatherLabel(private val context: FragmentActivity) {
    @Composable
    operator fun invoke() {

        val time = LocalDateTime.now()
        val pattern = context.getString(R.string.character_weather_date_format_pattern)
        // A blank pattern falls back to yyyy-MM-dd HH:mm:ss; an invalid one makes ofPattern throw,
        // leaving an empty date so only a space and the weekday show.
        var now = try {
            DateTimeFormatter.ofPattern(
                pattern.ifBlank { "yyyy-MM-dd HH:mm:ss" }
            )
                .format(time)
        } catch (e: Exception) {
            ""
        }

        // The when covers all seven DayOfWeek values, so it needs no else branch.
        val weekday = when(time.dayOfWeek )
        {
            DayOfWeek.MONDAY ->  context.getString(R.string.charactewr_monday_label)
            DayOfWeek.TUESDAY ->  context.getString(R.string.character_tuesday_label)
            DayOfWeek.WEDNESDAY ->  context.getString(R.string.character_wednesday_label)
            DayOfWeek.THURSDAY ->  context.getString(R.string.character_thursday_label)
            DayOfWeek.FRIDAY ->  context.getString(R.string.character_friday_label)
            DayOfWeek.SATURDAY ->  context.getString(R.string.character_saturday_label)
            DayOfWeek.SUNDAY ->  context.getString(R.string.character_sunday_label)
        }

        now += ' ' + weekday

        // 显示日期与星期
        Text(
            text = now,
            modifier = Modifier.withEmptyStyle(),
            color = ThemeTokens.getColors().textColor
        )
    }
}
