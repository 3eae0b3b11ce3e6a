/*
 * Wraps a ThemeProfile.Builder in a Dsl that can only be created through the _create factory.
 */
package com.obvinor.app.lib.theme

object ThemeProfileKt {
    class Dsl private constructor(val builder: ThemeProfile.Builder) {
        companion object {
            fun _create(builder: ThemeProfile.Builder) =
                Dsl(builder)
        }
    }
}
