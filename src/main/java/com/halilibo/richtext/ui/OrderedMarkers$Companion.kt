/*
 * Calling this object with a composable drawer taking depth, index, start and end returns the
 * OrderedMarkers that s0_2 builds.
 */
package com.halilibo.richtext.ui

import androidx.compose.runtime.Composable

object `OrderedMarkers$Companion` {
    operator fun invoke(drawMarker: @Composable ((depth: Int, index: Int, start: Int, end: Int) -> Unit)): OrderedMarkers =
        s0_2(drawMarker)
}
