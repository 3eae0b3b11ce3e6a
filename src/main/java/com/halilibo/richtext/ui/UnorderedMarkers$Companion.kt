/*
 * Calling this object with a composable drawer taking depth, start and end returns the
 * UnorderedMarkers that y1_2 builds.
 */
package com.halilibo.richtext.ui

import androidx.compose.runtime.Composable

object `UnorderedMarkers$Companion` {
    operator fun invoke(drawMarker: @Composable ((depth: Int, start: Int, end: Int) -> Unit)): UnorderedMarkers =
        y1_2(drawMarker)
}
