package com.obvinor.feature.user.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

/**
 * TextView whose compound drawables (vector drawables through the app:drawable*Compat attributes)
 * follow its text colour, unless that tint is turned off.
 */
class VectorCompatTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var tintDrawableInTextColor = true

    private var drawableTint: ColorStateList? = null

    init {
        applyDrawableTint()
    }

    fun setTintDrawableInTextColor(tint: Boolean) {
        tintDrawableInTextColor = tint
        applyDrawableTint()
    }

    /** Tints the compound drawables with one colour, whatever the text colour. */
    fun setDrawableTint(color: Int) {
        tintDrawableInTextColor = false
        drawableTint = ColorStateList.valueOf(color)
        TextViewCompat.setCompoundDrawableTintList(this, drawableTint)
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        applyDrawableTint()
    }

    override fun setTextColor(colors: ColorStateList?) {
        super.setTextColor(colors)
        applyDrawableTint()
    }

    private fun applyDrawableTint() {
        TextViewCompat.setCompoundDrawableTintList(
            this,
            if (tintDrawableInTextColor) textColors else drawableTint
        )
    }
}
