package svgpath

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * 描绘 SVG 路径用的缓入缓出插值器（三次贝塞尔 0.4, 0, 0.2, 1）。
 */
class SvgPathInterpolator : Interpolator {
    private val curve = PathInterpolatorCompat.create(0.4f, 0f, 0.2f, 1f)

    override fun getInterpolation(input: Float): Float = curve.getInterpolation(input)
}
