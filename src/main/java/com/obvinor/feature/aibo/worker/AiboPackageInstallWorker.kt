/*
 * Installs a downloaded package archive for a persona and, when that persona is the current one,
 * reloads whichever active package matches the task name. The archive is opened before switching
 * to IO, and the install result is returned whether or not a reload happens.
 */
package com.obvinor.feature.aibo.worker

import android.content.Context
import androidx.work.WorkerParameters
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.downloader.CompleteWorker
import debug.DebugLog
import catalog.PersonaCatalog
import util.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AiboPackageInstallWorker(appContext: Context, params: WorkerParameters) :
    CompleteWorker(appContext, params) {
    private val version = params.inputData.getInt(VERSION_KEY, 0)
    private val persona = params.inputData.getString(PERSONA_KEY)

    override suspend fun verifyDownload(): Boolean {
        if (persona.isNullOrBlank() || taskName.isNullOrBlank() || hash.isNullOrBlank())
            return false
        val file = downloadedFile
        if (file == null || !file.exists())
            return false
        val absPath = file.absolutePath
        // An archive that cannot be opened fails verification before any install.
        val bundle = StringUtils.openArchive(absPath, true) ?: return false
        return withContext(Dispatchers.IO) {
            val isInstall = DebugLog.openDatabase()!!.install(persona, bundle, hash, version)
            // With no active persona, the install result is returned without reloading anything.
            val activePersonaId = PersonaCatalog.getActivePersona() ?: return@withContext isInstall
            // The default persona id is used only when no current id is set.
            if (isInstall && (PersonaCatalog.getCurrentPersonaId() == persona || PersonaCatalog.getCurrentPersonaId() == null && PersonaCatalog.getDefaultPersonaId() == persona)) {
                val activeMetadata = PersonaCatalog.getActiveMetadata()
                // Package names come from the active metadata, else from the active persona
                // itself; a task name matching neither reloads nothing.
                val activeMainPkg = activeMetadata?.getMainPackage() ?: activePersonaId.getMainPackage()
                val activeVicePkg = activeMetadata?.getVicePackage() ?: activePersonaId.getVicePackage()
                val installingPkg = taskName
                if (installingPkg == activeMainPkg) {
                    Cyborg.getHelper(applicationContext).reloadMainPackage(persona, installingPkg)
                } else if (installingPkg == activeVicePkg) {
                    Cyborg.getHelper(applicationContext).reloadVicePackage(persona, installingPkg)
                }
            }
            isInstall
        }
    }

    companion object {
        const val PERSONA_KEY = "persona"
        const val VERSION_KEY = "version"
    }
}
