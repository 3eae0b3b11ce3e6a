package com.obvinor.lib.megami

import android.widget.RadioButton
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import com.obvinor.lib.megami.databinding.ActivityThemeBinding
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import qe.ColorPreference
import qe.ThemeManager

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThemeColorActivityTest {

    class PreviewActivity : ThemeColorActivity() {
        override fun getLayoutResId(): Int = R.layout.megami_layout_empty
    }

    @Before
    fun setUp() {
        Kotpref.init(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun themeScreenOffersTheColoursAndStoresThePick() {
        val activity = Robolectric.buildActivity(PreviewActivity::class.java).setup().get()
        val binding = ActivityThemeBinding.bind(activity.findViewById<android.view.View>(R.id.color_chooser)!!.parent as android.view.View)
        val colors = ThemeManager.getThemeColors(activity)
        assertEquals(colors.size, binding.colorChooser.childCount)
        assertEquals(1, binding.previewContainer.childCount)
        (binding.colorChooser.getChildAt(1) as RadioButton).performClick()
        assertEquals(colors[1], ColorPreference.getColor())
        assertEquals(ThemeManager.isNightMode(), binding.darkSwitch.isChecked)
    }
}
