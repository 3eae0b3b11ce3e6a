package com.obvinor.feature.aibo

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager

/**
 * The aibo pages watch their downloads through WorkManager, which the plain test Application does
 * not start: a test starts it for its own Application and forgets it afterwards, so a later test
 * (which may start it itself) finds none.
 */
object TestWorkManager {
    fun start(context: Context) {
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
    }

    fun forget() {
        val impl = Class.forName("androidx.work.impl.WorkManagerImpl")
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            impl.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
    }
}
