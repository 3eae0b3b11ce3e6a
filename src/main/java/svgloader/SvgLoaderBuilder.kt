package svgloader

import android.view.ViewGroup
import android.view.animation.Interpolator

/**
 * 构建 [SvgLoaderView] 并把它加入 [parentView]。
 */
class SvgLoaderBuilder {
    private var parent: ViewGroup? = null
    private var params: ViewGroup.LayoutParams? = null
    private var path = ""
    private var originalWidth = 0
    private var originalHeight = 0
    private var strokeWidth = 1
    private var strokeColor = 0
    private var fillColor = 0
    private var percentage = 0f
    private var interpolator: Interpolator? = null

    fun parentView(view: ViewGroup) = apply { parent = view }
    fun svgPath(value: String) = apply { path = value }
    fun layoutParams(value: ViewGroup.LayoutParams) = apply { params = value }
    fun originalDimensions(width: Int, height: Int) = apply { originalWidth = width; originalHeight = height }
    fun strokeWidth(value: Int) = apply { strokeWidth = value }
    fun strokeColor(value: Int) = apply { strokeColor = value }
    fun fillColor(value: Int) = apply { fillColor = value }
    fun percentage(value: Float) = apply { percentage = value }
    fun interpolator(value: Interpolator) = apply { interpolator = value }

    fun build(): SvgLoaderView {
        val group = parent ?: throw IllegalStateException("parentView is required")
        return SvgLoaderView(group.context).also { view ->
            view.setSvgPath(path)
            view.setOriginalDimensions(originalWidth, originalHeight)
            view.setStrokeWidth(strokeWidth)
            view.setStrokeColor(strokeColor)
            view.setFillColor(fillColor)
            view.setPercentage(percentage)
            interpolator?.let { view.interpolator = it }
            group.addView(view, params ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }
}
