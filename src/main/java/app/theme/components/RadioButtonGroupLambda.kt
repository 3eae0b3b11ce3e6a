/*
 * Stores every argument for ObvinorRadioButtonGroup and forwards them unchanged when invoked, so
 * the whole call can be passed around as a composable that takes no arguments.
 */
package app.theme.components

import androidx.compose.foundation.gestures.z0
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import lambdaTypes.ComposableSlot5

internal class RadioButtonGroupLambda(
    private val items: Array<String>,
    private val values: List<Any>,
    private val modifier: Modifier,
    private val state: RadioGroupState,
    private val contentPadding: PaddingValues,
    private val enabled: Boolean,
    private val horizontalArrangement: Arrangement.Horizontal,
    private val alignment: Alignment.Vertical,
    private val scrollState: z0?,
    private val wrap: Boolean,
    private val fillWidth: Boolean,
    private val content: ComposableSlot5
) {

    @Composable
    operator fun invoke() {
        // items is spread with * because that parameter is vararg; values through contentPadding
        // go by position, the rest by name, with alignment mapped to verticalAlignment.
        ObvinorRadioButtonGroup(
            items = *items,
            values, modifier, state, contentPadding, enabled = enabled,
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = alignment, scrollState = scrollState,
            wrap = wrap, fillWidth = fillWidth, content = content
        )
    }
}
