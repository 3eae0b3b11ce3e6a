package shape

import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.Shape
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

/**
 * 按形状裁剪视图。
 */
fun View.setClipShape(shape: Shape) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            shape.resize(view.width.toFloat(), view.height.toFloat())
            shape.getOutline(outline)
        }
    }
    clipToOutline = true
    invalidateOutline()
}

/**
 * 取消形状裁剪，图片按 [gravity] 对齐显示。
 */
fun View.setClipGravity(gravity: Int) {
    clipToOutline = false
    outlineProvider = ViewOutlineProvider.BACKGROUND
    (this as? ImageView)?.scaleType = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
        Gravity.START, Gravity.LEFT -> ImageView.ScaleType.FIT_START
        Gravity.END, Gravity.RIGHT -> ImageView.ScaleType.FIT_END
        else -> ImageView.ScaleType.FIT_CENTER
    }
}

/**
 * 以形状作为背景；[keepColor] 为 true 时沿用原背景的颜色。
 */
fun View.setBackgroundShape(shape: Shape, keepColor: Boolean) {
    val color = (background as? ColorDrawable)?.color
    background = ShapeDrawable(shape).apply {
        if (keepColor && color != null) paint.color = color
    }
}
