/*
 * Keeps process-wide state for one feature in a singleton. startUp builds three components and
 * starts each with the application context, and shutDown stops them in the same order. getHelper
 * lazily creates one CyborgHelper and caches it until releaseHelper drops that same instance.
 * isEnabled defers to a checker supplied through setEnabledChecker. Store keeps preferences in
 * "cyborg_pref" through CyborgPreferencesProvider, and frame rate and local time tick are exposed
 * from it as LiveData.
 */
package com.obvinor.lib.cyborg

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.net.toFile
import androidx.lifecycle.MutableLiveData
import com.chibatching.kotpref.KotprefModel
import com.chibatching.kotpref.enumpref.enumValuePref
import com.chibatching.kotpref.livedata.asLiveData
import com.obvinor.lib.cyborg.entity.Reaction
import com.obvinor.mimikkoui.R
import com.obvinor.lib.cyborg.renderer.IBusRenderer
import component.FirstComponent
import component.SecondComponent
import component.ThirdComponent
import helper.CyborgHelper
import util.Logger
import preference.CyborgPreferencesProvider

object Cyborg {

    const val REQUEST_CODE_1 = 0x1001
    const val REQUEST_CODE_2 = 0x1002
    const val REQUEST_CODE_3 = 0x1003
    const val REQUEST_CODE_4 = 0x1004
    const val REQUEST_CODE_5 = 0x1005
    const val REQUEST_CODE_6 = 0x1006
    const val REQUEST_CODE_7 = 0x1007
    const val REQUEST_CODE_8 = 0x1008

    val reactionLiveData = MutableLiveData<Reaction>()

    /**
     * Built from Store's preference, so it emits the stored tick and then each later write to
     * Store.localTimeTick.
     */
    val localTimeTickLiveData = Store.asLiveData(Store::localTimeTick)

    val frameRateLiveData = Store.asLiveData(Store::frameRate)

    object Store : KotprefModel(preferencesProvider = CyborgPreferencesProvider()) {

        override val kotprefName: String = "cyborg_pref"

        var homeWifiLastTime by longPref(key = "home_wifi_last_time")

        var homeWifiSsid by nullableStringPref(null, "home_wifi_ssid")

        // The key is read from a string resource through Store's context, and UN_LIMIT is returned
        // until a value is stored.
        var frameRate by enumValuePref(
            IBusRenderer.FrameRate.UN_LIMIT,
            key = context.getString(R.string.cyborg_key_frame_rate)
        )

        var localTimeTick by longPref(0L, "local_time_tick")
    }

    object EventNames {

        const val WILL_SLEEP = "will_sleep"

        const val SLEEP = "sleep"

        const val WAKE_UP = "wake_up"

        const val CALLED_UP = "called_up"

        const val GO_HOME = "go_home"

        const val WIFI_YES = "wifi_yes"

        const val NETWORK_YES = "network_yes"

        const val WIFI_NO = "wifi_no"

        const val NETWORK_NO = "network_no"

        const val CHARGING = "charging"

        const val CHARGED = "charged"

        const val LOW_POWER = "low_power"

    }

    /**
     * The static field holds a helper built from the application context, never an Activity
     * context passed to getHelper.
     */
    @SuppressLint("StaticFieldLeak")
    @Volatile
    var helper: CyborgHelper? = null
        private set

    /** Drops [released] when it is the shared helper, so the next [getHelper] builds a fresh one. */
    fun releaseHelper(released: CyborgHelper) {
        // Identity comparison means a late release of an older instance cannot clear a newer
        // helper.
        if (helper === released) helper = null
    }

    var firstComponent: FirstComponent? = null
        private set

    var secondComponent: SecondComponent? = null
        private set

    var thirdComponent: ThirdComponent? = null
        private set

    fun startUp(context: Context) {
        Logger.log("Cyborg start up")
        // Each component is started with the application context, in the order first, second,
        // third. A second call replaces the stored references with new instances.
        firstComponent = FirstComponent().also {
            it.start(context.applicationContext)
        }
        secondComponent = SecondComponent().also {
            it.start(context.applicationContext)
        }
        thirdComponent = ThirdComponent().also {
            it.start(context.applicationContext)
        }
        Logger.log("Cyborg start up finish")
    }

    fun isEnabled(): Boolean {
        // Returns false until setEnabledChecker has been called.
        return enabledChecker?.invoke() ?: false
    }

    fun getHelper(context: Context): CyborgHelper {
        // Once cached, later calls return the same helper, and the context passed to them is not
        // used.
        return helper ?: CyborgHelper(context.applicationContext).also {
            helper = it
        }
    }

    @Volatile
    private var enabledChecker: (() -> Boolean)? = null

    fun setEnabledChecker(block: () -> Boolean) {
        enabledChecker = block
    }

    object IntHolder {
        var value = 0
    }

    fun loadDrawable(context: Context, environment: Uri): Drawable? {
        // toFile throws for a Uri that is not a file Uri, and runCatching turns that or any other
        // exception into a null result. An undecodable file gives a null bitmap, which is still
        // wrapped in a drawable.
        return runCatching {
            val bitmap: Bitmap = BitmapFactory.decodeFile(environment.toFile().absolutePath)
            return@runCatching BitmapDrawable(context.resources, bitmap)
        }.getOrNull()
    }


    fun shutDown(context: Context) {
        Logger.log("Cyborg shut down")
        // Safe-call stops skip components that startUp never created. The references stay set
        // after stopping.
        firstComponent?.stop(context.applicationContext)
        secondComponent?.stop(context.applicationContext)
        thirdComponent?.stop(context.applicationContext)
    }
}
