package util

import java.util.Calendar
import java.util.TimeZone
import kotlin.math.abs

/** Days of the sign-in record, counted in the sign-in server's time zone. */
object SignInUtils {
    private val timeZone: TimeZone = TimeZone.getTimeZone("GMT+08:00")

    fun getTimeZone(): TimeZone = timeZone

    fun getCalendar(): Calendar = Calendar.getInstance(timeZone)

    /** The day of [millis] as yyyyMMdd, e.g. 20261214. */
    fun getDayKey(millis: Long): Int {
        val calendar = getCalendar().apply { timeInMillis = millis }
        return calendar[Calendar.YEAR] * 10000 + (calendar[Calendar.MONTH] + 1) * 100 +
            calendar[Calendar.DAY_OF_MONTH]
    }
}

/** Whole days between this calendar and [other], whichever comes first. */
fun Calendar.getDateDiff(other: Calendar): Int =
    (abs(other.timeInMillis - timeInMillis) / (24 * 60 * 60 * 1000L)).toInt()
