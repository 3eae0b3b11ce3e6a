package util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Dates as the server writes them, read and written back.
 */
object DateUtils2 {
    private val patterns = arrayOf(
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd HH:mm",
        "yyyy-MM-dd"
    )

    /** The first pattern that reads [text] wins; null when none does. */
    fun parseDate(text: String?): Date? {
        if (text.isNullOrBlank()) return null
        for (pattern in patterns) {
            try {
                return SimpleDateFormat(pattern, Locale.US).parse(text) ?: continue
            } catch (e: ParseException) {
                // next pattern
            }
        }
        return null
    }

    fun formatDate(date: Date, pattern: String): String =
        SimpleDateFormat(pattern, Locale.US).format(date)

    /** A server date [text] as its day, "yyyy-MM-dd"; empty when absent or unreadable. */
    fun formatDate(text: String?): String =
        parseDate(text)?.let { formatDate(it, "yyyy-MM-dd") } ?: ""

    /** The day of [millis], as "yyyy.MM.dd". */
    fun formatMillis(millis: Long): String = formatDate(Date(millis), "yyyy.MM.dd")

    /** Whole calendar days from [start] to [end], negative when end is earlier. */
    fun daysBetween(start: Calendar, end: Calendar): Int {
        val a = dayStart(start)
        val b = dayStart(end)
        return TimeUnit.MILLISECONDS.toDays(b - a).toInt()
    }

    private fun dayStart(c: Calendar): Long {
        val day = Calendar.getInstance(c.timeZone)
        day.clear()
        day.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        // Offset so days across a DST change still count whole
        return day.timeInMillis + day.timeZone.getOffset(day.timeInMillis)
    }
}
