package zb

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorInt
import kotlin.math.ceil
import kotlin.math.max

/** A small tag: [text] in [color] inside a rounded frame of the same colour, at least [minSize] px wide. */
class TagDrawable(context: Context, @ColorInt private val color: Int, private val text: String?) : Drawable() {

    private val metrics = context.resources.displayMetrics
    private val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, metrics)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = this@TagDrawable.color
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, metrics)
        textAlign = Paint.Align.CENTER
    }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = this@TagDrawable.color
        style = Paint.Style.STROKE
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, metrics)
    }
    private val rect = RectF()

    var minSize: Int = 0

    override fun getIntrinsicWidth(): Int =
        max(minSize, ceil(textPaint.measureText(text.orEmpty()) + padding * 2).toInt())

    override fun getIntrinsicHeight(): Int =
        ceil(textPaint.fontMetrics.let { it.descent - it.ascent } + padding).toInt()

    override fun draw(canvas: Canvas) {
        val b = bounds
        val half = framePaint.strokeWidth / 2
        rect.set(b.left + half, b.top + half, b.right - half, b.bottom - half)
        canvas.drawRoundRect(rect, padding, padding, framePaint)
        val fm = textPaint.fontMetrics
        canvas.drawText(text.orEmpty(), rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
        framePaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
        framePaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
