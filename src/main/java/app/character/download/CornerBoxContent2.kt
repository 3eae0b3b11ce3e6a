/*
 * Puts an empty tap area in the top-end corner of the enclosing box. A tap sets both the shared
 * visibility flag and the shared selection flag to false, so whatever reads them hides and
 * deselects in one step.
 */
package app.character.download

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.components.ComposeUtils

class CornerBoxContent2(
    private val isVisible: MutableState<Boolean>,
    private val isSelected: MutableState<Boolean>
) {

    @Composable
    operator fun BoxScope.invoke() {
        // The box has no content, so its size alone sets the tappable region: 30% of the parent's
        // width by 70% of its height.
        Box(
            modifier = ComposeUtils.clickableThrottled(
                Modifier.fillMaxWidth(0.3f)
                    .fillMaxHeight(0.7f)
                    .align(Alignment.TopEnd),
                block = remember {
                        {
                            isVisible.value = false
                            isSelected.value = false
                        }
                    }
                )
        )
    }
}
