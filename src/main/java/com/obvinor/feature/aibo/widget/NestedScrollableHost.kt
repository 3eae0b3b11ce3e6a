/*
 * Wraps a single scrollable child inside a ViewPager2 so that drags the child can still follow
 * stay with it, while other drags go to the pager. On each intercepted event the host finds the
 * nearest ancestor pager and reads its orientation. It then sets or clears its parents'
 * disallow-intercept flag from the drag's offset since ACTION_DOWN, and never intercepts the event
 * itself.
 */
package com.obvinor.feature.aibo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableHost @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var touchSlop = 0
    private var downX = 0f
    private var downY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // Finger movement and scroll direction are opposite: a positive dx (finger moving right)
        // asks whether the child can scroll towards negative, i.e. left.
        val direction = - delta.sign.toInt()
        return when (orientation) {
            // Any other orientation value throws.
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }

    private fun getParentViewPager(): ViewPager2? {
        var view: View? = parent as? View
        // Walks up the ancestors to the nearest ViewPager2, giving null when there is none, which
        // makes handleInterceptTouchEvent return at once.
        while (view != null && view !is ViewPager2) {
            view = view.parent as? View
        }
        return view as? ViewPager2
    }

    fun handleInterceptTouchEvent(e: MotionEvent) {
        val orientation = getParentViewPager()?.orientation ?: return
        // A child that cannot scroll either way along the pager axis leaves the pager free to
        // handle every drag.
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) return
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                // Interception is blocked at down so the child keeps the gesture until a later
                // move decides.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - downX
                val dy = e.y - downY
                // Halving movement along the pager axis favours the across branch: for a
                // horizontal pager with dx=40 and dy=30, scaledDx=20 is less than scaledDy=30, so
                // the pager may intercept.
                val scaledDx = abs(dx) * if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) .5f else 1f
                val scaledDy = abs(dy) * if (orientation == ViewPager2.ORIENTATION_VERTICAL)   .5f else 1f
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // Gesture runs across the pager's orientation: let the pager decide
                    if (orientation == ViewPager2.ORIENTATION_HORIZONTAL == scaledDy > scaledDx) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Gesture runs along the pager's orientation: keep it in the child while it can scroll
                        if (canChildScroll(orientation, if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) dx else dy)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
    }
}
