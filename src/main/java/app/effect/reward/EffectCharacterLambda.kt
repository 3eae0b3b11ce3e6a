package app.effect.reward

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/** The content of a character reward effect, drawn inside the effect's box. */
interface EffectCharacterLambda {
    @Composable
    fun BoxScope.Content()
}
