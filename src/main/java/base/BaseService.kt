package base

import android.net.Uri
import com.obvinor.lib.cyborg.host.CyborgService
import com.obvinor.lib.persona.IPersona
import config.PersonaConfigProvider
import cyborg.Link
import cyborg.Soul
import persona.PersonaFactory
import subtitle.SubtitleProvider

/**
 * The persona on the desktop: a live-wallpaper cyborg host whose subclass gives the wallpaper
 * behind the figure and the subtitle board; the persona runs on the host's link as the desktop
 * (external) host and follows the service's pause, resume and destroy.
 */
abstract class BaseService : CyborgService() {

    private val defaultConfigProvider by lazy { PersonaConfigProvider(true) }

    /** Created with the link on first use; null while the service has no link. */
    private var persona: IPersona? = null

    override val configProvider: Link.ConfigProvider
        get() = defaultConfigProvider

    override val soul: Soul?
        get() = persona ?: link?.let { current ->
            PersonaFactory.createPersona(current) {
                setHost(true)
                setView(createSubtitleProvider())
            }.also { persona = it }
        }

    override val environment: Uri
        get() = getWallpaperUri()

    /** The picture shown behind the figure. */
    abstract fun getWallpaperUri(): Uri

    abstract fun createSubtitleProvider(): SubtitleProvider

    override fun onResume() {
        super.onResume()
        (soul as? IPersona)?.onResume()
    }

    override fun onPause() {
        persona?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        persona?.shutdown()
        persona = null
        super.onDestroy()
    }
}
