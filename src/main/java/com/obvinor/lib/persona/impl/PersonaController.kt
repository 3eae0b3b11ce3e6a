/*
 * Drives one persona for a Link, with its own AndroidX lifecycle and coroutine scope, and forwards
 * host callbacks to a lazily built PersonaService and ReactionManager. onCreate reads the
 * persona's stored snapshot on IO, applies its skin, action and saved position, and raises the
 * lifecycle to STARTED so the time-tick observer starts firing. onResume reloads the position and
 * re-initialises the service, and onPause may record the foreground app and send it as a command.
 * The volatile paused flag and resumeTime are written on the calling thread and read by coroutines
 * queued on Main. Once shutdown cancels the job, later launches in this scope do not run their
 * bodies.
 */
package com.obvinor.lib.persona.impl

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.google.gson.Gson
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.cyborg.entity.Reaction
import com.obvinor.lib.persona.IPersona
import com.obvinor.lib.persona.repo.local.entity.dto.AppReactionRecord
import com.obvinor.lib.persona.repo.local.pref.PersonaPref
import model.Action
import model.AiboInfo
import model.AiboSnapshot
import java.io.InputStream
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import repository.AiboRepository
import af.PersonaInfo
import event.Event
import com.obvinor.lib.cyborg.renderer.IBusRenderer
import hf.PersonaPreloader
import hf.ReactionCache
import hf.ReactionManager
import hf.topPackage
import util.Logger
import core.CommandMapper
import we.ForegroundApp
import we.PersonaService
import subtitle.SubtitleProvider
import cyborg.Link
import yc.Subtitle
import ze.PersonaSource

