package com.obvinor.feature.aibo

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import com.obvinor.lib.cyborg.Cyborg
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowScanResult

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiboHomeWifiActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        Kotpref.init(app)
        // lifecycle keeps its first AndroidViewModelFactory, with that test's Application, for the
        // whole process; the view model would then read an earlier test's WifiManager.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        Cyborg.Store.homeWifiSsid = null
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it) }
    }

    private fun View.name() = findViewById<TextView>(R.id.aibo_home_wifi_item_name)!!.text.toString()
    private fun View.checked() = findViewById<RadioButton>(R.id.aibo_home_wifi_item_radio)!!.isChecked

    @Test
    fun scanListsSavedNetworksFirstAndTheChosenOneBecomesHome() {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifi.addNetwork(WifiConfiguration().apply { SSID = "\"Saved\"" })
        shadowOf(wifi).setScanResults(listOf(
            ShadowScanResult.newInstance("\"Cafe\"", "00:00:00:00:00:01", "", -40, 2412),
            ShadowScanResult.newInstance("\"Saved\"", "00:00:00:00:00:02", "", -80, 2437),
        ))
        val activity = Robolectric.buildActivity(AiboHomeWifiActivity::class.java).setup().get()

        // The fragment's receiver loads the list once the scan results are announced.
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<RecyclerView>(R.id.aibo_wifi_list)!!
        var rows = list.rows()
        // "Not set" first; a saved network with a weak signal outranks a strong unsaved one.
        assertEquals(listOf("不设置", "Saved", "Cafe"), rows.map { it.name() })
        assertTrue(rows[0].checked())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.aibo_wifi_load_view)!!.visibility)

        rows[2].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Cafe", Cyborg.Store.homeWifiSsid)
        rows = list.rows()
        assertEquals(listOf(false, false, true), rows.map { it.checked() })

        // Picking the first row clears the home Wi-Fi again.
        rows[0].performClick()
        assertNull(Cyborg.Store.homeWifiSsid)
    }

    @Test
    fun aRecreatedViewStillShowsTheNextScan() {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val activity = Robolectric.buildActivity(AiboHomeWifiActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        val fragment = fragments.findFragmentById(R.id.aibo_home_wifi_fragment)!!
        // Detaching and attaching again destroys the fragment's view and builds a new one.
        fragments.beginTransaction().detach(fragment).commitNow()
        fragments.beginTransaction().attach(fragment).commitNow()

        shadowOf(wifi).setScanResults(listOf(ShadowScanResult.newInstance("\"Cafe\"", "00:00:00:00:00:01", "", -40, 2412)))
        app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        shadowOf(Looper.getMainLooper()).idle()

        val rows = activity.findViewById<RecyclerView>(R.id.aibo_wifi_list)!!.rows()
        assertEquals(listOf("不设置", "Cafe"), rows.map { it.name() })
    }
}
