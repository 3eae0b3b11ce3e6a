package guide

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.max

/**
 * Full-window layer of one guide step: dims the screen, cuts the highlight out around the target
 * and lays the tips of the [GuideBuilder] out around it. Touches are reported to [onTouch] with
 * whether they hit the target.
 */
@SuppressLint("ViewConstructor")
class GuideOverlay(
    activity: Activity,
    private val builder: GuideBuilder,
    val target: View?,
    private val onTouch: (Boolean) -> Unit
) : FrameLayout(activity) {

    private val dimPaint = Paint().apply { color = Color.argb(DIM_ALPHA, 0, 0, 0) }
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val tips = mutableListOf<Pair<GuideComponent, View>>()
    val highlight = RectF()

    init {
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        isClickable = true
        val inflater = LayoutInflater.from(activity)
        builder.components.forEach { component ->
            component.createView(inflater, this)?.let { view ->
                addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
                tips.add(component to view)
            }
        }
    }

    private fun measureHighlight() {
        highlight.setEmpty()
        val view = target ?: return
        val own = IntArray(2).also { getLocationInWindow(it) }
        val loc = IntArray(2).also { view.getLocationInWindow(it) }
        val pad = builder.padding.toFloat()
        highlight.set(
            loc[0] - own[0] - pad,
            loc[1] - own[1] - pad,
            loc[0] - own[0] + view.width + pad,
            loc[1] - own[1] + view.height + pad
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        measureHighlight()
        tips.forEach { (component, view) ->
            val w = view.measuredWidth
            val h = view.measuredHeight
            val r = highlight
            var x = when (component.anchor) {
                GuideComponent.ANCHOR_LEFT -> r.left - w
                GuideComponent.ANCHOR_RIGHT -> r.right
                else -> fit(component.gravity, r.left, r.right, w)
            }
            var y = when (component.anchor) {
                GuideComponent.ANCHOR_TOP -> r.top - h
                GuideComponent.ANCHOR_BOTTOM -> r.bottom
                GuideComponent.ANCHOR_OVER -> r.centerY() - h / 2f
                else -> fit(component.gravity, r.top, r.bottom, h)
            }
            x += component.offset
            y += component.offsetY
            val cx = x.toInt().coerceIn(0, max(0, width - w))
            val cy = y.toInt().coerceIn(0, max(0, height - h))
            view.layout(cx, cy, cx + w, cy + h)
        }
    }

    private fun fit(fit: Int, start: Float, end: Float, size: Int): Float = when (fit) {
        GuideComponent.FIT_START -> start
        GuideComponent.FIT_END -> end - size
        else -> (start + end - size) / 2f
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
        if (!highlight.isEmpty) {
            if (builder.style == SHAPE_CIRCLE) {
                canvas.drawCircle(
                    highlight.centerX(), highlight.centerY(),
                    max(highlight.width(), highlight.height()) / 2f, clearPaint
                )
            } else {
                val radius = builder.radius.toFloat()
                canvas.drawRoundRect(highlight, radius, radius, clearPaint)
            }
        }
        super.dispatchDraw(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            onTouch(highlight.contains(event.x, event.y))
        }
        return true
    }

    /** Adds this layer on top of the activity's window content. */
    fun attach(activity: Activity) {
        (activity.window.decorView as ViewGroup).addView(
            this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    fun detach() {
        (parent as? ViewGroup)?.removeView(this)
    }

    companion object {
        const val SHAPE_CIRCLE = 1
        private const val DIM_ALPHA = 160
    }
}
