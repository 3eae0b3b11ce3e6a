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
import com.obvinor.lib.tools.api.IRemoteRepo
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
import java.util.concurrent.TimeUnit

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
    fun updateShowsTheDutyPersonaItsVoicesAndItsReward() {
        server.enqueue(MockResponse().setBody("""{"code":200,"body":{"Favorability":30,"MaxFavorability":100,"Level":2,
            "AssistLevels":[{"value":1,"description":"初识"},{"value":2,"description":"熟悉"}],"code":"miruku"}}"""))
        server.start()
        System.setProperty("obvinor.api.base", server.url("/").toString())
        // the client is kept from the first request of the run: start from this server's
        IRemoteRepo.Companion::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        AppPreferences.currentUser = Gson().fromJson("""{"Token":"t-1"}""", User::class.java)
        DutyPref.updateAllDuties("miruku") { actionPack = null }

        val component = ComponentName(context, CharacterWidget3x2::class.java)
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = 61
        widgets.putWidgetInfo(id, AppWidgetProviderInfo().apply { provider = component })
        shadowOf(context).clearStartedServices()
        context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id))
        )
        ShadowLooper.idleMainLooper()
        val request = generateSequence { shadowOf(context).nextStartedService }
            .first { it.getParcelableExtra<ComponentName>("component_name") == component }
        val service = Robolectric.buildService(ObvinorWidgetService::class.java, request).create().startCommand(0, 1)
        fun text(viewId: Int) = widgets.getViewFor(id)?.findViewById<TextView>(viewId)?.text?.toString()
        for (i in 0 until 150) {
            ShadowLooper.idleMainLooper()
            if (text(R.id.favour) == "好感度：30/100") break
            Thread.sleep(20)
        }
        service.destroy()
        assertEquals("/client/love/GetUserServantInstance?servantId=miruku", server.takeRequest(5, TimeUnit.SECONDS)?.path)
        assertEquals("Miru", text(R.id.name))
        assertEquals("熟悉", text(R.id.level))
        assertEquals("好感度：30/100", text(R.id.favour))
        assertEquals("中文 日文", text(R.id.voice))
        assertEquals("兑换能量值", text(R.id.btn_exchange))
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
