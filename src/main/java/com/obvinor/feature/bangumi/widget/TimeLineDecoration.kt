/*
 * Draws a timeline behind RecyclerView items. It draws one vertical line at a fixed horizontal
 * offset down the list's full height. Each visible child gets a filled circle on that line at its
 * vertical centre. Sizes and the theme primary color are read once into the shared paint.
 */
package com.obvinor.feature.bangumi.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obvinor.feature.bangumi.R
import theme.ThemeColors

class TimeLineDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint()
    private val lineOffset: Int
    private val circleRadius: Int
    private val color: Int

    init {
        paint.isAntiAlias = true
        lineOffset = context.resources.getDimensionPixelSize(R.dimen.bangumi_list_time_line_offset)
        circleRadius = context.resources.getDimensionPixelSize(R.dimen.bangumi_list_time_line_circle_radius)
        color = ThemeColors.resolveColor(context, R.color.megami_theme_primary)
        paint.color = color
        // FILL keeps the circles solid, and strokeWidth below still sets how thick drawLine makes
        // the line.
        paint.style = Paint.Style.FILL
        paint.strokeWidth = context.resources.getDimension(R.dimen.bangumi_list_time_line_line_width)
        paint.textAlign = Paint.Align.LEFT
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        // An empty list draws nothing, not even the line.
        if (parent.childCount == 0) {
            return
        }

        canvas.drawLine(lineOffset.toFloat(), 0f, lineOffset.toFloat(), parent.measuredHeight.toFloat(), paint)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val centreX = lineOffset
            // child.y includes translation, so circles follow moving items. For example, y 100 and
            // height 60 give a centre of 130.
            val centreY = (child.y + child.measuredHeight / 2).toInt()
            canvas.drawCircle(centreX.toFloat(), centreY.toFloat(), circleRadius.toFloat(), paint)
        }
    }

}
