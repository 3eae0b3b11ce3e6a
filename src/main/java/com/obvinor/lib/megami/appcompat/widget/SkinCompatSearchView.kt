/*
 * A search view whose child views (query field, icons, plate and submit area) are looked up by the
 * appcompat ids from the layout the superclass inflates. A background helper handles the view
 * itself, while the text helper is bound to the query EditText. applySkin tints all five icons
 * from a resolved color id, clears the plate and submit backgrounds, and zeroes the horizontal
 * margins of the magnifier icon and the query field. The initializer calls applySkin once so the
 * view starts skinned.
 */
package com.obvinor.lib.megami.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.R.id as IdResources
import androidx.appcompat.widget.SearchView
import androidx.core.widget.ImageViewCompat
import com.obvinor.lib.megami.appcompat.R
import theme.ThemeColors
import skin.ResourceResolver
import skin.Skinnable
import helper.SkinTextHelper
import helper.SkinViewHelper

class SkinCompatSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.searchViewStyle
) : SearchView(context, attrs, defStyleAttr), Skinnable {

    private val skinBackgroundHelper: SkinViewHelper = SkinViewHelper(this)

    /**
     * The `!!` lookups throw if the inflated layout lacks any of these ids. The plate and submit
     * area are allowed to be missing.
     */
    private val searchSrcText = findViewById<EditText>(IdResources.search_src_text)!!
    private val searchButton = findViewById<ImageView>(IdResources.search_button)!!
    private val goButton = findViewById<ImageView>(IdResources.search_go_btn)!!
    private val closeButton = findViewById<ImageView>(IdResources.search_close_btn)!!
    private val voiceButton = findViewById<ImageView>(IdResources.search_voice_btn)!!
    private val magIcon = findViewById<ImageView>(IdResources.search_mag_icon)!!
    private val searchPlate = findViewById<View>(IdResources.search_plate)
    private val submitArea = findViewById<View>(IdResources.submit_area)

    private var iconTintResId = 0
    /**
     * Property initializers run in declaration order, so this line must stay below searchSrcText,
     * which it wraps.
     */
    private val skinTextHelper: SkinTextHelper = SkinTextHelper.create(searchSrcText, true)

    init {
        skinBackgroundHelper.loadFromAttributes(attrs, defStyleAttr)
        skinTextHelper.loadFromAttributes(attrs, defStyleAttr)
        // Only the XML attributes and the theme are read here, with no default style, so an icon
        // tint set only in searchViewStyle is not seen.
        context.obtainStyledAttributes(attrs, R.styleable.SkinCompatSearchView).apply {
            // Prefer android:iconTint, fall back to app:iconTint
            iconTintResId = getResourceId(R.styleable.SkinCompatSearchView_android_iconTint, 0)
            if (iconTintResId == 0) {
                iconTintResId = getResourceId(R.styleable.SkinCompatSearchView_iconTint, 0)
            }
            recycle()
        }
        // Every property above is already initialized by this point, so applySkin can use all the
        // child views.
        applySkin()
    }

    override fun applySkin() {
        skinBackgroundHelper.applySkin()
        skinTextHelper.applySkin()
        // The resolved id is stored back into the field, so each later applySkin resolves from the
        // previous result.
        iconTintResId = ResourceResolver.resolve(iconTintResId)
        // With no tint id, the icons keep their existing tint.
        if (iconTintResId != 0) {
            val tintList = ThemeColors.getColorStateList(context, iconTintResId)
            ImageViewCompat.setImageTintList(searchButton, tintList)
            ImageViewCompat.setImageTintList(goButton, tintList)
            ImageViewCompat.setImageTintList(closeButton, tintList)
            ImageViewCompat.setImageTintList(voiceButton, tintList)
            ImageViewCompat.setImageTintList(magIcon, tintList)
        }
        // These backgrounds are cleared on every applySkin, not only at construction.
        searchPlate?.background = null
        submitArea?.background = null
        // Drop the default horizontal margins around the icon and the text field
        val iconParams = magIcon?.layoutParams as? LinearLayout.LayoutParams
        if (iconParams != null) {
            iconParams.marginStart = 0
            iconParams.marginEnd = 0
            // Reassigning the params makes the view request a new layout, so the changed margins
            // take effect.
            magIcon.layoutParams = iconParams
        }
        // This cast is unchecked, so the query field's parent must use LinearLayout parameters or
        // a ClassCastException is thrown.
        val textParams = searchSrcText.layoutParams as LinearLayout.LayoutParams
        textParams.marginStart = 0
        textParams.marginEnd = 0
        searchSrcText.layoutParams = textParams
    }

    override fun setBackgroundResource(@DrawableRes resId: Int) {
        super.setBackgroundResource(resId)
        skinBackgroundHelper.onSetBackgroundResource(resId)
    }
}
