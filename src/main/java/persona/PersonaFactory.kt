package persona

import com.obvinor.lib.persona.IPersona
import com.obvinor.lib.persona.impl.PersonaController
import consumer.FileConsumer
import cyborg.Link
import environment.PersonaEnvironment
import ic.CyborgLink
import subtitle.SubtitleProvider

/**
 * Creates the persona that drives a host's link.
 */
object PersonaFactory {

    class Builder {
        internal var host: Boolean? = null
        internal var fileConsumer: FileConsumer? = null
        internal var view: SubtitleProvider? = null

        /** True for the desktop (wallpaper) host; unset, the link's config tells. */
        fun setHost(host: Boolean) {
            this.host = host
        }

        fun setFileConsumer(consumer: FileConsumer) {
            fileConsumer = consumer
        }

        fun setView(view: SubtitleProvider?) {
            this.view = view
        }
    }

    /**
     * The link must be a persona [Link] (the cyborg's default link is). The persona is returned
     * created.
     */
    fun createPersona(link: CyborgLink, block: Builder.() -> Unit = {}): IPersona {
        val builder = Builder().apply(block)
        val personaLink = link as Link
        builder.fileConsumer?.let { PersonaEnvironment.fileConsumer = it }
        val external = builder.host ?: personaLink.config?.external ?: false
        return PersonaController(personaLink, builder.view, external).also { it.onCreate() }
    }
}
