// Stand-in for uCrop's HorizontalProgressWheelView (com.github.yalantis:ucrop is not served): a
// horizontal wheel of ticks that reports finger drags to its ScrollingListener, as the library's does.
package com.yalantis.ucrop.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class HorizontalProgressWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface ScrollingListener {
        fun onScrollStart()
        fun onScroll(delta: Float, totalDistance: Float)
        fun onScrollEnd()
    }

    private var scrollingListener: ScrollingListener? = null
    private var lastTouchedPosition = 0f
    private var scrollStarted = false
    private var totalScrollDistance = 0f
    private val tickSpacing = 10f * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = resources.displayMetrics.density
        color = 0xFF888888.toInt()
    }

    fun setScrollingListener(listener: ScrollingListener?) {
        scrollingListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> lastTouchedPosition = event.x
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (scrollStarted) {
                    scrollStarted = false
                    scrollingListener?.onScrollEnd()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val distance = event.x - lastTouchedPosition
                if (distance != 0f) {
                    if (!scrollStarted) {
                        scrollStarted = true
                        scrollingListener?.onScrollStart()
                    }
                    totalScrollDistance -= distance
                    lastTouchedPosition = event.x
                    invalidate()
                    scrollingListener?.onScroll(-distance, totalScrollDistance)
                }
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val shift = -(totalScrollDistance % tickSpacing)
        var x = shift
        while (x < width) {
            if (x >= 0) canvas.drawLine(x, height / 4f, x, height * 3 / 4f, paint)
            x += tickSpacing
        }
    }
}
