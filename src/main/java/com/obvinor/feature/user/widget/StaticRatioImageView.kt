/*
 * Image view whose measured height is always its width times a ratio, read from the ratio
 * attribute and defaulting to 1.
 */
package com.obvinor.feature.user.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.obvinor.feature.user.R

class StaticRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var ratio = 1.0f

    init {
        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.StaticRatioImageView
        )
        ratio = ta.getFloat(
            R.styleable.StaticRatioImageView_ratio,
            ratio
        )
        ta.recycle()
    }

    /**
     * The height spec is ignored, e.g. width 600 with ratio 0.5 gives height 300; setRatio takes
     * effect at the next measure pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, (width * ratio).toInt())
    }

    fun setRatio(ratio: Float) {
        this.ratio = ratio
    }
}
