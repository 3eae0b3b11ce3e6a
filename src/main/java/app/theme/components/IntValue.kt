package app.theme.components

/**
 * An Int boxed as its own type, as the shared callbacks hand it on.
 */
data class IntValue(val value: Int)
