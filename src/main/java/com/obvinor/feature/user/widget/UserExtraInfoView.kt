/*
 * A compound view that inflates a three-line layout into itself and exposes its text views, each
 * settable by text or string resource. Initializers run in declaration order, so inflation happens
 * before the views are looked up. Setting tertiary text also makes that line visible.
 */
package com.obvinor.feature.user.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.obvinor.feature.user.R
import androidx.appcompat.content.res.AppCompatResources

class UserExtraInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Must stay above the view properties: moved below, findViewById would return null and the !!
     * would throw.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_user_extra_info, this)
    }

    val primaryView: TextView = findViewById<TextView>(R.id.tv_extra_primary)!!
    val secondaryView: TextView = findViewById<TextView>(R.id.tv_extra_secondary)!!
    val tertiaryView: TextView = findViewById<TextView>(R.id.tv_extra_tertiary)!!

    fun setPrimaryText(primaryText: CharSequence) {
        primaryView.text = primaryText
    }

    fun setSecondaryText(secondaryText: CharSequence) {
        secondaryView.text = secondaryText
    }

    fun setTertiaryCompoundDrawable(@DrawableRes resId: Int) {
        // A resId of 0 yields null, which clears any drawable set before.
        val drawable =
            if (resId != 0) AppCompatResources.getDrawable(
                context,
                resId
            ) else null
        // The drawable goes in the right slot, sized to its intrinsic bounds.
        tertiaryView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    fun setTertiaryText(tertiaryText: CharSequence) {
        // Only ever shows the line; empty text does not hide it.
        if (tertiaryView.visibility != VISIBLE) tertiaryView.visibility = VISIBLE
        tertiaryView.text = tertiaryText
    }

    fun setPrimaryText(@StringRes resId: Int) {
        primaryView.setText(resId)
    }

    fun setSecondaryText(@StringRes resId: Int) {
        secondaryView.setText(resId)
    }

    fun setTertiaryText(@StringRes resId: Int) {
        // Routes through the CharSequence overload so the line becomes visible too.
        setTertiaryText(tertiaryView.resources.getString(resId))
    }

}
