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

    /** Only the numbers in [text] in [color]; the rest keeps the view's colour. */
    fun colorize(text: CharSequence, @ColorInt color: Int): CharSequence =
        SpannableString(text).apply {
            Regex("\\d+").findAll(text).forEach {
                setSpan(ForegroundColorSpan(color), it.range.first, it.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
}
