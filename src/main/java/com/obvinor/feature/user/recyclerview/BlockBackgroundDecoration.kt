/*
 * Paints a filled, shadowed background behind runs of RecyclerView items that the adapter groups
 * into blocks, and adds a top gap before items that ask for one. onDraw walks the visible children
 * in order, opens a rectangle at a block start or at the first visible child, closes it at a block
 * end or at the last visible child, and hands it to drawBlock. drawBlock rounds the top corners
 * only when a real block start opened the rectangle and the bottom corners only when a real block
 * end closed it, so a block cut off by scrolling keeps square edges at the list edge. Adapters
 * that do not implement BlockAdapter get no decoration.
 */
package com.obvinor.feature.user.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obvinor.feature.user.R
import theme.ThemeColors
import ua.ScreenUtils

class BlockBackgroundDecoration(context: Context) : RecyclerView.ItemDecoration() {

    interface BlockAdapter {

        fun isBlockStart(holder: RecyclerView.ViewHolder): Boolean

        fun isBlockEnd(holder: RecyclerView.ViewHolder): Boolean

        // 与上一个 Block Adapter 之间是否需要边距?
        fun hasTopSpacing(holder: RecyclerView.ViewHolder): Boolean
    }

    /**
     * Both are resource ids, not colors; init resolves them through ThemeColors.getColor.
     */
    private val backgroundColor = R.color.megami_bg_highlight
    private val shadowColor = R.color.megami_theme_primary_light

    /**
     * Top offset in pixels, applied only to items whose adapter reports hasTopSpacing.
     */
    private val padding: Int

    private var cornerRadius = 0
    /**
     * Blur radius and downward offset of the shadow layer; setShadowColor reads both, so they must
     * be set before it is called.
     */
    private val shadowRadius: Float
    private val shadowDy: Float

    /**
     * Rectangle of the block being built; onDraw fills it in step by step and drawBlock reads it.
     */
    private val bounds: RectF = RectF()

    private val paint: Paint = Paint()

    private val path: Path = Path()

    /**
     * Eight radii as x/y pairs for top-left, top-right, bottom-right and bottom-left, the order
     * Path.addRoundRect expects; reused across draws.
     */
    private val cornerRadii = FloatArray(8)

    init {
        val resources = context.resources
        cornerRadius = resources.getDimensionPixelSize(R.dimen.megami_panel_corner_radius)
        padding = resources.getDimensionPixelSize(R.dimen.megami_common_padding)

        shadowRadius = resources.getDimension(R.dimen.skin_default_shadow_size)
        shadowDy = ScreenUtils.dp2px(context, 2f)

        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        // Called after shadowRadius and shadowDy are assigned, because setShadowColor reads them.
        setBackgroundColor(ThemeColors.getColor(context, backgroundColor))
        setShadowColor(ThemeColors.getColor(context, shadowColor))
    }

    override fun getItemOffsets(
        outRect: Rect, 
        view: View, 
        parent: RecyclerView, 
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val adapter = parent.adapter as? BlockAdapter ?: return
        val holder = parent.getChildViewHolder(view)

        // Only the top offset is set, so, for example, with a padding of 16 px the item sits 16 px
        // lower and, since onDraw uses child.top, the gap falls outside the background.
        if (adapter.hasTopSpacing(holder)) {
            outRect.top = padding
        }
    }

    override fun onDraw(
        c: Canvas, 
        parent: RecyclerView, 
        state: RecyclerView.State
    ) {
        super.onDraw(c, parent, state)

        val childCount = parent.childCount
        val adapter = parent.adapter as? BlockAdapter ?: return

        // True only when the current rectangle began at a real block start, not at a first visible
        // child in the middle of a block.
        var hasTop = false

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val holder = parent.getChildViewHolder(child)

            val isBlockStart = adapter.isBlockStart(holder)
            val isBlockEnd = adapter.isBlockEnd(holder)

            // Example with five visible children, a block start at index 2 and block ends at 1 and
            // 4: child 0 opens without hasTop, child 1 closes with only the bottom rounded, child
            // 2 opens with hasTop, and child 4 closes with all corners rounded.
            if (isBlockStart || i == 0) {
                bounds.left = child.left.toFloat()
                bounds.top = child.top.toFloat()
                // Left and right come from the opening child only, so every item in a block is
                // assumed to share its horizontal bounds.
                bounds.right = child.right.toFloat()

                if (isBlockStart) {
                    hasTop = true
                }
            }

            // A child that is both start and end opens and closes in the same pass; a last visible
            // child that is not a block end closes with square bottom corners.
            if (isBlockEnd || i == childCount - 1) {
                bounds.bottom = child.bottom.toFloat()

                drawBlock(c, hasTop, isBlockEnd)

                hasTop = false
            }
        }
    }

    fun drawBlock(canvas: Canvas, hasTop: Boolean, hasBottom: Boolean) {
        // With a radius of zero or less a plain rectangle is drawn and the corner flags are
        // ignored.
        if (cornerRadius > 0) {
            // Indices 0 to 3 are the x and y radii of the two top corners; the chained assignments
            // copy one value into all four.
            if (hasTop) {
                cornerRadii[0] = cornerRadius.toFloat()
                cornerRadii[1] = cornerRadii[0]
                cornerRadii[2] = cornerRadii[1]
                cornerRadii[3] = cornerRadii[2]
            } else {
                cornerRadii[0] = 0f
                cornerRadii[1] = cornerRadii[0]
                cornerRadii[2] = cornerRadii[1]
                cornerRadii[3] = cornerRadii[2]
            }

            // Indices 4 to 7 are the bottom-right and bottom-left radii.
            if (hasBottom) {
                cornerRadii[4] = cornerRadius.toFloat()
                cornerRadii[5] = cornerRadii[4]
                cornerRadii[6] = cornerRadii[5]
                cornerRadii[7] = cornerRadii[6]
            } else {
                cornerRadii[4] = 0f
                cornerRadii[5] = cornerRadii[4]
                cornerRadii[6] = cornerRadii[5]
                cornerRadii[7] = cornerRadii[6]
            }

            // Reset first so the previous block's outline is not drawn again.
            path.reset()
            path.addRoundRect(bounds, cornerRadii, Path.Direction.CW)
            canvas.drawPath(path, paint)
        } else {
            canvas.drawRect(bounds, paint)
        }
    }

    fun setBackgroundColor(color: Int) {
        paint.color = color
    }

    /**
     * Takes effect on the next onDraw; a value of 0 switches drawBlock to plain rectangles.
     */
    fun setCornerRadius(radius: Int) {
        this.cornerRadius = radius
    }

    fun setShadowColor(shadowColor: Int) {
        // Replaces the paint's shadow layer, keeping the blur radius and offset read in init.
        paint.setShadowLayer(shadowRadius, 0f, shadowDy, shadowColor)
    }
}
