package com.obvinor.lib.persona

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import com.chibatching.kotpref.Kotpref
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.cyborg.entity.Reaction
import com.obvinor.lib.persona.host.PersonaService
import com.obvinor.lib.persona.repo.local.PersonaDataSource
import com.obvinor.lib.persona.repo.local.pref.PersonaPref
import consumer.FileConsumer
import core.CommandMapper
import ic.CyborgBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import nc.DefaultLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.AiboRepository
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.GZIPOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PersonaEngineTest {

    class TestPersonaService : PersonaService() {
        val consumed = ArrayList<File>()
        override val environment: Uri = Uri.EMPTY
        override fun createBody(): CyborgBody? = null
        override fun requireFileConsumer() = FileConsumer { consumed.add(it) }
    }

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun setUp() {
        Kotpref.init(context)
    }

    @After
    fun tearDown() {
        runCatching { PersonaDataSource.getDatabase().close() }
        Cyborg.IntHolder.value = 0
    }

    /** An asar archive holding the given files. */
    private fun archive(name: String, files: Map<String, ByteArray>): File {
        var offset = 0
        val tree = files.entries.joinToString(",", "{\"files\":{", "}}") { (path, bytes) ->
            "\"$path\":{\"size\":${bytes.size},\"offset\":\"$offset\"}".also { offset += bytes.size }
        }.toByteArray()
        val padded = (tree.size + 3) / 4 * 4
        val out = ByteArrayOutputStream()
        fun int(v: Int) = out.write(byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte()))
        int(4); int(8 + padded); int(4 + padded); int(tree.size)
        out.write(tree); out.write(ByteArray(padded - tree.size))
        files.values.forEach(out::write)
        return File(context.cacheDir, name).apply { writeBytes(out.toByteArray()) }
    }

    private val script = """
        INSERT INTO personas (machine_name, name, default_skin, default_theme, default_staging, default_pos, path, hash, version) VALUES ('miruku', 'Miruku', 'school', 'day', 'basic', '[0.5,0.5,1.0]', '%s', '%s', %d);
        INSERT INTO persona_appearances (name, machine_name, persona, default_theme, path, hash, version) VALUES ('School', 'school', 'miruku', 'day', '/skins/school', 'h', 1);
        INSERT INTO persona_themes (name, machine_name, persona, appearance, color, model_path, priority) VALUES ('Day', 'day', 'miruku', 'school', '#ffffff', 'model.json', 0);
        INSERT INTO persona_action_packs (name, machine_name, persona, language, level, tags, path, hash, version, enabled) VALUES ('Basic', 'basic', 'miruku', 'zh', 1, '', '/packs/basic', 'h', 1, 0);
        INSERT INTO persona_action_groups (name, machine_name, persona, priority) VALUES ('Head', 'head', 'miruku', 2);
        INSERT INTO persona_actions (persona, pkg, `group`, doc, audio, motion, fade_in, fade_out) VALUES ('miruku', 'basic', 'head', 'Hello', 'hello.ogg', NULL, 100, 100);
    """.trimIndent()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun wallpaperHostInstallsABundleAndItsPersonaSwitchesSkinAndSpeaks() {
        val service = Robolectric.buildService(TestPersonaService::class.java).create().get()
        val persona = service.soul as IPersona
        assertTrue(persona.isExternal)
        assertTrue(service.configProvider.external)

        val bundle = archive("miruku.asar", mapOf("persona.sql" to script.toByteArray()))
        assertTrue(runBlocking { IPersona.cacheBundle("miruku", bundle.absolutePath, "h1", 1) })
        // The downloaded file went to the host's consumer once copied into the engine's folder.
        assertEquals(listOf(bundle), service.consumed)
        val snapshot = runBlocking(Dispatchers.IO) { AiboRepository.get("miruku") }!!
        assertEquals("h1", snapshot.hash)
        assertTrue(snapshot.path.endsWith("bundles/miruku.asar"))

        assertEquals("/skins/school/model.json", runBlocking { persona.getSkinPath("miruku", "school", null) })
        runBlocking { persona.switchPersonality("miruku", "basic") }
        val info = runBlocking(Dispatchers.IO) { AiboRepository.getInfo("miruku") }!!
        assertEquals(listOf("school", "day", "basic"), listOf(info.skin, info.theme, info.staging))

        // The pack of stage 1 is enabled now, so its action can be picked and performed.
        val action = runBlocking(Dispatchers.IO) { AiboRepository.randomAction("miruku", "head") }!!
        var applied = false
        persona.performAction(action, Reaction.TYPE_TOUCH) { applied = true }
        waitFor { applied && (service.link as DefaultLink).reactions.value != null }
        val reaction = (service.link as DefaultLink).reactions.value!!
        assertEquals("Hello", reaction.doc)
        assertEquals("/packs/basic/hello.ogg", reaction.vocalPath)
        assertEquals(2, reaction.priority)
        waitFor { PersonaDataSource.getDatabase().openHelper.readableDatabase.query("SELECT doc FROM action_records").use { it.count } == 1 }
    }

    @Test
    fun aPersonaResumedBeforeItsPauseRanStillSpeaks() {
        val service = Robolectric.buildService(TestPersonaService::class.java).create().get()
        val persona = service.soul as IPersona
        val bundle = archive("miruku.asar", mapOf("persona.sql" to script.toByteArray()))
        assertTrue(runBlocking { IPersona.cacheBundle("miruku", bundle.absolutePath, "h1", 1) })
        runBlocking { persona.switchPersonality("miruku", "basic") }

        // The resume comes while the pause's work is still queued on the main thread.
        persona.onPause()
        persona.onResume()
        shadowOf(Looper.getMainLooper()).idle()
        persona.sendShout("head")
        waitFor { (service.link as DefaultLink).reactions.value?.doc == "Hello" }
    }

    @Test
    fun aShutDownPersonaReachesDestroyed() {
        val service = Robolectric.buildService(TestPersonaService::class.java).create().get()
        val persona = service.soul as IPersona
        shadowOf(Looper.getMainLooper()).idle()
        persona.shutdown()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Lifecycle.State.DESTROYED, persona.lifecycle.currentState)
    }

    @Test
    fun bundleErrorsFailWithoutInstallingAndMissingLookupsStopTheSwitch() {
        val before = PersonaPref.archiveSignature
        val notABundle = File(context.cacheDir, "broken.asar").apply { writeText("not an archive") }
        assertFalse(runBlocking { IPersona.cacheBundle("broken", notABundle.absolutePath) })
        // The signature changes before the bundle is even opened.
        assertNotEquals(before, PersonaPref.archiveSignature)
        assertNull(runBlocking(Dispatchers.IO) { AiboRepository.get("broken") })

        assertTrue(runBlocking { IPersona.cacheBundle("miruku", archive("m.asar", mapOf("persona.sql" to script.toByteArray())).absolutePath, "h", 1) })
        // An unknown theme ends the switch with an empty path and stores nothing.
        assertEquals("", runBlocking(Dispatchers.IO) { com.obvinor.lib.persona.impl.SwitchSkinTask("miruku", "school", "night").run() })
        assertNull(runBlocking(Dispatchers.IO) { AiboRepository.getInfo("miruku") })
    }

    @Test
    fun asarEntriesAreReadUnpackedAndOtherPathsGiveNothing() {
        val packed = ByteArrayOutputStream().also { GZIPOutputStream(it).use { gz -> gz.write("{\"a\":1}".toByteArray()) } }.toByteArray()
        val file = archive("data.asar", mapOf("plain.txt" to "plain".toByteArray(), "packed.json" to packed))
        assertEquals("plain", IPersona.openAsarStream(file.absolutePath + "/plain.txt")!!.bufferedReader().readText())
        assertEquals("{\"a\":1}", IPersona.openAsarStream(file.absolutePath + "/packed.json")!!.bufferedReader().readText())
        assertNull(IPersona.openAsarStream(file.absolutePath + "/missing.txt"))
        assertNull(IPersona.openAsarStream(File(context.cacheDir, "plain.txt").absolutePath))
        assertTrue(IPersona.hasAsarEntry(file.absolutePath + "/plain.txt"))
        assertFalse(IPersona.hasAsarEntry(file.absolutePath + "/missing.txt"))
    }

    @Test
    fun linkAcceptsReactionsByPriorityAndCommandsTakeTheGroupForm() {
        val service = Robolectric.buildService(TestPersonaService::class.java).create().get()
        val link = service.link as DefaultLink
        Cyborg.IntHolder.value = Reaction.PRIORITY_NORMAL
        assertFalse(link.isAllowed(Reaction("idle", priority = Reaction.PRIORITY_IDLE)))
        assertTrue(link.isAllowed(Reaction("talk", priority = 50)))
        Cyborg.IntHolder.value = 100
        assertTrue(link.isAllowed(Reaction("alarm", priority = Reaction.PRIORITY_FORCE)))

        assertEquals("wake_up", CommandMapper.map("wakeUp"))
        assertEquals("low_power", CommandMapper.map("low-power"))
        assertNull(CommandMapper.map("wake_up"))
    }
}