class PersonaController(
    override val link: Link,
    private val subtitleProvider: SubtitleProvider?,
    private val external: Boolean,
) : IPersona {

    /**
     * Passes this as the owner, so LiveData observers registered with this controller follow the
     * states driven by onCreate, onResume, onPause and shutdown.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    private val job = SupervisorJob()

    /**
     * Main is the default dispatcher for launches, and the SupervisorJob keeps one failing child
     * from cancelling the others.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    private val gson by lazy { Gson() }

    /**
     * Chooses externalPosition over position in reloadPos and gates the delayed foreground-app
     * record in onPause; the same flag also builds PersonaInfo.
     */
    override val isExternal: Boolean
        get() = external

    /**
     * Falls back to the persona info's default name until a name has been stored; isReady performs
     * the same stored-name check.
     */
    override val name: String
        get() = personaInfo.storedName() ?: fallbackName

    override val view: SubtitleProvider?
        get() = subtitleProvider

    override val fallbackName: String
        get() = personaInfo.defaultName()

    override val subtitle: Subtitle?
        get() = view?.subtitle

    override fun getReaction(reaction: Reaction): CharSequence? {
        return view?.describe(reaction)
    }

    /**
     * Builds a new list on every read, holding the view's renderer if there is one, so it has zero
     * or one layer.
     */
    override val renders: List<IBusRenderer.Layer>
        get() = mutableListOf<IBusRenderer.Layer>().apply {
            view?.renderer?.let { add(it) }
        }

    override val isReady: Boolean
        get() = personaInfo.storedName() != null

    override fun sendShout(area: String) {
        launch(Dispatchers.Main) {
            // The paused check runs when the coroutine starts on Main, not at call time, so a
            // pause that lands first suppresses the shout.
            if (!paused) personaService.sendShout(area)
        }
    }

    override suspend fun getSkinPath(
        persona: String,
        skin: String,
        theme: String?,
        react: Boolean,
    ): String? = withContext(Dispatchers.IO) {
        SwitchSkinTask(persona, skin, theme).run()
    }

    override suspend fun switchPersona(persona: String) {
        withContext(Dispatchers.IO) {
            OnSwitchPersonaCoroutine(persona, this@PersonaController).run()
        }
    }

    override fun reloadPos() {
        launch(Dispatchers.IO) {
            Logger.debug("PersonaController reloadPos")
            // Without a stored snapshot for the current name there is no default position, so
            // nothing is applied.
            val snapshot =
                AiboRepository.get(name) ?: return@launch
            val personality = AiboRepository.getInfo(name)
            // A blank or missing saved value counts as unset, so an external persona with
            // externalPosition "" falls through to snapshot.defaultPos.
            val pos = if (isExternal) {
                personality?.externalPosition.takeIf { !it.isNullOrBlank() }
            } else {
                personality?.position.takeIf { !it.isNullOrBlank() }
            } ?: snapshot.defaultPos

            Logger.debug("PersonaController reloadPos $pos")

            // The position is a JSON number array, so "[0.2,0.8]" gives two floats; malformed text
            // is logged and leaves the current position as it is.
            val floats = kotlin.runCatching { gson.fromJson(pos, FloatArray::class.java) }
                .onFailure { Logger.error(it, "PersonaController ${it.message}") }
                .getOrNull()
                ?: return@launch

            Logger.debug("PersonaController reloadPos ${gson.toJson(floats)}")

            // Parsing stays on IO, and only applying the floats moves to Main.
            withContext(Dispatchers.Main) {
                ApplyFloatsCoroutine(this@PersonaController, floats).run()
            }
        }
    }

    override suspend fun switchPersonality(persona: String, soul: String) {
        withContext(Dispatchers.IO) {
            SwitchPersonalityTask(persona, soul).run()
        }
    }

    override fun clear() {
        launch(Dispatchers.Main) {
            personaService.clear()
        }
    }

    /**
     * Both coroutines are queued on Main in order, so the service is cleared before the reaction
     * manager is released.
     */
    override fun reset() {
        clear()
        launch(Dispatchers.Main) {
            reactionManager.release()
        }
    }

    override fun refresh() {
        launch(Dispatchers.Main) {
            if (!paused) personaService.refresh()
        }
    }

    /**
     * Set by onPause and onResume on the calling thread and read inside Main coroutines, hence
     * volatile.
     */
    @Volatile
    private var paused = false

    /**
     * The elapsedRealtime of the last onResume, compared in onPause to skip the foreground-app
     * record when a pause follows a resume within a second.
     */
    @Volatile
    private var resumeTime = 0L

    /**
     * The argument goes straight to personaService.initPersona, and the paused field is set only
     * by onPause and onResume.
     */
    override fun setPaused(paused: Boolean) {
        launch(Dispatchers.Main) {
            personaService.initPersona(true, paused)
        }
    }

    override suspend fun changePersona(persona: String?) {
        withContext(Dispatchers.IO) {
            SwitchStageTask(persona, this@PersonaController).run()
        }
    }

    override fun onCommand(command: String, type: Int) {
        // When reactions are disabled the command is dropped before mapping; otherwise
        // CommandMapper may rename it, and an unmapped command is sent unchanged.
        if (!reactionManager.isEnabled()) return
        val cmd = CommandMapper.map(command) ?: command
        launch(Dispatchers.Main) {
            personaService.onCommand(type, arrayOf(cmd))
        }
    }

    override fun performAction(action: Action, type: Int, onSuccess: () -> Unit) {
        launch(Dispatchers.IO) {
            SwitchPersonaCoroutine(action, type, this@PersonaController, onSuccess).run()
        }
    }

    /**
     * Position loading and persona setup start on IO, while observer registration happens on Main,
     * where LiveData.observe must be called.
     */
    override fun onCreate() {
        reloadPos()
        launch(Dispatchers.IO) { initPersona() }
        launch(Dispatchers.Main) {
            // Each time tick re-initialises the service, but the observer only receives values
            // once the ON_START below brings the lifecycle to STARTED.
            Cyborg.localTimeTickLiveData.observe(this@PersonaController) {
                launch(Dispatchers.Main) {
                    personaService.initPersona()
                }
            }
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        }
    }

    override fun shutdown() {
        launch(Dispatchers.Main, CoroutineStart.ATOMIC) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
        // The job is cancelled right after the ON_STOP/ON_DESTROY launch is queued; that launch
        // starts atomically, so it still runs and the lifecycle observers are removed.
        job.cancel()
        // Runs synchronously, so the cache is emptied even while the lifecycle events are still
        // queued on Main.
        ReactionCache.clear()
    }

    override fun onPause() {
        // Set before the coroutine is queued, as onResume clears it, so a resume that comes before
        // the queued pause runs leaves the persona unpaused.
        paused = true
        launch(Dispatchers.Main) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            reactionManager.releaseIfNeeded()
            // Only external personas whose info asks for a delayed pause record the foreground
            // app.
            if (isExternal && personaInfo.shouldDelayPause()) {
                // If resume happened at 10,000 ms and pause at 10,600 ms, the gap is 600 and
                // nothing is recorded; a pause at 12,000 ms waits 500 ms and records only if no
                // resume cleared paused meanwhile.
                if (SystemClock.elapsedRealtime() - resumeTime > 1000) {
                    delay(PAUSE_DELAY_MS)
                    if (paused) recordForegroundApp()
                }
            }
        }
    }

    /**
     * Keeps one timestamp per package in the persona info records, and sends a type 4 command with
     * the package name only when that record is new or older than the timeout.
     */
    private suspend fun recordForegroundApp() {
        val packageName = ForegroundApp.current().topPackage()
        val records = personaInfo.appReactionRecords()

        val timestamp = records.firstOrNull { it.packageName == packageName }

        if (timestamp != null) {
            // With a 60,000 ms timeout, a record 30 s old returns early and one 90 s old is
            // refreshed; abs also treats a future timestamp as recent.
            if (abs(System.currentTimeMillis() - timestamp.timestamp) < personaInfo.reactionTimeoutMs()) {
                return
            }
        }

        // Checked after the lookup, so when no top package is found nothing is written and no
        // command is sent.
        packageName ?: return
        if (timestamp == null) {
            records.add(AppReactionRecord(packageName, System.currentTimeMillis()))
        } else timestamp.timestamp = System.currentTimeMillis()
        // The whole list, with the new or updated entry, is written back before the command is
        // sent.
        personaInfo.setAppReactionRecords(records)
        personaService.onCommand(4, arrayOf(packageName))
    }

    override fun onResume() {
        resumeTime = SystemClock.elapsedRealtime()
        // Cleared synchronously, before any queued onPause coroutine checks it after its delay.
        paused = false
        reloadPos()
        view?.start()
        launch(Dispatchers.Main) {
            personaService.initPersona()
            reactionManager.init()
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
    }

    override suspend fun openAsset(path: String): InputStream? {
        return IPersona.openAsarStream(path)
    }

    override fun onEvent(event: Event) {
        link.dispatch(event)
    }

    override fun <D> uploadData(data: D) {
        launch(Dispatchers.IO) {
            val persona = AiboRepository
                .get(name) ?: return@launch
            // A serialization failure stores "[]" instead of dropping the upload, while a missing
            // snapshot for the current name does drop it.
            val json = kotlin.runCatching { gson.toJson(data) }
                .getOrDefault("[]")
            AiboRepository.savePersonality(persona, TranslationSaver(this@PersonaController, json))
        }
    }

    private suspend fun initAction(persona: AiboSnapshot, personality: AiboInfo?) {
        Logger.debug("PersonaController init action: ${persona.name}")
        // Saved staging wins over the snapshot default, and with neither no personality switch
        // happens.
        val skin = personality?.staging ?: persona.defaultStaging ?: return
        val personaCode = persona.machineName
        switchPersonality(personaCode, skin)
        Logger.debug("PersonaController finish init action: ${persona.name}")
    }

    private suspend fun initAppearance(persona: AiboSnapshot, personality: AiboInfo?) {
        Logger.debug("PersonaController init appearance: ${persona.name}")
        // Saved skin overrides the snapshot default skin, and theme stays null when none is saved.
        val appearance = personality?.skin ?: persona.defaultSkin
        val themeName = personality?.theme
        val personaCode = persona.machineName
        val currentAppearance =
            getSkinPath(personaCode, appearance, themeName)
        // The resolved path goes to the link first, and only then is the position reloaded.
        link.setAppearance(currentAppearance)
        reloadPos()
        Logger.debug("PersonaController finish init appearance: ${persona.name}")
    }

    internal suspend fun initPersona() {
        // Stores below version 3 are preloaded first and the setup runs as the preloader's
        // callback, while newer ones run it directly.
        if (PersonaPref.personaDatabaseVersion < 3) {
            PersonaPreloader.preload(this, PreloadBundlesCoroutine(), ::initPersonaCallback)
        } else {
            initPersonaCallback()
        }
    }

    private suspend fun initPersonaCallback() {
        // Read once, so every lookup and log in this setup uses the same persona even if the
        // stored name changes meanwhile.
        val personaName = name
        Logger.debug("PersonaController onSwitchPersona start: $personaName")
        val persona = AiboRepository
            .get(personaName) ?: return
        val personality =
            AiboRepository.getInfo(personaName)
        // Appearance comes before action, and the link release coroutine runs on Main only after
        // both have finished.
        initAppearance(persona, personality)
        initAction(persona, personality)
        withContext(Dispatchers.Main) {
            ReleaseLinkCoroutine(this@PersonaController).run()
        }
        Logger.debug("PersonaController onSwitchPersona finish: $personaName")
    }

    /**
     * Built on first use; lazy's default synchronized mode gives one instance whether Main or IO
     * reaches it first.
     */
    private val personaService: PersonaService by lazy {
        PersonaSource(this)
    }

    internal val personaInfo: PersonaInfo by lazy {
        PersonaInfo(external)
    }

    private val reactionManager: ReactionManager by lazy {
        // Wraps the same service instance, so its release and init act on the service that
        // commands go to.
        ReactionManager(personaService)
    }

    companion object {
        /**
         * How long onPause waits before checking paused again and recording the foreground app.
         */
        const val PAUSE_DELAY_MS = 500L
    }
}
