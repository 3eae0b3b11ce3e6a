package helper

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import skin.ResourceResolver
import theme.ThemeColors

/**
 * Keeps a text view's text colour, hint colour and compound drawable resources, and reloads them
 * from the current skin on [applySkin].
 */
class SkinTextHelper private constructor(
    private val view: TextView,
    private val ignoreAttrs: Boolean
) {
    var textColorResId = 0
        private set
    private var textColorHintResId = 0
    private val drawableResIds = IntArray(4)
    private var relativeDrawables = false

    /**
     * Reads the text appearance, then the colours and compound drawables set on the view itself.
     * A helper made with `ignoreAttrs` works on a view inside another, whose attributes these are
     * not; it only follows the later setter calls.
     */
    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        if (!ignoreAttrs) {
            val context = view.context
            val a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0)
            try {
                val appearance = a.getResourceId(INDEX_TEXT_APPEARANCE, 0)
                if (appearance != 0) readTextAppearance(context, appearance)
                textColorResId = a.getResourceId(INDEX_TEXT_COLOR, textColorResId)
                textColorHintResId = a.getResourceId(INDEX_TEXT_COLOR_HINT, textColorHintResId)
                val start = a.getResourceId(INDEX_DRAWABLE_START, 0)
                val end = a.getResourceId(INDEX_DRAWABLE_END, 0)
                relativeDrawables = start != 0 || end != 0
                drawableResIds[0] = if (relativeDrawables) start else a.getResourceId(INDEX_DRAWABLE_LEFT, 0)
                drawableResIds[1] = a.getResourceId(INDEX_DRAWABLE_TOP, 0)
                drawableResIds[2] = if (relativeDrawables) end else a.getResourceId(INDEX_DRAWABLE_RIGHT, 0)
                drawableResIds[3] = a.getResourceId(INDEX_DRAWABLE_BOTTOM, 0)
            } finally {
                a.recycle()
            }
        }
        applySkin()
    }

    fun onSetTextAppearance(context: Context, resId: Int) {
        readTextAppearance(context, resId)
        applyTextColors()
    }

    fun onSetCompoundDrawablesRelativeWithIntrinsicBounds(start: Int, top: Int, end: Int, bottom: Int) {
        relativeDrawables = true
        setDrawableIds(start, top, end, bottom)
    }

    fun onSetCompoundDrawablesWithIntrinsicBounds(left: Int, top: Int, right: Int, bottom: Int) {
        relativeDrawables = false
        setDrawableIds(left, top, right, bottom)
    }

    fun applySkin() {
        applyTextColors()
        applyDrawables()
    }

    private fun readTextAppearance(context: Context, resId: Int) {
        val a = context.obtainStyledAttributes(resId, APPEARANCE_ATTRS)
        try {
            textColorResId = a.getResourceId(0, textColorResId)
            textColorHintResId = a.getResourceId(1, textColorHintResId)
        } finally {
            a.recycle()
        }
    }

    private fun setDrawableIds(vararg ids: Int) {
        ids.copyInto(drawableResIds)
        applyDrawables()
    }

    private fun applyTextColors() {
        textColorResId = ResourceResolver.resolve(textColorResId)
        if (textColorResId != 0) {
            ThemeColors.getColorStateList(view.context, textColorResId)?.let { view.setTextColor(it) }
        }
        textColorHintResId = ResourceResolver.resolve(textColorHintResId)
        if (textColorHintResId != 0) {
            ThemeColors.getColorStateList(view.context, textColorHintResId)?.let { view.setHintTextColor(it) }
        }
    }

    private fun applyDrawables() {
        for (i in drawableResIds.indices) drawableResIds[i] = ResourceResolver.resolve(drawableResIds[i])
        if (drawableResIds.all { it == 0 }) return
        val current = if (relativeDrawables) view.compoundDrawablesRelative else view.compoundDrawables
        val d = Array(4) { i ->
            drawableResIds[i].takeIf { it != 0 }?.let { ThemeColors.getDrawable(view.context, it) } ?: current[i]
        }
        if (relativeDrawables) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], d[2], d[3])
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], d[2], d[3])
        }
    }

    companion object {
        private const val INDEX_TEXT_APPEARANCE = 0
        private const val INDEX_TEXT_COLOR = 1
        private const val INDEX_TEXT_COLOR_HINT = 2
        private const val INDEX_DRAWABLE_TOP = 3
        private const val INDEX_DRAWABLE_BOTTOM = 4
        private const val INDEX_DRAWABLE_LEFT = 5
        private const val INDEX_DRAWABLE_RIGHT = 6
        private const val INDEX_DRAWABLE_START = 7
        private const val INDEX_DRAWABLE_END = 8

        // obtainStyledAttributes needs the attributes in ascending id order; these are.
        private val ATTRS = intArrayOf(
            android.R.attr.textAppearance,
            android.R.attr.textColor,
            android.R.attr.textColorHint,
            android.R.attr.drawableTop,
            android.R.attr.drawableBottom,
            android.R.attr.drawableLeft,
            android.R.attr.drawableRight,
            android.R.attr.drawableStart,
            android.R.attr.drawableEnd
        )
        private val APPEARANCE_ATTRS = intArrayOf(android.R.attr.textColor, android.R.attr.textColorHint)

        @JvmStatic
        @JvmOverloads
        fun create(view: TextView, ignoreAttrs: Boolean = false) = SkinTextHelper(view, ignoreAttrs)
    }
}
