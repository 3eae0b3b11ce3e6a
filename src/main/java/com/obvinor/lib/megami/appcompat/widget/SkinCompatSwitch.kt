/*
 * Switch that records the track and thumb tint resource ids from its style and reapplies them,
 * along with its background, through skin helpers whenever applySkin runs. The constructor reads
 * the tint attributes, lets the view helper load its own, and then applies once, so the view
 * starts skinned.
 */
package com.obvinor.lib.megami.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import com.obvinor.lib.megami.appcompat.R
import tint.SkinTintHelper
import skin.Skinnable
import helper.SkinViewHelper

class SkinCompatSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.switchStyle
) : SwitchCompat(context, attrs, defStyleAttr), Skinnable {
    private val skinHelper = SkinViewHelper(this)
    private var trackTintRes = 0
    private var thumbTintRes = 0

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.SwitchCompat,
            defStyleAttr,
            0
        ).apply {
            // A zero id means no tint attribute was found; the id is kept so that applySkin can
            // look it up again later.
            trackTintRes = getResourceId(R.styleable.SwitchCompat_trackTint, 0)
            thumbTintRes = getResourceId(R.styleable.SwitchCompat_thumbTint, 0)
            recycle()
        }
        skinHelper.loadFromAttributes(attrs, defStyleAttr)
        applySkin()
    }

    override fun applySkin() {
        // applyTint's return value replaces the stored id, so the next call starts from what it
        // returned; the lambda is the setter it uses to push the color list into this view.
        trackTintRes = SkinTintHelper.applyTint(this, trackTintRes) { setTrackTintList(it) }
        thumbTintRes = SkinTintHelper.applyTint(this, thumbTintRes) { setThumbTintList(it) }
        skinHelper.applySkin()
    }

    override fun setBackgroundResource(resid: Int) {
        super.setBackgroundResource(resid)
        skinHelper.onSetBackgroundResource(resid)
    }
}
