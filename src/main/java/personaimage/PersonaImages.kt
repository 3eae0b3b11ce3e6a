package personaimage

import personamodel.PersonaInfo

/**
 * The image model of a persona's avatar. The persona library stores no picture of a persona
 * (its tables hold names, packs, appearances and themes), so there is none: callers fall back to
 * their placeholder.
 */
fun PersonaInfo.loadAvatar(): Any? = null
