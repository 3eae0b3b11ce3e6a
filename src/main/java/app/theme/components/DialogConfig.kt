package app.theme.components

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import kotlinx.coroutines.CancellableContinuation

/**
 * What an ObvinorDialogFragment shows: content placed at alignment in a box of packedSize
 * (a packed DpSize) with rounded corners; continuation is resumed when the dialog goes away.
 */
class DialogConfig(
    val alignment: Alignment,
    val cornerRadius: Float,
    val packedSize: Long,
    val continuation: CancellableContinuation<Any?>,
    val onSelect: (Any?) -> Unit,
    val content: ComposableLambda
)
