package com.obvinor.mimikkoui.city_picker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import item.CityItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The city picker as the user-info screen starts it: the list, the search and the pick it returns. */
@RunWith(RobolectricTestRunner::class)
class CityPickerActivityTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private var controller: ActivityController<CityPickerActivity>? = null

    @After
    fun tearDown() {
        controller?.let { runCatching { it.destroy() } }
    }

    private fun start(): CityPickerActivity {
        val c = Robolectric.buildActivity(CityPickerActivity::class.java, Intent(app, CityPickerActivity::class.java))
        controller = c
        return c.setup().get().also { idle(it) }
    }

    private fun idle(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.rlv_city_list)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
    }

    private fun items(activity: Activity): List<CityItem> {
        @Suppress("UNCHECKED_CAST")
        val adapter = activity.findViewById<RecyclerView>(R.id.rlv_city_list)!!.adapter as BaseQuickAdapter<CityItem, *>
        return adapter.data
    }

    private fun search(activity: CityPickerActivity, keyword: String) {
        activity.findViewById<EditText>(R.id.et_city_search)!!.setText(keyword)
        idle(activity)
    }

    private fun rowText(activity: Activity, position: Int): String =
        (activity.findViewById<RecyclerView>(R.id.rlv_city_list)!!
            .findViewHolderForAdapterPosition(position)!!.itemView as TextView).text.toString()

    @Test
    fun listsCitiesByInitialSearchesThemAndReturnsThePick() {
        val activity = start()
        val all = items(activity)
        // locate and hot sections first, then the shipped city list grouped under its initials
        assertEquals("定位城市", all[0].section)
        assertEquals("北京", rowText(activity, 3))
        val titles = all.filter { it.type == CityItem.TYPE_TITLE }.map { it.section }
        assertEquals(listOf("定位城市", "热门城市", "A", "B"), titles.take(4))
        assertTrue(all.any { it.type == CityItem.TYPE_CITY && it.name == "杭州" })

        search(activity, "lanzhou")
        assertEquals(listOf("L", "兰州"), items(activity).map { it.name })
        assertEquals("兰州", rowText(activity, 1))

        search(activity, "没有这座城")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rlv_city_list)!!.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_search_not_result)!!.visibility)

        search(activity, "  ")
        assertEquals(all.size, items(activity).size)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rlv_city_list)!!.visibility)

        search(activity, "广州")
        activity.findViewById<RecyclerView>(R.id.rlv_city_list)!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("广州", shadowOf(activity).resultIntent.getStringExtra("picked_city"))
    }

    @Test
    fun aFailedLocationOffersARetry() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = start()
        // no location service here: the locate item reports failure and offers a retry
        assertEquals(activity.getString(R.string.cp_locate_failed), rowText(activity, 1))
        val list = activity.findViewById<RecyclerView>(R.id.rlv_city_list)!!
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // the tap puts the item back to locating (123) and locates again
        assertEquals(123, (list.adapter as CityAdapter).locateState)
        idle(activity)
        assertEquals(321, (list.adapter as CityAdapter).locateState)
        assertEquals(activity.getString(R.string.cp_locate_failed), rowText(activity, 1))
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun backReturnsCanceled() {
        val activity = start()
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
