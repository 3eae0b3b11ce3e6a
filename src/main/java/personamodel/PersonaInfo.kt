package personamodel

/**
 * An installed persona as the widgets show it: its name (the user's name for it where one is set)
 * and the action pack it starts with.
 */
data class PersonaInfo(
    val persona: String,
    val displayName: String?,
    /** The enabled pack of the lowest stage; empty when the persona has none enabled. */
    val defaultActionPack: String,
)
