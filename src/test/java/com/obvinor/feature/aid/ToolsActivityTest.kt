package com.obvinor.feature.aid

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import com.chibatching.kotpref.Kotpref
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToolsActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @org.junit.Before
    fun initPreferences() {
        Kotpref.init(app)
    }

    private fun start() = Robolectric.buildActivity(ToolsActivity::class.java, Intent(app, ToolsActivity::class.java)).setup()

    @Test
    fun listsTheToolsAndOpensOneInItsDetail() {
        val activity = start().get()
        val list = activity.findViewById<RecyclerView>(R.id.tools_list)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)
        list.getChildAt(1).performClick()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.aid_label_tools_sign), activity.title)
    }

    @Test
    fun aClosedTipStaysClosedOnTheNextVisit() {
        val first = start()
        first.get().findViewById<View>(R.id.aid_tools_close_tip)!!.performClick()
        first.pause().stop().destroy()
        assertEquals(View.GONE, start().get().findViewById<View>(R.id.aid_tools_tip)!!.visibility)
    }
}
