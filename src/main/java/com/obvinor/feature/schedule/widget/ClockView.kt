/*
 * Draws a clock dial of 120 tick marks with a dot that circles it once per minute, and shows the
 * current hour and minute as centred text. Sizes and colours come from styled attributes in init;
 * onSizeChanged then fits a centred square, places the text and dot, and builds the mask path. A
 * repeating one-minute ValueAnimator drives currentAngle and invalidates the view. onDraw masks
 * the ticks with that path turned to currentAngle, so the ticks lengthen around the dot. resume
 * starts the animator and pause cancels it; the text refreshes on each repeat and whenever a
 * minute has passed since the last refresh.
 */
package com.obvinor.feature.schedule.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Xfermode
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.obvinor.feature.schedule.R
import qe.ColorPreference
import java.util.Calendar

class ClockView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds: RectF = RectF()
    private var centerX = 0
    private var centerY = 0
    private val arcPath = Path()
    private var radius = 0
    private var pointX = 0
    private var pointY = 0
    /**
     * DST_OUT erases destination pixels wherever the source is drawn; onDraw uses it both for the
     * mask path and when the mask layer is merged back.
     */
    private val clearMode: Xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    /**
     * Angle of the dot in degrees, clockwise from the top; set by the animator to timeAngle plus a
     * value from 0 to 360.
     */
    private var currentAngle = 0f
    private val calendar: Calendar
    private var timeAngle = 0f
    private val textBounds = Rect()
    private var textX = 0
    private var textY = 0
    private var timeText: String = ""
    private val timeTextSize: Int
    private val timeTextColor: Int
    private val pointRadius: Int
    private val pointColor: Int
    private val timeScaleWidth: Int
    private val timeScaleHeight: Int
    private val timeScaleLength: Int
    private val timeScaleColor: Int
    /**
     * Only one animator is kept; startAnimation cancels any previous one first.
     */
    private var animator: ValueAnimator? = null
    /**
     * Angle of the bulge's peak within the mask path (24 degrees), set in onSizeChanged.
     */
    private var tickRotation = 0f
    /**
     * Wall-clock time of the last text refresh, compared with MINUTE_MILLIS in drawTime.
     */
    private var lastUpdateTime: Long = 0

    // Moves the point to the tip of a tick stretched by the given scale, at the given angle (radians) from the top.
    fun computePointOnCircle(point: Point?, scale: Float, angle: Float) {
        val length = radius + timeScaleHeight * scale
        // The y expression reduces to centerY - length * cos(angle), so the point lies length away
        // from the centre; e.g. scale 1 at angle 0 gives (centerX, centerY - radius -
        // timeScaleHeight).
        point!![centerX + (length * Math.sin(angle.toDouble())).toInt()] = centerY - radius -
                timeScaleHeight + (-length * Math.cos(angle.toDouble()) + (radius + timeScaleHeight)).toInt()
    }

    private fun cancelAnimator() {
        // Removing the listeners first keeps the cancelled animator from calling back into this
        // view.
        if (animator != null) {
            animator!!.removeAllUpdateListeners()
            animator!!.removeAllListeners()
            animator!!.cancel()
            animator = null
        }
    }

    private fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel; e.g. 6 dp at density 2.75 gives 16.5 + 0.5,
        // which becomes 17 px.
        return (dp * density + 0.5f).toInt()
    }

    // Builds the mask outline: a bulge following the scale factors, closed by an arc over the rest of the dial.
    private fun buildArcPath() {
        // Starts at the top of the path's base circle, radius + timeScaleHeight from the centre.
        val startPoint = Point(centerX, centerY - radius - timeScaleHeight)
        arcPath.moveTo(startPoint.x.toFloat(), startPoint.y.toFloat())
        // Fifteen factors at 3, 6, ... 45 degrees trace the bulge, which peaks at 1.75 at 24
        // degrees.
        for (i in SCALE_FACTORS.indices) {
            computePointOnCircle(startPoint, SCALE_FACTORS[i], Math.toRadians(((i + 1) * TICK_STEP_DEGREES).toDouble()).toFloat())
            arcPath.lineTo(startPoint.x.toFloat(), startPoint.y.toFloat())
        }
        // Insetting bounds by timeScaleLength - timeScaleHeight leaves an oval of radius +
        // timeScaleHeight, so the arc meets the bulge's ends at scale 1.
        val offset = (timeScaleLength - timeScaleHeight).toFloat()
        val ovalBounds = RectF(bounds)
        ovalBounds.inset(offset, offset)
        // Arc angles count clockwise from three o'clock, so -90 + 45 = -45 lies 45 degrees past
        // the top, where the bulge ends; the sweep of (120 - 15) * 3 = 315 degrees closes the
        // circle back at the top.
        val startAngle = -90f + SCALE_FACTORS.size * TICK_STEP_DEGREES
        val sweepAngle = (DIAL_DIVISIONS * 2 - SCALE_FACTORS.size) * TICK_STEP_DEGREES.toFloat()
        arcPath.arcTo(ovalBounds, startAngle, sweepAngle)
    }

    private fun initText() {
        paint.isAntiAlias = true
        paint.textSize = timeTextSize.toFloat()
        // The bounds of a fixed five-character placeholder are measured once, so the text position
        // set in onSizeChanged does not shift as the digits change.
        paint.getTextBounds(PLACEHOLDER_TIME, 0, 5, textBounds)
        // The stroke width and round caps are for the tick lines drawn in onDraw, which share this
        // paint.
        paint.strokeWidth = timeScaleWidth.toFloat()
        paint.strokeCap = Paint.Cap.ROUND
        // This runs inside init, after the textPadding initializer declared above the init block,
        // so that initializer's 0 does not overwrite it.
        textPadding = dpToPx(1)
        timeText = String.format("%02d:%02d", calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
    }

    private var textPadding = 0
    private fun startAnimation() {
        cancelAnimator()
        // One pass from 0 to 360 degrees over 60 000 ms with a linear interpolator moves the dot 6
        // degrees per second.
        val a = ValueAnimator.ofFloat(0f, FULL_ANGLE.toFloat())
        a.addUpdateListener { animation ->
            currentAngle = timeAngle + (animation.animatedValue as Float)
            invalidate()
        }
        a.duration = MINUTE_MILLIS.toLong()
        a.interpolator = LinearInterpolator()
        a.repeatCount = INFINITE_REPEAT
        a.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Truncates now to the start of its minute before the text is taken from it.
                val now = System.currentTimeMillis()
                val cal = Calendar.getInstance()
                cal.timeInMillis = now
                cal[Calendar.SECOND] = 0
                cal[Calendar.MILLISECOND] = 0
                calendar.timeInMillis = cal.timeInMillis
                timeText = String.format("%02d:%02d", calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
                timeAngle = (calendar[Calendar.SECOND] + calendar[Calendar.MILLISECOND].toFloat() / MINUTE_MILLIS) * DEGREES_PER_UNIT
                lastUpdateTime = now - calendar[Calendar.SECOND] * MINUTE_MILLIS - calendar[Calendar.MILLISECOND]
            }

            override fun onAnimationRepeat(animation: Animator) {
                super.onAnimationRepeat(animation)
                // Each repeat begins a new minute of animation, so the text is re-read from the
                // clock truncated to the minute.
                val nextMinute = Calendar.getInstance()
                nextMinute.timeInMillis = System.currentTimeMillis()
                nextMinute[Calendar.SECOND] = 0
                nextMinute[Calendar.MILLISECOND] = 0
                calendar.timeInMillis = nextMinute.timeInMillis
                timeText = String.format("%02d:%02d", calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
            }
        })
        a.start()
        animator = a
    }

    /**
     * The paused animator is discarded, so resume begins a new pass from 0 degrees instead of
     * continuing.
     */
    fun pause() = cancelAnimator()

    fun resume() = startAnimation()

    private fun drawTime(canvas: Canvas?) {
        val now = System.currentTimeMillis()
        // Refreshes the text once at least 60 000 ms have passed since lastUpdateTime,
        // independently of the animator; e.g. with the animator paused, a redraw two minutes later
        // shows the new time.
        if (now - lastUpdateTime >= MINUTE_MILLIS) {
            lastUpdateTime = now
            calendar.timeInMillis = now
            timeText = String.format("%02d:%02d", calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
        }
        paint.color = timeTextColor
        canvas!!.drawText(timeText, textX.toFloat(), textY.toFloat(), paint)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val saveFlags = Canvas.ALL_SAVE_FLAG
        // Everything up to restoreToCount(saveCount) goes into an offscreen layer the size of the
        // dial, so the DST_OUT below erases only the ticks in this layer.
        val saveCount = canvas.saveLayer(bounds, paint, saveFlags)
        paint.color = timeScaleColor
        val startY = bounds.top + textPadding
        val endY = startY + timeScaleLength
        // 120 rotations of 3 degrees add up to 360, leaving the canvas unrotated after the loop;
        // each tick runs inward from the top, inset by textPadding, for timeScaleLength.
        for (i in 0 until TICK_COUNT) {
            canvas.drawLine(centerX.toFloat(), startY, centerX.toFloat(), endY, paint)
            canvas.rotate(TICK_STEP_DEGREES.toFloat(), centerX.toFloat(), centerY.toFloat())
        }
        paint.xfermode = clearMode
        // Turning by currentAngle minus tickRotation puts the bulge's peak, which sits 24 degrees
        // into the path, at currentAngle.
        canvas.rotate(currentAngle - tickRotation, centerX.toFloat(), centerY.toFloat())
        // This layer is saved with the DST_OUT paint, so on restore its contents erase the ticks
        // instead of covering them.
        val innerSaveCount = canvas.saveLayer(bounds, paint, saveFlags)
        paint.xfermode = null
        // Filled oval minus the path leaves the ring outside the mask; merging that erases the
        // ticks' outer parts there, so the ticks show longer across the bulge.
        canvas.drawOval(bounds, paint)
        paint.xfermode = clearMode
        canvas.drawPath(arcPath, paint)
        canvas.restoreToCount(innerSaveCount)
        paint.xfermode = null
        paint.color = pointColor
        // Adding tickRotation back makes the total turn currentAngle, so the dot drawn at its top
        // position lands under the bulge's peak.
        canvas.rotate(tickRotation, centerX.toFloat(), centerY.toFloat())
        canvas.drawCircle(pointX.toFloat(), pointY.toFloat(), pointRadius.toFloat(), paint)
        canvas.restoreToCount(saveCount)
        // Text is drawn after the layer is restored, on the unrotated canvas, so the mask never
        // touches it.
        drawTime(canvas)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val defaultSize = DEFAULT_SIZE_DP
        // Exact sizes are kept; any other mode is replaced by exactly 260 dp.
        setMeasuredDimension(
                if (widthMode == MeasureSpec.EXACTLY) widthMeasureSpec else MeasureSpec.makeMeasureSpec(dpToPx(defaultSize), MeasureSpec.EXACTLY),
                if (heightMode == MeasureSpec.EXACTLY) heightMeasureSpec else MeasureSpec.makeMeasureSpec(dpToPx(defaultSize), MeasureSpec.EXACTLY))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The dial is the largest centred square; e.g. 400 x 300 gives a 300 square offset by (50,
        // 0) and centred at (200, 150).
        val size = if (w > h) h else w
        bounds[0f, 0f, size.toFloat()] = size.toFloat()
        bounds.offset(((w - size) / 2f), ((h - size) / 2f))
        centerX = bounds.centerX().toInt()
        centerY = bounds.centerY().toInt()
        // textBounds.left and top are measured from the text origin and baseline, so subtracting
        // them centres the placeholder's box on the dial centre.
        textX = centerX - textBounds.left - textBounds.width() / 2
        textY = centerY - textBounds.top - textBounds.height() / 2
        pointX = centerX
        // The dot starts at the top, with its centre two dot radii inside the inner ends of the
        // ticks.
        pointY = (bounds.top + textPadding + timeScaleLength + pointRadius * 2).toInt()
        // radius is half the dial minus the full tick length; buildArcPath reads it, so it must be
        // set first.
        radius = ((bounds.width() / HALF_DIVISOR) - timeScaleLength).toInt()
        buildArcPath()
        // (15 + 1) / 2 = 8 steps of 3 degrees, which gives 24 degrees, the angle of the bulge's
        // peak.
        tickRotation = ((SCALE_FACTORS.size + 1) / HALF_DIVISOR.toFloat()) * TICK_STEP_DEGREES
    }

    companion object {
        /**
         * Symmetric factors that rise to SCALE_LENGTH_RATIO in the middle; each entry covers one
         * 3-degree step of the bulge.
         */
        private val SCALE_FACTORS = floatArrayOf(1f, 1.1f, 1.21f, 1.32f, 1.452f, 1.551f, 1.6827f,
                SCALE_LENGTH_RATIO, 1.6827f, 1.551f, 1.452f,
                1.32f, 1.21f, 1.1f, 1f)
        private const val TICK_STEP_DEGREES = 3
        private const val FULL_ANGLE = 360
        private const val MINUTE_MILLIS = 60_000
        private const val DEGREES_PER_UNIT = 6
        private const val DIAL_DIVISIONS = 60
        private const val TICK_COUNT = 120
        private const val DEFAULT_SIZE_DP = 260
        private const val SCALE_LENGTH_RATIO = 1.75f
        private const val HALF_DIVISOR = 2
        private const val NO_COLOR = -0x1
        private const val PLACEHOLDER_TIME = "00:00"
        private const val ANTI_ALIAS_FLAG = Paint.ANTI_ALIAS_FLAG
        private const val INFINITE_REPEAT = ValueAnimator.INFINITE
        private const val SECONDS_PER_MINUTE = 60
        private const val DEFAULT_POINT_RADIUS_DP = 6
        private const val DEFAULT_SCALE_HEIGHT_DP = 14
    }

    init {
        calendar = Calendar.getInstance()
        val a = context.obtainStyledAttributes(attrs, R.styleable.ClockView)
        timeTextSize = a.getDimensionPixelSize(R.styleable.ClockView_timeTextSize, dpToPx(60))
        timeTextColor = a.getColor(R.styleable.ClockView_timeTextColor, NO_COLOR)
        pointRadius = a.getDimensionPixelSize(R.styleable.ClockView_pointRadius, dpToPx(DEFAULT_POINT_RADIUS_DP))
        // In the layout editor a fixed theme colour replaces ColorPreference.resolveColor.
        val defaultPointColor = if (isInEditMode) {
            resources.getColor(R.color.megami_theme_primary)
        } else {
            ColorPreference.resolveColor(context)
        }
        pointColor = a.getColor(R.styleable.ClockView_pointColor, defaultPointColor)
        timeScaleWidth = a.getDimensionPixelSize(R.styleable.ClockView_timeScaleWidth, dpToPx(2))
        timeScaleHeight = a.getDimensionPixelSize(R.styleable.ClockView_timeScaleHeight, dpToPx(DEFAULT_SCALE_HEIGHT_DP))
        // E.g. a 28 px height gives 28 * 1.75 = 49 px after truncation.
        timeScaleLength = (timeScaleHeight * SCALE_LENGTH_RATIO).toInt()
        timeScaleColor = a.getColor(R.styleable.ClockView_timeScaleColor, NO_COLOR)
        a.recycle()
        // initText runs last because it reads the text size, stroke width and calendar set above.
        initText()
    }
}
