/*
 * Builds a vertical entry with an icon above a title from an inflated layout, and exposes its look
 * as properties whose setters push each change straight onto the child views. The constructor
 * inflates first, then reads the styled attributes through those same setters, and last calls
 * applySkin. applySkin re-skins any Skinnable children, reapplies the icon clip chosen by shape
 * and gives the title a pill-shaped background. Both the shape setter and applySkin read shape, so
 * a later reskin keeps the chosen clip.
 */
package com.obvinor.mimikkoui.widget

import android.content.Context
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.graphics.drawable.shapes.PathShape
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import com.obvinor.mimikkoui.R
import shape.setBackgroundShape
import shape.setClipGravity
import shape.setClipShape
import skin.Skinnable

class ThemedBubbleTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Skinnable {
    /**
     * Resolved on first use and then cached, so it must not be read before the layout is inflated
     * in init, or it would stay null.
     */
    private val icon by lazy { findViewById<ImageView>(R.id.icon) }
    private val title by lazy { findViewById<TextView>(R.id.title) }

    // Rounded rhombus outline on a 100x100 viewport
    private val mRhombusShape by lazy {
        // The outline passes through the four edge midpoints of the 100 by 100 box, and each
        // curve's control points sit on the box edges 22 units from a midpoint, for example (72,0)
        // and (100,28) between the top and the right.
        PathShape(
                Path().apply {
                    moveTo(50F, 0F)
                    cubicTo(72F, 0F, 100F, 28F, 100F, 50F)
                    cubicTo(100F, 72F, 72F, 100F, 50F, 100F)
                    cubicTo(28F, 100F, 0F, 72F, 0F, 50F)
                    cubicTo(0F, 28F, 28F, 0F, 50F, 0F)
                    close()
                }, 100F, 100F
        )
    }

    var shape = SHAPE_NORMAL
        set(value) {
            field = value
            // Any value other than SHAPE_RHOMBUS, unknown values included, falls back to the
            // centered clip.
            if (field == SHAPE_RHOMBUS) {
                icon?.setClipShape(mRhombusShape)
            } else {
                icon?.setClipGravity(Gravity.CENTER)
            }
        }

    var large: Boolean = false
        set(value) {
            field = value
            // Width and height get the same dimension, so the icon stays square at either size.
            if (value) {
                icon?.updateLayoutParams<LayoutParams> {
                    width = resources.getDimensionPixelSize(R.dimen.home_entry_icon_size_large)
                    height = resources.getDimensionPixelSize(R.dimen.home_entry_icon_size_large)
                }
            } else {
                icon?.updateLayoutParams<LayoutParams> {
                    width = resources.getDimensionPixelSize(R.dimen.home_entry_icon_size_normal)
                    height = resources.getDimensionPixelSize(R.dimen.home_entry_icon_size_normal)
                }
            }
        }

    var iconDrawable: Drawable?
        get() = icon?.drawable
        set(value) {
            icon?.setImageDrawable(value)
        }

    var text: String?
        get() = title?.text?.toString()
        set(value) {
            title?.text = value
            icon?.contentDescription = value
        }
    var titleLarge: Boolean = false
        set(value) {
            field = value
            if (value) {
                // getDimension already returns pixels, so the size is set in PX units to avoid
                // scaling it a second time.
                title?.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.home_entry_title_text_size_large)
                )
            } else {
                title?.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(R.dimen.home_entry_title_text_size_normal)
                )
            }
        }

    @get:androidx.annotation.Px
    var titleSpace: Int
        get() {
            return (title?.layoutParams as? LayoutParams)?.topMargin ?: 0
        }
        set(value) {
            title?.updateLayoutParams<LayoutParams> {
                topMargin = value
            }
        }

    init {
        orientation = VERTICAL
        // Inflation has to come before the attribute reads below, because each setter they call
        // resolves the lazy child views.
        LayoutInflater.from(context).inflate(R.layout.layout_themed_bubble_text_view, this, true)
        // Indices into R.styleable.ThemedBubbleTextView
        val array = context.obtainStyledAttributes(attrs, R.styleable.ThemedBubbleTextView)
        shape = array.getInt(R.styleable.ThemedBubbleTextView_tbt_shape, shape)
        large = array.getBoolean(R.styleable.ThemedBubbleTextView_tbt_large, large)
        // getDrawable and getString return null when the attribute is absent, which clears the
        // icon and the title instead of keeping a default.
        iconDrawable = array.getDrawable(R.styleable.ThemedBubbleTextView_tbt_icon)
        text = array.getString(R.styleable.ThemedBubbleTextView_tbt_text)
        titleSpace = array.getDimensionPixelSize(R.styleable.ThemedBubbleTextView_tbt_titleSpace,
                titleSpace)
        titleLarge = array.getBoolean(R.styleable.ThemedBubbleTextView_tbt_titleLarge, titleLarge)
        array.recycle()
        applySkin()
    }

    override fun applySkin() {
        if (isInEditMode) return
        (icon as? Skinnable)?.applySkin()
        (title as? Skinnable)?.applySkin()
        val iconView = icon
        if (shape == SHAPE_RHOMBUS) {
            iconView?.setClipShape(mRhombusShape)
        } else {
            iconView?.setClipGravity(Gravity.CENTER)
        }
        title?.run {
            // Each of the eight radii (an x and a y for every corner) is 10000, far larger than
            // the title, so the corners round as far as the bounds allow and the ends become
            // semicircles.
            setBackgroundShape(
                    RoundRectShape(FloatArray(8) { 10000F }, null, null),
                    true
            )
        }
    }

    companion object {
        const val SHAPE_NORMAL = 1
        const val SHAPE_RHOMBUS = 2
    }
}
