/*
 * Shows the uCrop editing screen with the library's theming. It applies the theme, pads the
 * toolbar for the system bars and tints the rotate and scale labels with an observed primary
 * color. Crop errors come back with RESULT_OK and carry the throwable in an extra.
 */
package com.obvinor.lib.gallery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar

import com.obvinor.lib.megami.R
import com.yalantis.ucrop.UCropActivity

import he.SkinTintHelper

import qe.ActivityHelper
import qe.getThemeDelegate

/**
 *  processor: ucrop
 */
class CropActivity : UCropActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs before super.onCreate, which builds the crop screen's views.
    ActivityHelper.applyTheme(this)
    super.onCreate(savedInstanceState)
    findViewById<Toolbar?>(R.id.toolbar)?.apply {
      fitsSystemWindows = true
    }
    // The callback may run more than once; each time it recolors both labels, and safe calls skip
    // a label the layout lacks.
    SkinTintHelper.observeColor(this, R.color.megami_theme_primary) {
      findViewById<TextView>(R.id.text_view_rotate)
        ?.setTextColor(it)
      findViewById<TextView>(R.id.text_view_scale)
        ?.setTextColor(it)
    }
  }

  override fun getDelegate(): AppCompatDelegate = getThemeDelegate()

  override fun setResultError(t: Throwable?) {
    // Only the extra marks a failure, because the result code stays RESULT_OK.
    setResult(Activity.RESULT_OK, Intent()
      .putExtra("com.yalantis.ucrop.Error", t))
  }
}
