package util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

/** Coloured texts of the user screens. */
object SpanUtils {
    /** The whole text in [color]. */
    fun highlight(text: CharSequence, @ColorInt color: Int): CharSequence =
        SpannableString(text).apply {
            setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
}
