package com.obvinor.feature.schedule

import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.obvinor.feature.schedule.repo.provider.ScheduleProvider
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScheduleProviderTest {

    @Test
    fun removeWithoutIdsAnswersNothing() {
        val resolver = ApplicationProvider.getApplicationContext<Application>().contentResolver
        val uri = android.net.Uri.parse("content://com.obvinor.mimikkoui.schedule")
        assertNull(resolver.call(uri, ScheduleProvider.REMOVE_SCHEDULES_METHOD, null, Bundle()))
    }
}
