/*
 * Swipe refresh layout that lets a ViewPager child keep horizontal drags: after inflation it notes
 * whether any child's class name contains ViewPager, and if so filters pull gestures by comparing
 * drag distances with the touch slop. Color scheme resource ids are resolved through
 * ResourceResolver before colors are set.
 */
package com.obvinor.lib.megami.design.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.view.children
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import theme.ThemeColors
import skin.ResourceResolver
import kotlin.math.abs

class SkinMaterialSwipeRefreshLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    private var hasViewPager = false
    private var touchDownX: Int = 0
    private var touchDownY: Int = 0
    private val touchSlop: Int = ViewConfiguration.get(context.applicationContext).scaledTouchSlop
    private var targetView: View? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        val iterator = this.children.iterator()
        while (iterator.hasNext()) {
            val child = iterator.next()
            if (child.javaClass.name.contains("ViewPager")) {
                hasViewPager = true
            }
            // The spinner's CircleImageView is skipped, so targetView ends as the last other
            // child.
            if (child.javaClass.name != "androidx.swiperefreshlayout.widget.CircleImageView") {
                targetView = child
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!hasViewPager) {
            return super.onInterceptTouchEvent(ev)
        }
        // Mostly horizontal drags beyond the touch slop are left to the ViewPager child
        var allowed = true
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = ev.x.toInt()
                touchDownY = ev.y.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val xDiff = abs(ev.x - touchDownX)
                val yDiff = abs(ev.y - touchDownY)
                // With slop 8, xDiff 20 and yDiff 120 gives 100 < 120, so the pull may intercept;
                // xDiff 20 and yDiff 50 does not, leaving the gesture to the child.
                allowed = xDiff <= touchSlop || xDiff * 5 < yDiff
            }
            else -> allowed = true
        }
        if (allowed && super.onInterceptTouchEvent(ev)) {
            return true
        }
        return false
    }

    override fun setColorSchemeResources(vararg colorResIds: Int) {
        // distinct runs on the resolved ids, so two ids resolving to the same one yield one color;
        // an empty call passes an empty array.
        val colors = colorResIds.map ({ ResourceResolver.resolve(it) }).distinct().map({ ThemeColors.getColor(context, it) }).toIntArray()
        setColorSchemeColors(*colors)
    }
}
