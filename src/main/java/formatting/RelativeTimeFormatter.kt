package formatting

import android.content.Context
import android.text.format.DateUtils
import androidx.annotation.StringRes

/** Says how far [time] lies from [base], e.g. "in 2 hours", optionally inside a string resource. */
object RelativeTimeFormatter {
    fun format(context: Context, base: Long, time: Long, @StringRes stringResId: Int = 0): String {
        val relative = DateUtils.getRelativeTimeSpanString(time, base, DateUtils.MINUTE_IN_MILLIS).toString()
        return if (stringResId == 0) relative else context.getString(stringResId, relative)
    }
}
