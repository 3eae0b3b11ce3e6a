package com.obvinor.feature.aibo.ui.appearance

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import com.obvinor.feature.aibo.TestWorkManager
import com.obvinor.feature.aibo.repo.remote.entity.AiboPackage
import com.obvinor.lib.persona.repo.local.PersonaDataSource
import com.obvinor.lib.persona.repo.local.entity.dto.Duty
import download.DownloadManager
import download.DownloadState
import androidx.work.WorkInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import timing.DialogTiming
import java.io.File

/** How the appearance page tells what tapping an appearance does: its state from disk and downloads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiboAppearanceStateTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var folder: File

    @Before
    fun setUp() {
        Kotpref.init(app)
        TestWorkManager.start(app)
        folder = File(app.filesDir, "skins/school").apply { mkdirs() }
        PersonaDataSource.getDatabase().openHelper.writableDatabase.run {
            execSQL("INSERT OR REPLACE INTO personas (machine_name, name, default_skin, default_theme, default_staging, default_pos, path, hash, version) VALUES ('miruku', 'Miruku', 'school', 'day', 'basic', '[]', '', '', 1)")
            execSQL("INSERT OR REPLACE INTO persona_appearances (name, machine_name, persona, default_theme, path, hash, version) VALUES ('School', 'school', 'miruku', 'day', '${folder.absolutePath}', 'ab12', 2)")
            execSQL("INSERT OR REPLACE INTO persona_appearances (name, machine_name, persona, default_theme, path, hash, version) VALUES ('Gone', 'gone', 'miruku', 'day', '/nowhere', 'ab12', 2)")
        }
    }

    @After
    fun tearDown() {
        TestWorkManager.forget()
        runCatching { PersonaDataSource.getDatabase().close() }
    }

    private fun state(pkg: AiboPackage, duty: Duty, tasks: List<DownloadManager.DownloadTask> = emptyList()): DownloadState? {
        var result: DownloadState? = null
        AiboAppearanceViewModel(app).refreshState("miruku", pkg, duty, tasks) { state, _ -> result = state }
        // The state is read off the main thread; wait for it.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (result != null) return result
            Thread.sleep(20)
        }
        return result
    }

    @Test
    fun stateComesFromTheDownloadThenTheInstalledFiles() {
        val school = AiboPackage(machineName = "school", fileHash = "AB12", version = 2)
        // The duty wears the persona's default appearance; the hash is compared without case.
        assertEquals(DownloadState.USING, state(school, Duty("miruku")))
        assertEquals(DownloadState.READY, state(school, Duty("miruku", appearance = "gone")))
        assertEquals(DownloadState.NEED_UPDATE, state(school.copy(version = 3), Duty("miruku")))
        assertEquals(DownloadState.INCOMPLETE, state(school.copy(fileHash = "ff"), Duty("miruku")))
        assertEquals(DownloadState.INCOMPLETE, state(AiboPackage(machineName = "gone", fileHash = "ab12", version = 2), Duty("miruku")))
        // An unfinished download of the package wins over what is on disk.
        val task = DownloadManager.DownloadTask("school", "verify", 40, WorkInfo.State.RUNNING)
        assertEquals(DownloadState.VERIFYING, state(school, Duty("miruku"), listOf(task)))
    }

    class Host : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun theDutysAppearanceDialogComesBackWhenItsScreenIsRecreated() {
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        AiboAppearanceDialogFragment(DialogTiming.EVENING).show(controller.get().supportFragmentManager, "pick_appearance")
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.get().supportFragmentManager.findFragmentByTag("pick_appearance") is AiboAppearanceDialogFragment)
        controller.destroy()
    }
}
