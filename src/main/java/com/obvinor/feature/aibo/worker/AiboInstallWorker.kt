/*
 * Finishes a persona bundle download. After checking the inputs and the downloaded file, it caches
 * the bundle on the IO dispatcher. For a new install, it refreshes the Cyborg helper if that
 * persona is the active one or the staged one.
 */
package com.obvinor.feature.aibo.worker

import android.content.Context
import androidx.work.WorkerParameters
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.downloader.CompleteWorker
import com.obvinor.lib.persona.IPersona
import com.obvinor.lib.persona.repo.local.pref.PersonaPref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AiboInstallWorker(appContext: Context, params: WorkerParameters) :
    CompleteWorker(appContext, params) {
    /**
     * Defaults to 0 when the input data lacks the key.
     */
    private val version = params.inputData.getInt(VERSION_KEY, 0)
    private val persona = params.inputData.getString(PERSONA_KEY)

    override suspend fun verifyDownload(): Boolean {
        if (persona.isNullOrBlank() || taskName.isNullOrBlank() || hash.isNullOrBlank()) {
            return false
        }
        val file = downloadedFile
        if (file == null || !file.exists()) {
            return false
        }
        val isNewInstall = withContext(Dispatchers.IO) {
            IPersona.cacheBundle(persona, file.absolutePath, hash, version)
        }
        // The persona check comes first, so a persona equal to both only triggers reloadPersona.
        if (isNewInstall) {
            if (persona == PersonaPref.persona) Cyborg.getHelper(applicationContext).reloadPersona(persona)
            else if (persona == PersonaPref.stage) Cyborg.getHelper(applicationContext).setStage(persona)
        }
        return isNewInstall
    }

    companion object {
        const val VERSION_KEY = "version"
        const val PERSONA_KEY = "persona"
    }
}
