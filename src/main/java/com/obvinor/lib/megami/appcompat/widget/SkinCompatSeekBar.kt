/*
 * A seek bar whose skinnable resources are loaded at construction by one helper. The same helper
 * reapplies them on each applySkin call.
 */
package com.obvinor.lib.megami.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import com.obvinor.lib.megami.appcompat.R
import skin.Skinnable
import ud.SkinSeekBarHelper

class SkinCompatSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr), Skinnable {
    private val skinSeekBarHelper: SkinSeekBarHelper = SkinSeekBarHelper(this)

    init {
        // The attributes are read with the seek bar's default style, so values from the theme also
        // apply.
        skinSeekBarHelper.loadFromAttributes(attrs, defStyleAttr)
    }

    override fun applySkin() {
        skinSeekBarHelper.applySkin()
    }
}
