package com.obvinor.lib.supervisor

import android.content.Intent
import android.os.Environment
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UpgradeActivityTest {

    @Test
    fun upgradeScreenClosesWhenThereIsNoUpgrade() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), UpgradeActivity::class.java)
        val activity = Robolectric.buildActivity(UpgradeActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
    }

    /** Bugly hands a downloaded upgrade to the installer through the app's `.fileProvider`. */
    @Test
    fun buglyProviderSharesTheDownloadedApk() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val apk = File(Environment.getExternalStorageDirectory(), "Download/upgrade.apk")
            .apply { parentFile!!.mkdirs(); writeText("apk") }
        val uri = FileProvider.getUriForFile(app, "${app.packageName}.fileProvider", apk)
        assertEquals("apk", app.contentResolver.openInputStream(uri)!!.bufferedReader().readText())
    }
}
