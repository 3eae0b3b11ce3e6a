package debug

import com.obvinor.lib.persona.repo.local.PersonaDataSource
import com.obvinor.lib.persona.repo.local.PersonaDatabase
import util.Logger

/**
 * Opens the persona database for bundle installs, logging instead of failing when it can't be
 * opened.
 */
object DebugLog {

    fun openDatabase(): PersonaDatabase? = runCatching { PersonaDataSource.getDatabase() }
        .onFailure { Logger.error(it, "Persona database") }
        .getOrNull()

    /** The database when it holds a bundle of the persona to install again, else null. */
    fun findDatabase(persona: String): PersonaDatabase? = openDatabase()?.takeIf {
        runCatching { it.getPersonaDao().getSnapshot(persona)?.path?.isNotEmpty() }.getOrNull() == true
    }
}
