package com.obvinor.app.lib.theme

/** A theme the app can switch to, known by its id. */
abstract class BaseTheme {
    abstract val id: String
}

/** The themes that registered themselves (ThemeEntry.register), by id. */
object ProfileState {
    @JvmField
    val registry: MutableMap<String, () -> ThemeEntry> = LinkedHashMap()
}
