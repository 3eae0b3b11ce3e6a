/*
 * Installs the database that DebugLog finds for each repository entry's machine name, skipping
 * entries without one.
 */
package com.obvinor.lib.persona.impl

import com.obvinor.lib.persona.repo.local.pref.PersonaPref
import debug.DebugLog
import repository.AiboRepository

internal class PreloadBundlesCoroutine {
    suspend fun run() {
        for (info in AiboRepository.listAll()) {
            val db = DebugLog.findDatabase(info.machineName) ?: continue
            db.install(info.machineName)
        }
        // This runs after the loop, so it is stored only if every install returns.
        PersonaPref.personaDatabaseVersion = 3
    }
}
