/*
 * Defines a persona contract that is also a lifecycle owner and coroutine scope, plus helpers for
 * paths inside ".asar" archives. Both path helpers split at the first ".asar" and look the entry
 * up in that archive. One opens a decoded stream and the other only checks that the entry exists.
 * cacheBundle opens an archive, gets its hash, verifies it through the persona database and
 * installs it if it passes.
 */
package com.obvinor.lib.persona

import androidx.lifecycle.LifecycleOwner
import com.obvinor.lib.persona.repo.local.PersonaDataSource
import com.obvinor.lib.persona.repo.local.pref.PersonaPref
import kotlinx.coroutines.CoroutineScope
import util.StringUtils
import java.io.InputStream
import java.util.UUID
import subtitle.SubtitleProvider
import core.PersonaComponent
import event.Event
import model.Action
import debug.DebugLog
import stream.StreamUtils

interface IPersona : PersonaComponent, LifecycleOwner, CoroutineScope {

    val view: SubtitleProvider?

    val isExternal: Boolean

    fun performAction(action: Action, type: Int, onSuccess: () -> Unit)

    fun onEvent(event: Event)

    fun shutdown()

    val isReady: Boolean

    companion object {
        fun openAsarStream(path: String): InputStream? {
            if (!path.contains(".asar")) return null
            // Split "<archive>.asar<entry>" into the archive file and the entry inside it
            val archivePath = path.substringBefore(".asar") + ".asar"
            // For "a/b.asar/img.png" the archive is "a/b.asar" and the entry is "/img.png", which
            // keeps its leading slash.
            val innerPath = path.substringAfter(".asar")
            val asarFile = StringUtils.getArchive(archivePath)?.getFile(innerPath)
            return asarFile?.openStream()?.let { StreamUtils.decode(it) }
        }

        fun hasAsarEntry(path: String): Boolean {
            if (!path.contains(".asar")) return false
            val archivePath = path.substringBefore(".asar") + ".asar"
            val innerPath = path.substringAfter(".asar")
            val asarFile = StringUtils.getArchive(archivePath)?.getFile(innerPath)
            return asarFile != null
        }

        suspend fun cacheBundle(machineName: String, filePath: String, fileHash: String? = null, version: Int = 0): Boolean {
            return try {
                // A new signature is stored before any other step, so it changes even when caching
                // then fails.
                PersonaPref.archiveSignature = UUID.randomUUID().toString()
                val bundlePath = StringUtils.openArchive(filePath, true) ?: return false
                // A supplied hash skips computing one, and a null computed hash returns false.
                val hash = fileHash ?: StringUtils.computeHash(filePath) ?: return false
                val isValid = PersonaDataSource.getDatabase().verifyBundle(bundlePath, hash, version)
                if (isValid) {
                    DebugLog.openDatabase()!!.install(machineName, bundlePath, hash, version)
                }
                // True means no step threw, whether or not the bundle verified; any Throwable
                // yields false.
                true
            } catch (e: Throwable) {
                false
            }
        }
    }
}
