package com.obvinor.feature.user.appwidgets

import account.AppPreferences
import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import com.google.gson.Gson
import com.obvinor.feature.user.repo.response.User
import com.obvinor.lib.persona.repo.local.PersonaDataSource
import com.obvinor.lib.persona.repo.local.pref.DutyPref
import com.obvinor.lib.tools.R
import com.obvinor.lib.tools.service.ObvinorWidgetService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import model.AiboInfo
import model.AiboSnapshot
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import repository.PersonaRepository

@RunWith(RobolectricTestRunner::class)
class CharacterWidgetTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        Kotpref.init(context)
        // an installed persona the user renamed, with packs of three stages
        runBlocking(Dispatchers.IO) {
            val db = PersonaDataSource.getDatabase()
            db.getPersonaDao().saveSnapshot(AiboSnapshot(machineName = "miruku", name = "米露可", defaultSkin = "school"))
            db.getPersonaDao().saveSnapshot(AiboSnapshot(machineName = "nanami", name = "七海", defaultSkin = "sea"))
            db.getPersonaDao().saveInfo(AiboInfo(persona = "miruku", displayName = "Miru"))
            for ((pack, level, enabled) in listOf(Triple("starter", 0, 0), Triple("daily", 1, 1), Triple("festival", 2, 1))) {
                db.openHelper.writableDatabase.execSQL(
                    "INSERT INTO persona_action_packs (name, machine_name, persona, language, level, tags, path, hash, version, enabled) " +
                        "VALUES (?, ?, 'miruku', '中文|日文', ?, '', '', '', 1, ?)",
                    arrayOf<Any>(pack, pack, level, enabled)
                )
            }
        }
    }

    @After
    fun tearDown() {
        AppPreferences.currentUser = null
        DutyPref.clear()
        System.clearProperty("obvinor.api.base")
        server.shutdown()
        PersonaDataSource.getDatabase().close()
    }

    @Test
    fun personaLookupsNameThePersonaAndItsLowestEnabledPack() = runBlocking(Dispatchers.IO) {
        val renamed = PersonaRepository.findPersona("miruku")!!
        assertEquals("Miru", renamed.displayName)
        assertEquals("daily", renamed.defaultActionPack)
        // no user setting and no pack: the persona's own name, and no default pack
        assertEquals("七海", PersonaRepository.findPersona("nanami")!!.displayName)
        assertEquals("", PersonaRepository.findPersona("nanami")!!.defaultActionPack)
        assertNull(PersonaRepository.findPersona("absent"))
        assertEquals("中文|日文", PersonaRepository.findActionPack("miruku", "festival")!!.voiceLanguages)
        assertNull(PersonaRepository.findActionPack("miruku", "absent"))
    }
}
