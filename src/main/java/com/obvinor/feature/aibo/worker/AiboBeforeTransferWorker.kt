package com.obvinor.feature.aibo.worker

import android.content.Context
import androidx.work.WorkerParameters
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.downloader.BeforeTransferWorker
import hf.ReactionCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class AiboBeforeTransferWorker(
    appContext: Context,
    params: WorkerParameters
) : BeforeTransferWorker(appContext, params) {
    /**
     * Releases the Cyborg helper before touching cached bundle files, then clears ReactionCache;
     * false when there is no target file.
     */
    override suspend fun transferFile(): Boolean {
        Cyborg.getHelper(applicationContext).release()
        return withContext(Dispatchers.IO) {
            // Short pause after release before the cache is cleared.
            delay(10)
            val file = transferredFile ?: return@withContext false
            if (file.absolutePath == null) return@withContext false
            ReactionCache.clear()
            return@withContext true
        }
    }
}
