package com.obvinor.feature.aibo.worker

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.chibatching.kotpref.Kotpref
import com.obvinor.feature.aibo.TestWorkManager
import com.obvinor.lib.cyborg.Cyborg
import hf.ReactionCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The aibo pages' step before a package is moved into place, run as their downloads chain it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiboBeforeTransferWorkerTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        Kotpref.init(context)
        // WorkManager runs work at once only in the app's default process.
        context.applicationInfo.processName = Application.getProcessName()
        TestWorkManager.start(context)
    }

    @After
    fun tearDown() = TestWorkManager.forget()

    private fun run(vararg input: Pair<String, Any?>): WorkInfo {
        val request = OneTimeWorkRequest.Builder(AiboBeforeTransferWorker::class.java)
            .setInputData(workDataOf("show_notification" to false, *input)).build()
        val manager = WorkManager.getInstance(context)
        manager.enqueue(request)
        val deadline = System.currentTimeMillis() + 5000
        var info = manager.getWorkInfoById(request.id).get()!!
        while (!info.state.isFinished && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
            info = manager.getWorkInfoById(request.id).get()!!
        }
        return info
    }

    @Test
    fun releasesTheHelperAndClearsTheCacheBeforeTheTransfer() {
        val helper = Cyborg.getHelper(context)
        ReactionCache.getOrPut("wake") { "group-wake" }

        val info = run("file" to "/cache/pack.asar", "target" to "/packages/miruku/pack.asar")

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertEquals("/cache/pack.asar", info.outputData.getString("file"))
        assertEquals("before_transfer", info.outputData.getString("type"))
        assertEquals("mapped-again", ReactionCache.getOrPut("wake") { "mapped-again" })
        assertNotSame(helper, Cyborg.getHelper(context))
    }

    @Test
    fun failsWithoutATargetFile() {
        assertEquals(WorkInfo.State.FAILED, run("file" to "/cache/pack.asar").state)
    }
}
