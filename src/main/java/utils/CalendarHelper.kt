package utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import util.SignInUtils
import java.util.Calendar
import java.util.TimeZone

/**
 * Days and months of the sign-in screens as stamps (yyyyMMdd and yyyyMM) in the sign-in time zone,
 * and the pictures of views shared from them.
 */
object CalendarHelper {

    fun getTimeZone(): TimeZone = SignInUtils.getTimeZone()

    fun newCalendar(): Calendar = SignInUtils.getCalendar()

    fun toDayStamp(millis: Long): Int = SignInUtils.getDayKey(millis)

    fun calendarToDayStamp(calendar: Calendar): Int = toDayStamp(calendar.timeInMillis)

    fun toMonthStamp(millis: Long): Int = toDayStamp(millis) / 100

    fun calendarToMonthStamp(calendar: Calendar): Int = toMonthStamp(calendar.timeInMillis)

    /** The view as drawn at its current size; null when it has not been laid out. */
    fun viewToBitmap(view: View): Bitmap? {
        if (view.width <= 0 || view.height <= 0) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
