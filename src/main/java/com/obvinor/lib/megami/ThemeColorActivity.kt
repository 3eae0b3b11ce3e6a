/*
 * Base activity for a color and night-mode picker, with a preview the subclass supplies through
 * getLayoutResId. onCreate makes one round radio button per theme color and uses the color int as
 * the button's id, so the checked id is the color itself. It checks the stored color, then saves
 * each new pick through ColorPreference. The dark switch starts a main-thread coroutine that
 * switches the theme type; those coroutines run under a Job that onDestroy cancels.
 */
package com.obvinor.lib.megami

import android.graphics.PorterDuff
import android.os.Bundle
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.obvinor.lib.megami.databinding.ActivityThemeBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

import qe.ActivityHelper
import qe.ColorPreference
import qe.ThemeManager
import qe.ThemeType
import qe.getThemeDelegate

/**
 * Extends this activity when it needs a color picker.
 */
abstract class ThemeColorActivity : AppCompatActivity(), CoroutineScope {
  /**
   * Inflated on first access, which is the setContentView call in onCreate.
   */
  private val binding by lazy { ActivityThemeBinding.inflate(layoutInflater) }
  // job that bounds the coroutines launched from this activity
  private val scope: Job = Job()
  /**
   * Pixel sizes read in onCreate; they stay 0 until then.
   */
  private var buttonSize: Int = 0
  private var padding: Int = 0
  /**
   * Filled in onCreate from ThemeManager.getThemeColors; each entry becomes one button.
   */
  private lateinit var mColorList: IntArray

  override fun getDelegate(): AppCompatDelegate = getThemeDelegate()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    ActivityHelper.applyTheme(this)
    setContentView(binding.root)
    setSupportActionBar(binding.actionBar)
    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      setHomeButtonEnabled(true)
    }
    buttonSize = resources.getDimensionPixelSize(R.dimen.megami_button_size_small)
    padding = resources.getDimensionPixelSize(R.dimen.megami_common_padding_small)

    // setup color picker
    mColorList = ThemeManager.getThemeColors(this)

    for (themeColor in mColorList) {
      val button = RadioButton(this).apply {
        // With the color as the id, a color such as 0xFF3F51B5 is also the value that check and
        // the change listener see.
        id = themeColor
        // Removes the radio indicator so only the tinted circle background shows.
        setButtonDrawable(0)
        setBackgroundResource(R.drawable.megami_ic_circle)
        // SRC_IN paints the circle's shape in themeColor.
        background.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN)
      }
      // Added before the cast, because the group assigns LinearLayout params only once the view is
      // in it.
      binding.colorChooser.addView(button)
      (button.layoutParams as LinearLayout.LayoutParams).apply {
        width = buttonSize
        height = buttonSize
        // Each button gets padding on both sides, so neighbours sit 2 × padding apart.
        setMargins(padding, 0, padding, 0)
      }.also { button.layoutParams = it }
    }

    // Done before the listener is set, so this first selection does not write the preference back.
    binding.colorChooser.check(ColorPreference.getColor())
    binding.colorChooser.setOnCheckedChangeListener { group, checked ->
      onThemeGroupChecked(group, checked)
    }

    binding.darkSwitch.setOnCheckedChangeListener { button, checked ->
      onNightModeToggled(this, button, checked)
    }
    // attachToRoot is true, so the subclass layout goes straight into previewContainer.
    layoutInflater.inflate(getLayoutResId(), binding.previewContainer, true)
  }

  override fun onDestroy() {
    // Cancels any switchTheme coroutine still pending.
    scope.cancel()
    super.onDestroy()
  }

  override fun onResume() {
    super.onResume()
    // Resyncs after returning to the screen; the listener then sees a value equal to isNightMode
    // and starts nothing.
    binding.darkSwitch?.isChecked = ThemeManager.isNightMode()
  }

  @LayoutRes
  abstract fun getLayoutResId(): Int

  /**
   * Treats the up button like a back press.
   */
  override fun onSupportNavigateUp(): Boolean {
    onBackPressed()
    return super.onSupportNavigateUp()
  }

  override val coroutineContext: CoroutineContext
    get() = scope.plus(Dispatchers.Main)

  companion object {
    fun onThemeGroupChecked(group: RadioGroup?, checked: Int) {
      // checked is the selected button's id, which is its color.
      ColorPreference.setColor(checked)
    }

    fun onNightModeToggled(activity: ThemeColorActivity, button: CompoundButton?, checked: Boolean) {
      // Skips redundant switches; for example, checked true while night mode is already on
      // launches nothing.
      if (checked != ThemeManager.isNightMode()) {
        activity.launch {
          val type = if (checked) ThemeType.NIGHT else ThemeType.DEFAULT
          ThemeManager.switchTheme(type)
        }
      }
    }
  }
}
