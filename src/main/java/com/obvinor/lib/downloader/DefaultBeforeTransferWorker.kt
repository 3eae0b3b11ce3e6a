/*
 * Gives a no-op preparation step: transferFile returns true, so the work succeeds whenever the
 * input holds a file path.
 */
package com.obvinor.lib.downloader

import android.content.Context
import androidx.work.WorkerParameters

/**
 * Default worker before transferring, which always succeeds.
 */
class DefaultBeforeTransferWorker(
    appContext: Context,
    params: WorkerParameters
) : BeforeTransferWorker(appContext, params) {

    override suspend fun transferFile(): Boolean {
        return true
    }
}
