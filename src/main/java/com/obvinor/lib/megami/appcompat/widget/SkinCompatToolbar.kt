/*
 * Toolbar that keeps the resource ids of its navigation icon and of its title and subtitle colors,
 * so that applySkin can resolve them again and push the results back into the toolbar, next to a
 * helper that handles the background. Each apply method passes its stored id through
 * ResourceResolver.resolve, stores the result, and touches the view only when that result is
 * nonzero. The constructor collects the ids from attributes and then runs the three apply methods
 * once.
 */
package com.obvinor.lib.megami.appcompat.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import com.obvinor.lib.megami.appcompat.R
import theme.ThemeColors
import skin.ResourceResolver
import skin.Skinnable
import helper.SkinViewHelper

@SuppressLint("CustomViewStyleable", "PrivateResource")
class SkinCompatToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr), Skinnable {
    private val backgroundHelper = SkinViewHelper(this)
    private var navigationIconRes = 0
    private var titleTextColorRes = 0
    private var subtitleTextColorRes = 0

    init {
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr)
        val a = context.obtainStyledAttributes(attrs, R.styleable.Toolbar, defStyleAttr, 0)
        navigationIconRes = a.getResourceId(R.styleable.Toolbar_navigationIcon, 0)
        val titleTextAppearance = a.getResourceId(R.styleable.Toolbar_titleTextAppearance, 0)
        val subtitleTextAppearance = a.getResourceId(R.styleable.Toolbar_subtitleTextAppearance, 0)
        a.recycle()
        // The title color starts from the textColor of the title text appearance, when one is
        // given; a zero appearance id skips the lookup and leaves the color id at zero.
        if (titleTextAppearance != 0) {
            val ta = context.obtainStyledAttributes(
                titleTextAppearance, R.styleable.SkinTextAppearance
            )
            titleTextColorRes = ta.getResourceId(
                R.styleable.SkinTextAppearance_android_textColor,
                0
            )
            ta.recycle()
        }
        if (subtitleTextAppearance != 0) {
            val ta = context.obtainStyledAttributes(
                subtitleTextAppearance, R.styleable.SkinTextAppearance
            )
            subtitleTextColorRes = ta.getResourceId(
                R.styleable.SkinTextAppearance_android_textColor,
                0
            )
            ta.recycle()
        }
        // Explicit title/subtitle colors take precedence over the text appearance colors.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.Toolbar, defStyleAttr, 0)
        // hasValue guards each overwrite, so a toolbar with an appearance color but no explicit
        // titleTextColor keeps the appearance id instead of being reset to zero.
        if (ta.hasValue(R.styleable.Toolbar_titleTextColor)) {
            titleTextColorRes = ta.getResourceId(R.styleable.Toolbar_titleTextColor, 0)
        }
        if (ta.hasValue(R.styleable.Toolbar_subtitleTextColor)) {
            subtitleTextColorRes = ta.getResourceId(R.styleable.Toolbar_subtitleTextColor, 0)
        }
        ta.recycle()
        applyTitleTextColor()
        applySubtitleTextColor()
        applyNavigationIcon()
    }

    fun applyNavigationIcon() {
        // The resolved id is written back, so the next applySkin resolves from it; a zero result
        // leaves the current icon untouched.
        navigationIconRes = ResourceResolver.resolve(navigationIconRes)
        if (navigationIconRes != 0) {
            navigationIcon = ThemeColors.getDrawable(context, navigationIconRes)
        }
    }

    fun applySubtitleTextColor() {
        subtitleTextColorRes = ResourceResolver.resolve(subtitleTextColorRes)
        if (subtitleTextColorRes != 0) {
            setSubtitleTextColor(ThemeColors.getColor(context, subtitleTextColorRes))
        }
    }

    fun applyTitleTextColor() {
        titleTextColorRes = ResourceResolver.resolve(titleTextColorRes)
        if (titleTextColorRes != 0) {
            setTitleTextColor(ThemeColors.getColor(context, titleTextColorRes))
        }
    }

    override fun applySkin() {
        backgroundHelper.applySkin()
        applyTitleTextColor()
        applySubtitleTextColor()
        applyNavigationIcon()
    }

    override fun setBackgroundResource(@DrawableRes resid: Int) {
        super.setBackgroundResource(resid)
        backgroundHelper.onSetBackgroundResource(resid)
    }

    /**
     * super sets the icon at once; the id is then stored and applied again, so the skinned
     * drawable replaces it and later applySkin calls keep using this id.
     */
    override fun setNavigationIcon(@DrawableRes resId: Int) {
        super.setNavigationIcon(resId)
        navigationIconRes = resId
        applyNavigationIcon()
    }
}
