package datetext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A schedule's day on a widget, e.g. "12月14日 周一"; "--" when there is none. */
object DateText {
    fun format(date: Date?): String =
        date?.let { SimpleDateFormat("M月d日 EEE", Locale.CHINA).format(it) } ?: "--"
}
