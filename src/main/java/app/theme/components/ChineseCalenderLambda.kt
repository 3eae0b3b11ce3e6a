/*
 * Composable that fills its parent Box with an empty, styled Box.
 */
package app.theme.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obvinor.app.lib.theme.styled

internal class ChineseCalenderLambda(private val boxScope: BoxScope) {

    @Composable
    operator fun invoke() {
        // matchParentSize is only reachable inside BoxScope, hence the with(boxScope).
        Box(
            with(boxScope) { Modifier.matchParentSize() }.styled()
        ) {}
    }
}
