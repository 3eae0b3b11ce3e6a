package app.effect.reward

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/** Empty content for a styled box. */
object PlaceholderRewardLambda {

    /**
     * Adds no children, so the box shows only its own style.
     */
    @Composable
    operator fun BoxScope.invoke() {
        // Intentionally empty
    }
}
