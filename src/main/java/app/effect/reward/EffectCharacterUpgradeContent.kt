/*
 * Renders the character-upgrade reward effect as a full-width column with centered children: first
 * a background drawn by Sb from the shared characterUpgradeBackground content, then a
 * "content-wrap" S block holding the card built from state and text. When context.check() passes,
 * a clickable overlay with the same bounds as the background calls onClose and carries the
 * localized close label for accessibility. When it fails, the background cannot be tapped and the
 * card still shows.
 */
package app.effect.reward

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.o1_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.detection.check
import app.ui.modifier.clickableThrottled
import com.obvinor.app.lib.theme.S
import com.obvinor.app.lib.theme.Sb
import com.obvinor.mimikkoui.R

/**
 * Character upgrade effect: a background with an optional close area,
 * followed by the content card.
 */
class EffectCharacterUpgradeContent(
    @JvmField val context: Context,
    @JvmField val onClose: () -> Unit,
    @JvmField val state: o1_2,
    @JvmField val text: String,
) : EffectCharacterLambda {
    @Composable
    override fun BoxScope.Content() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Background, with a close area laid over it when the context allows it
            Box {
                Sb(
                    arrayOf("background"),
                    Modifier.fillMaxWidth(),
                    content = RewardViewSingletons.characterUpgradeBackground,
                )
                // Returning from the Box lambda skips only the overlay. The background above and
                // the card after this Box are composed either way.
                if (!context.check()) return@Box
                // This is resolved here because stringResource is composable and cannot be called
                // inside the semantics lambda below.
                val closeLabel = stringResource(R.string.effect_close)
                // matchParentSize sizes the overlay to the Box after the background is measured
                // without adding to the Box's own size, so the tappable area covers exactly the
                // background.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clickableThrottled(
                            onClick = { onClose() }
                        )
                        .semantics { contentDescription = closeLabel }
                )
            }
            // Reward information card
            S(arrayOf("content-wrap")) {
                // A new card wrapper is built on each recomposition, with state and text passed
                // through unchanged.
                EffectCharacterUpgradeCardContent(state, text).Content()
            }
        }
    }
}
