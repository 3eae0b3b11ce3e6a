/*
 * Draws a tinted divider drawable under RecyclerView items, over the item content, and lets the
 * adapter suppress single dividers and choose horizontal insets. For each visible child,
 * onDrawOver checks shouldDrawDividerBelow, takes left and right insets from the constructor's
 * default padding, else from the adapter's filled-in padding, else from the child's own horizontal
 * padding, and places the divider from the child's bottom down by dividerHeight. adapterPadding is
 * shared scratch state that hasAdapterPadding resets on each call. No item offsets are reserved,
 * so the divider covers the top of whatever lies below the item.
 */
package com.obvinor.feature.user.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvinor.feature.user.R
import theme.ThemeColors

class DividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    interface DividerAdapter {

        fun shouldDrawBelow(holder: RecyclerView.ViewHolder): Boolean

        // 如果该方法未设置边距,则边距由 View 决定.
        fun fillAdapterPadding(holder: RecyclerView.ViewHolder, outAdapterPadding: Point)
    }

    /**
     * x is the left inset and y the right inset; -1 means unset, which is what the primary
     * constructor leaves.
     */
    val defaultPadding: Point = Point(-1, -1)

    /**
     * Refilled for each child by hasAdapterPadding; it counts as set only when both components are
     * non-negative.
     */
    val adapterPadding: Point = Point(-1, -1)

    private var divider: Drawable? = null

    /**
     * Taken from the drawable's intrinsic height by setDivider; setDividerHeight overrides it
     * until the next setDivider.
     */
    private var dividerHeight = 0
    private var dividerResId = R.drawable.ic_user_common_divider

    /**
     * The init block runs before this body; the same value is used for both insets, and a negative
     * value leaves the default unset.
     */
    constructor(context: Context, padding: Int) : this(context) {
        // 默认的边距
        defaultPadding.set(padding, padding)
    }

    init {
        val drawableRes = ThemeColors.getDrawable(context, dividerResId)
        if (drawableRes != null) {
            // The tint is applied only when the drawable resolves; a null drawable leads to a
            // height of 0 and no dividers drawn.
            DrawableCompat.setTint(drawableRes, ThemeColors.getColor(context, R.color.megami_bg_light))
        }

        setDivider(drawableRes)
    }

    /**
     * Resets dividerHeight, discarding any earlier setDividerHeight value, so a custom height must
     * be set after this call.
     */
    fun setDivider(divider: Drawable?) {
        if (divider != null) {
            dividerHeight = divider.intrinsicHeight
        } else {
            dividerHeight = 0
        }

        this.divider = divider
    }

    fun setDividerHeight(dividerHeight: Int) {
        this.dividerHeight = dividerHeight
    }

    fun applyDivider(divider: Drawable) {
        dividerResId = 0
        setDivider(divider)
    }

    override fun onDrawOver(
        c: Canvas, 
        parent: RecyclerView, 
        state: RecyclerView.State
    ) {
        if (divider != null) {
            val childCount = parent.childCount
            val width = parent.width

            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)

                if (!shouldDrawDividerBelow(child, parent)) {
                    continue
                }

                val left: Int
                val right: Int

                // 边距有三种方式确定:
                // 1. 默认边距: 由构造函数设置.
                // 2. Adapter 边距: 由 ViewHolder 决定.
                // 3. View 自身的内边距.
                if (isPointSet(defaultPadding)) {
                    // Example: with DividerDecoration(context, 16) on a 1080 px wide list, the
                    // divider spans from x 16 to x 1064.
                    left = defaultPadding.x
                    right = defaultPadding.y
                } else if (hasAdapterPadding(child, parent)) {
                    // hasAdapterPadding is only consulted when no default padding is set.
                    left = adapterPadding.x
                    right = adapterPadding.y
                } else {
                    left = child.getPaddingLeft()
                    right = child.getPaddingRight()
                }

                // getY includes translation, so the divider follows animated items; example: y
                // 200, height 120 and divider height 2 give top 320 and bottom 322.
                val top = ViewCompat.getY(child).toInt() + child.height
                val bottom = top + dividerHeight

                // The right inset is taken from the RecyclerView's width, not the child's right
                // edge.
                divider!!.setBounds(left, top, width - right, bottom)
                divider!!.draw(c)
            }
        }
    }

    /**
     * Returns true when the adapter is not a DividerAdapter, so every item gets a divider by
     * default.
     */
    fun shouldDrawDividerBelow(view: View, parent: RecyclerView): Boolean {
        val holder = parent.getChildViewHolder(view)
        val adapter = parent.adapter

        return if (holder != null && adapter is DividerAdapter) {
            adapter.shouldDrawBelow(holder)
        } else true
    }

    fun hasAdapterPadding(view: View, parent: RecyclerView): Boolean {
        // Reset first so the previous child's values never carry over when the adapter leaves them
        // untouched.
        resetPoint(adapterPadding)
        val adapter = parent.adapter

        if (adapter is DividerAdapter) {
            val holder = parent.getChildViewHolder(view)
            if (holder != null) {
                adapter.fillAdapterPadding(holder, adapterPadding)
            }
        }

        return isPointSet(adapterPadding)
    }

    /**
     * Zero counts as set, so a zero inset is a valid choice, unlike -1.
     */
    fun isPointSet(point: Point): Boolean {
        return point.x >= 0 && point.y >= 0
    }

    fun resetPoint(point: Point) {
        point.set(-1, -1)
    }
}
