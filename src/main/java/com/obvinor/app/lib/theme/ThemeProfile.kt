package com.obvinor.app.lib.theme

/** The profile of a theme: its id. Built through ThemeProfile.Builder (see ThemeProfileKt.Dsl). */
class ThemeProfile private constructor(val id: String) {
    class Builder {
        var id: String = ""

        fun build() = ThemeProfile(id)
    }
}
