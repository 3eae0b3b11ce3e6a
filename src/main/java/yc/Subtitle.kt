package yc

/**
 * The line a persona is saying: its text and the reaction group it belongs to.
 */
data class Subtitle(
    val text: CharSequence,
    val group: String? = null,
)
