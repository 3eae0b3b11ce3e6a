package com.obvinor.feature.aibo.ui

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import com.obvinor.feature.aibo.TWO_PACKS
import com.obvinor.feature.aibo.TestWorkManager
import com.obvinor.feature.aibo.installDefaultPersona
import com.obvinor.feature.aibo.serveSignedIn
import com.obvinor.feature.aibo.ui.actionpack.AiboActionPackViewModel
import com.obvinor.lib.persona.repo.local.PersonaDataSource
import com.obvinor.feature.aibo.ui.index.AiboIndexViewModel
import com.obvinor.feature.aibo.ui.settings.AiboSettingsFragment
import catalog.PageRequest
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiboTabsRulesTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun pendingTabIsSelectedOnceOnAttachThenReset() {
        val model = AiboIndexViewModel(app)
        val selected = mutableListOf<Int>()
        model.pendingTab = 2
        model.attach(object : AiboIndexViewModel.TabSelectListener {
            override fun selectTab(tab: Int) { selected += tab }
        })
        model.attach(object : AiboIndexViewModel.TabSelectListener {
            override fun selectTab(tab: Int) { selected += tab }
        })
        assertEquals(listOf(2, 0), selected)
    }

    @Test
    fun settingsStoreMirrorsNumbersToTheDesktopFileOnly() {
        val store = AiboSettingsFragment.AiboSettingsDataStore(app)
        store.putInt("aibo_volume", 5)
        store.putBoolean("aibo_is_mute", true)
        val external = app.getSharedPreferences("persona_pref_external", Context.MODE_PRIVATE)
        assertEquals(5, external.getInt("aibo_volume", 0))
        assertFalse(external.contains("aibo_is_mute"))
        assertEquals(true, store.getBoolean("aibo_is_mute", false))
    }

    @Test
    fun assistantPagesStartAtTheAskedPosition() {
        val server = MockWebServer().apply { start() }
        System.setProperty("obvinor.api.base", server.url("/").toString())
        try {
            // A short first page leaves the next position off a page boundary of the asked size.
            server.enqueue(MockResponse().setBody("""{"code":200,"body":{"rows":[],"total":0}}"""))
            runBlocking { PageRequest.fetchPage(50, 40) }
            assertEquals("/client/assist/list?page=3&size=25", server.takeRequest().path)
        } finally {
            System.clearProperty("obvinor.api.base")
            server.shutdown()
        }
    }

    @Test
    fun thePackListCountsTheOwnPackOnlyWhereItIsPutFirst() {
        Kotpref.init(app)
        TestWorkManager.start(app)
        installDefaultPersona()
        try {
            serveSignedIn({ TWO_PACKS }) {
                val model = AiboActionPackViewModel(app)
                fun packs(persona: String): List<String?> {
                    val list = model.getPagedPacks(persona).pagedList.apply { observeForever {} }
                    repeat(50) { if (list.value.isNullOrEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
                    return list.value.orEmpty().map { it?.machineName }
                }
                // A persona that is not installed has no pack of its own: no row is left empty for it.
                assertEquals(listOf("own", "wave", "bow"), packs("miruku2"))
                assertEquals(listOf("wave", "bow"), packs("rin"))
            }
        } finally {
            TestWorkManager.forget()
            runCatching { PersonaDataSource.getDatabase().close() }
        }
    }
}
