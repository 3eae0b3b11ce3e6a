package config

import cyborg.Link

/**
 * The set-up of a persona host: [external] for the desktop (wallpaper) host.
 */
class PersonaConfigProvider(override val external: Boolean) : Link.ConfigProvider
