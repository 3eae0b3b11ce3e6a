/*
 * Draws a blurred rounded shadow shape and a filled rounded background behind a FrameLayout's
 * children, and pads the layout so the children sit inside the shadow. Construction reads the side
 * flags, corner radius, elevation and color resource ids from styled attributes, builds both
 * shapes and the padding, then calls applySkin to turn the color resources into paint colors.
 * onMeasure must size the shapes before onDraw uses them: the fill shape matches the content area
 * and the shadow shape matches the measured size, adjusted by elevation. applySkin can run again
 * through Skinnable and invalidates the view so the new colors are drawn.
 */
package com.obvinor.lib.megami.widget.shadow

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.cardview.R
import androidx.core.content.res.use
import skin.ResourceResolver
import skin.Skinnable
import theme.ThemeColors
import qe.ActivityHelper
import kotlin.math.roundToInt

/**
 * FrameLayout that draws a rounded shadow behind its content and pads itself to make room for it.
 */
class ShadowLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int =
                com.obvinor.lib.megami.R.attr.shadowLayoutStyle
) : FrameLayout(
        context,
        attrs, defStyleAttr
), Skinnable {

    private var cornerRadius: Float = 0.toFloat()
    private var elevation: Float = 0.toFloat()
    /**
     * Subtracted from elevation for the left, top and right padding and added to it for the bottom
     * padding.
     */
    private val shadowInset = resources.getDimension(R.dimen.cardview_compat_inset_shadow)

    /**
     * Both lateinit shapes are assigned in loadAttributes during construction, before any measure
     * or draw.
     */
    private lateinit var mRect: RoundRectShape
    private lateinit var mShadowRect: RoundRectShape
    private var leftShow: Boolean = false
    private var rightShow: Boolean = false
    private var topShow: Boolean = false
    private var bottomShow: Boolean = false
    private var shadowColor: Int = Color.GRAY
    /**
     * Holds a resource id, not a color; applySkin replaces it with the resolved id.
     */
    private var shadowColorRes: Int = 0
    private var shadowBackColor: Int = 0

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Declared after the paint properties, so both paints already exist when init configures them.
     */
    init {
        init(attrs, defStyleAttr)
    }

    private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // Load them now.
        context.obtainStyledAttributes(
                attrs,
                com.obvinor.lib.megami.R.styleable.ShadowLayout,
                defStyleAttr,
                0
        ).use { styles ->
            leftShow = styles.getBoolean(
                    com.obvinor.lib.megami.R.styleable.ShadowLayout_hl_leftShow,
                    true
            )
            rightShow = styles.getBoolean(
                    com.obvinor.lib.megami.R.styleable.ShadowLayout_hl_rightShow,
                    true
            )
            bottomShow = styles.getBoolean(
                    com.obvinor.lib.megami.R.styleable.ShadowLayout_hl_bottomShow,
                    true
            )
            topShow = styles.getBoolean(
                    com.obvinor.lib.megami.R.styleable.ShadowLayout_hl_topShow,
                    true
            )
            cornerRadius = styles.getDimension(
                    com.obvinor.lib.megami.R.styleable.ShadowLayout_hl_cornerRadius,
                            resources.getDimension(
                                    R.dimen.cardview_default_radius
                            )
            )
            elevation = styles.getDimension(
                    com.obvinor.lib.megami.R.styleable.ShadowLayout_hl_elevation,
                    resources.getDimension(
                            R.dimen.cardview_default_elevation
                    )
            )
            shadowColorRes = styles.getResourceId(
                    com.obvinor.lib.megami.R.styleable.ShadowLayout_hl_shadowColor,
                    R.color.cardview_shadow_start_color
            )
            shadowBackColor = styles.getResourceId(
                    com.obvinor.lib.megami.R.styleable.ShadowLayout_hl_shadowBackColor,
                    android.R.color.white
            )
        }
        // RoundRectShape reads these as x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left. A corner is rounded only when both of its sides show, so with the left side
        // hidden, indices 0, 1, 6 and 7 stay 0.
        val leftTopRightBottom = FloatArray(8)
        if (leftShow && topShow) {
            leftTopRightBottom[1] = cornerRadius
            leftTopRightBottom[0] = leftTopRightBottom[1]
        }
        if (rightShow && topShow) {
            leftTopRightBottom[3] = cornerRadius
            leftTopRightBottom[2] = leftTopRightBottom[3]
        }
        if (rightShow && bottomShow) {
            leftTopRightBottom[5] = cornerRadius
            leftTopRightBottom[4] = leftTopRightBottom[5]
        }
        if (leftShow && bottomShow) {
            leftTopRightBottom[7] = cornerRadius
            leftTopRightBottom[6] = leftTopRightBottom[7]
        }
        // Make the internal things
        updatePadding()
        mRect = RoundRectShape(leftTopRightBottom, null, null)
        mShadowRect = RoundRectShape(leftTopRightBottom, null, null)
    }

    private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        // ViewGroups skip onDraw by default; without this the shadow and fill would never be
        // drawn.
        setWillNotDraw(false)

        // Load them now.
        loadAttributes(attrs, defStyleAttr)

        // Make our paints.
        fillPaint.style = Paint.Style.FILL
        shadowPaint.style = Paint.Style.FILL
        // Transparent fill means only the shadow layer set in onDraw is visible from this paint.
        shadowPaint.color = Color.TRANSPARENT

        applySkin()
    }

    private fun updatePadding() {
        // Example with elevation 8px and inset 1px: left, top and right padding are 7 and bottom
        // padding is 9. A hidden side gets 0.
        setPadding(
                if (
                        leftShow
                ) {
                    (elevation - shadowInset).roundToInt()
                } else {
                    0
                },
                if (topShow) {
                    (elevation - shadowInset).roundToInt()
                } else {
                    0
                },
                if (
                        rightShow
                ) {
                    (elevation - shadowInset).roundToInt()
                } else {
                    0
                },
                if (bottomShow) { (elevation + shadowInset).roundToInt() } else { 0 }
        )
    }

    override fun applySkin() {
        if (!isInEditMode) {
            // If the result is 0, the fill paint keeps its previous color.
            shadowBackColor = ResourceResolver.resolve(shadowBackColor)
            if (shadowBackColor != 0) {
                fillPaint.color = ThemeColors.resolveColor(
                        context,
                        shadowBackColor
                )
            }

            shadowColorRes = ResourceResolver.resolve(shadowColorRes)
            if (shadowColorRes != 0) {
                // The resolved theme color is passed through adjustAlpha with a factor of 0.5f
                // before it is used for the shadow layer.
                shadowColor = ActivityHelper.adjustAlpha(
                        ThemeColors.resolveColor(
                                context,
                                shadowColorRes
                        ),
                        0.5f
                )
            }
        }
        // Posts the redraw so that it works from any thread and applies the new colors.
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // FrameLayout draws its children after onDraw, so both shapes end up behind them.
        super.onDraw(canvas)

        if (!isInEditMode) {
            val alphaMod = 3f
            // Blur radius is a third of the elevation with no offset; for elevation 9px the blur
            // is 3px. In edit mode there is no shadow layer, so the transparent paint draws
            // nothing.
            shadowPaint.setShadowLayer(elevation / alphaMod, 0f, 0f, shadowColor)
        }

        val shadowSaveCount = canvas.save()
        // The shadow is shifted half an elevation inward. A hidden side shifts it back a full
        // elevation; with elevation 8 and the left hidden, x becomes 4 - 8 = -4.
        canvas.translate(elevation / 2f, elevation / 2f)
        if (!leftShow) {
            canvas.translate(-elevation, 0f)
        }
        if (!topShow) {
            canvas.translate(0f, -elevation)
        }
        mShadowRect.draw(canvas, shadowPaint)
        canvas.restoreToCount(shadowSaveCount)

        val rectSaveCount = canvas.save()
        // Offsetting by the padding places the fill exactly over the content area sized in
        // onMeasure.
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        mRect.draw(canvas, fillPaint)
        canvas.restoreToCount(rectSaveCount)
    }

    override fun onMeasure(
            widthMeasureSpec: Int, heightMeasureSpec: Int
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Sizes the fill shape to the content area, which is the measured size minus the padding.
        mRect.resize(
                (measuredWidth - paddingLeft - paddingRight).toFloat(), (measuredHeight - paddingTop - paddingBottom).toFloat()
        )

        // Hidden sides let the shadow extend by the elevation on that side
        var increaseWidth: Float = measuredWidth - elevation
        // Example: width 100 and elevation 8 give a shadow width of 92 with both sides shown, 100
        // with the right hidden, and 108 with both sides hidden.
        var increaseHeight: Float = measuredHeight - elevation
        if (!leftShow) {
            increaseWidth += elevation
        }
        if (!rightShow) {
            increaseWidth += elevation
        }
        if (!topShow) {
            increaseHeight += elevation
        }
        if (!bottomShow) {
            increaseHeight += elevation
        }
        mShadowRect.resize(increaseWidth, increaseHeight)
    }

}
