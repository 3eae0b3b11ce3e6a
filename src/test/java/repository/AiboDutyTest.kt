package repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import com.obvinor.lib.persona.repo.local.PersonaDataSource
import com.obvinor.lib.persona.repo.local.entity.dto.Duty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** What a duty puts on, as the duty page shows it, and the themes its picker offers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiboDutyTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        Kotpref.init(context)
        PersonaDataSource.getDatabase().openHelper.writableDatabase.run {
            execSQL("INSERT OR REPLACE INTO personas (machine_name, name, default_skin, default_theme, default_staging, default_pos, path, hash, version) VALUES ('miruku', 'Miruku', 'school', 'day', 'basic', '[]', '', '', 1)")
            execSQL("INSERT OR REPLACE INTO persona_appearances (name, machine_name, persona, default_theme, path, hash, version) VALUES ('School', 'school', 'miruku', 'day', '/skins/school', 'h', 1)")
            execSQL("INSERT OR REPLACE INTO persona_themes (name, machine_name, persona, appearance, color, model_path, priority) VALUES ('Night', 'night', 'miruku', 'school', '#000000', 'n.json', 1)")
            execSQL("INSERT OR REPLACE INTO persona_themes (name, machine_name, persona, appearance, color, model_path, priority) VALUES ('Day', 'day', 'miruku', 'school', '#ffffff', 'd.json', 0)")
            execSQL("INSERT OR REPLACE INTO persona_action_packs (name, machine_name, persona, language, level, tags, path, hash, version, enabled) VALUES ('Basic', 'basic', 'miruku', 'zh', 1, '', '/packs/basic', 'h', 1, 1)")
        }
    }

    @After
    fun tearDown() {
        runCatching { PersonaDataSource.getDatabase().close() }
    }

    private fun switch(duty: Duty, useDefaults: Boolean = true): List<String> {
        var worn = emptyList<String>()
        runBlocking {
            AiboRepository.switchDuty(duty, useDefaults) { persona, appearance, theme, pack ->
                worn = listOf(persona.machineName, appearance.machineName, theme.machineName, pack.machineName)
            }
        }
        return worn
    }

    @Test
    fun dutyTakesThePersonasDefaultsWhereItNamesNone() {
        assertEquals(listOf("miruku", "school", "night", "basic"), switch(Duty("miruku", theme = "night")))
        val themes = runBlocking(Dispatchers.IO) { AiboRepository.getThemes("miruku", "school") }
        assertEquals(listOf("day", "night"), themes.map { it.machineName })
        // A theme the appearance lacks, or no appearance without defaults, can't be put on.
        assertThrows(IllegalStateException::class.java) { switch(Duty("miruku", theme = "rain")) }
        assertThrows(IllegalStateException::class.java) { switch(Duty("miruku"), useDefaults = false) }
    }
}
