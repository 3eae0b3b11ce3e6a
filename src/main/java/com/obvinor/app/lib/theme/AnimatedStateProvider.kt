package com.obvinor.app.lib.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * A style value type that can animate toward a target under a transition; key names the
 * transition entry of a style that applies to it.
 */
interface AnimatedStateProvider<T> {
    val key: String

    @Composable
    fun animated(target: T, transition: Transition): State<T>
}
