/*
 * Shows a string on a single line, centered in the enclosing Box, and cuts it with a trailing
 * ellipsis when it is wider than the box.
 */
package app.effect.reward

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

/**
 * Single-line overflow text, centered in its box.
 */
class EffectOverflowTextContent(
    @JvmField val text: String,
) : EffectCharacterLambda {
    @Composable
    override fun BoxScope.Content() {
        // The align modifier comes from BoxScope, so this composes only inside a Box. With
        // maxLines 1, text longer than the box's width is cut and ends in an ellipsis instead of
        // wrapping.
        Text(
            text = text,
            modifier = Modifier.align(alignment = Alignment.Center),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
