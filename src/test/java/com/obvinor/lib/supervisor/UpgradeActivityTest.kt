package com.obvinor.lib.supervisor

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UpgradeActivityTest {

    @Test
    fun upgradeScreenClosesWhenThereIsNoUpgrade() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), UpgradeActivity::class.java)
        val activity = Robolectric.buildActivity(UpgradeActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
    }
}
