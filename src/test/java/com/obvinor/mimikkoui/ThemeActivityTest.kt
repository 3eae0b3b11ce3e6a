package com.obvinor.mimikkoui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import qe.ThemeManager

/** The theme screen, started by the intent the home graph's theme action sends. */
@RunWith(RobolectricTestRunner::class)
class ThemeActivityTest {

    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun listsTheThemesAndAppliesTheTappedOne() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ThemeActivity::class.java)
        val activity = Robolectric.buildActivity(ThemeActivity::class.java, intent).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)!!
        assertEquals(2, recycler.adapter!!.itemCount)
        assertEquals(activity.getString(R.string.app_theme_night),
            recycler.row(1).findViewById<TextView>(R.id.theme_name)!!.text)
        assertTrue(recycler.row(0).isSelected)

        recycler.row(1).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(ThemeManager.isNightMode())

        shadowOf(activity).clickMenuItem(R.id.nav_theme_color)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ThemeColorConfigActivity::class.java.name, next.component!!.className)
        val colors = Robolectric.buildActivity(ThemeColorConfigActivity::class.java, next).setup().get()
        assertEquals(ThemeManager.getThemeColors(colors).size,
            colors.findViewById<ViewGroup>(com.obvinor.lib.megami.R.id.color_chooser)!!.childCount)
    }
}
