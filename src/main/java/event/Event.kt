package event

/**
 * An event a persona hands to its link: a name and an optional value.
 */
data class Event(
    val name: String,
    val value: String? = null,
)
