package yb

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan

/**
 * Marks parts of a text for spans: a part stands between two [separator] characters, which
 * [span] removes while it sets the span the factory makes for that part.
 */
object SpanHelper {
    private const val SEPARATOR = '\u0001'

    fun separator(): Char = SEPARATOR

    interface SpanFactory {
        /** The span of one marked part; a [Drawable] is drawn in its place. */
        fun create(sequence: CharSequence): Any
    }

    fun span(text: CharSequence, factory: SpanFactory): SpannableStringBuilder {
        val builder = SpannableStringBuilder(text)
        var start = indexOf(builder, 0)
        while (start >= 0) {
            val end = indexOf(builder, start + 1)
            if (end < 0) break
            builder.delete(end, end + 1)
            builder.delete(start, start + 1)
            val part = builder.subSequence(start, end - 1)
            val span = when (val created = factory.create(part)) {
                is Drawable -> ImageSpan(created.apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }, ImageSpan.ALIGN_BASELINE)
                else -> created
            }
            builder.setSpan(span, start, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = indexOf(builder, end - 1)
        }
        return builder
    }

    private fun indexOf(text: CharSequence, from: Int): Int {
        for (i in from until text.length) if (text[i] == SEPARATOR) return i
        return -1
    }
}
