package svgloader

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.core.graphics.PathParser

/**
 * 先描边、再按百分比自下而上填充的 SVG 路径视图。
 * 状态：[STATE_NOT_STARTED]、[STATE_STROKE_STARTED]、[STATE_STROKE_FINISHED]。
 */
class SvgLoaderView(context: Context) : View(context) {

    fun interface OnStateChangeListener {
        fun onStateChange(state: Int)
    }

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private var sourcePath = Path()
    private val scaledPath = Path()
    private val strokeSegment = Path()
    private var originalWidth = 0
    private var originalHeight = 0
    private var strokeProgress = 0f
    private var percentage = 0f
    private var state = STATE_NOT_STARTED
    private var listener: OnStateChangeListener? = null
    var interpolator: Interpolator = LinearInterpolator()
    var strokeDuration = 1000L

    fun setSvgPath(path: String) {
        sourcePath = PathParser.createPathFromPathData(path)
        rebuildPath()
        invalidate()
    }

    fun setOriginalDimensions(width: Int, height: Int) {
        originalWidth = width
        originalHeight = height
        rebuildPath()
    }

    fun setStrokeWidth(width: Int) {
        strokePaint.strokeWidth = width.toFloat()
    }

    fun setStrokeColor(color: Int) {
        strokePaint.color = color
    }

    fun setFillColor(color: Int) {
        fillPaint.color = color
    }

    /**
     * 填充比例，0 到 100。
     */
    fun setPercentage(value: Float) {
        percentage = value.coerceIn(0f, 100f)
        invalidate()
    }

    fun setOnStateChangeListener(l: OnStateChangeListener?) {
        listener = l
    }

    fun start() {
        changeState(STATE_STROKE_STARTED)
        ValueAnimator.ofFloat(0f, 1f).setDuration(strokeDuration).apply {
            interpolator = this@SvgLoaderView.interpolator
            addUpdateListener {
                strokeProgress = it.animatedValue as Float
                invalidate()
                if (it.animatedFraction >= 1f && state == STATE_STROKE_STARTED) {
                    changeState(STATE_STROKE_FINISHED)
                }
            }
        }.start()
    }

    private fun changeState(newState: Int) {
        state = newState
        listener?.onStateChange(newState)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rebuildPath()
    }

    private fun rebuildPath() {
        scaledPath.reset()
        if (originalWidth <= 0 || originalHeight <= 0 || width == 0 || height == 0) {
            scaledPath.set(sourcePath)
            return
        }
        val matrix = Matrix().apply {
            setScale(width.toFloat() / originalWidth, height.toFloat() / originalHeight)
        }
        sourcePath.transform(matrix, scaledPath)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (state == STATE_NOT_STARTED) return
        val measure = PathMeasure(scaledPath, false)
        strokeSegment.reset()
        do {
            measure.getSegment(0f, measure.length * strokeProgress, strokeSegment, true)
        } while (measure.nextContour())
        canvas.drawPath(strokeSegment, strokePaint)
        if (percentage > 0f) {
            val save = canvas.save()
            canvas.clipRect(0f, height * (1f - percentage / 100f), width.toFloat(), height.toFloat())
            canvas.drawPath(scaledPath, fillPaint)
            canvas.restoreToCount(save)
        }
    }

    companion object {
        const val STATE_NOT_STARTED = 0
        const val STATE_STROKE_STARTED = 1
        const val STATE_STROKE_FINISHED = 2
    }
}
