package environment

import android.content.Context
import com.obvinor.lib.persona.repo.local.pref.PersonaPref
import consumer.FileConsumer
import java.io.File

/**
 * Where the persona engine lives: the app context and the folder of its database and bundles.
 */
object PersonaEnvironment {

    val appContext: Context
        get() = PersonaPref.context.applicationContext

    /** Created on first use. */
    val PERSONA_BASE_PATH: String
        get() = File(appContext.filesDir, "persona").apply { mkdirs() }.absolutePath

    /** Takes the downloaded bundle files once they are copied in; set by the host. */
    @Volatile
    var fileConsumer: FileConsumer? = null
}
