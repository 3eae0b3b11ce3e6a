package com.obvinor.lib.megami

import android.graphics.Color
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import com.obvinor.lib.megami.appcompat.widget.SkinCompatTextView
import com.obvinor.lib.megami.databinding.MegamiLayoutPreferenceDropdownBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import qe.ColorPreference

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SkinWidgetsTest {

    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext(),
        androidx.appcompat.R.style.Theme_AppCompat_Light
    )

    @Before
    fun setUp() {
        Kotpref.init(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun dropdownLayoutInflatesItsShadowLayout() {
        val binding = MegamiLayoutPreferenceDropdownBinding.inflate(LayoutInflater.from(context))
        // The shadow layout pads itself on every side to make room for its shadow.
        assertTrue(binding.root.paddingLeft > 0 && binding.root.paddingBottom > 0)
    }

    @Test
    fun themePrimaryTextFollowsThePickedColour() {
        ColorPreference.setColor(Color.RED)
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.textColor, "@color/megami_theme_primary")
            .build()
        val view = SkinCompatTextView(context, attrs)
        assertEquals(Color.RED, view.currentTextColor)

        ColorPreference.setColor(Color.BLUE)
        view.applySkin()
        assertEquals(Color.BLUE, view.currentTextColor)
    }
}
