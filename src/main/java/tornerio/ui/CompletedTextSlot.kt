/*
 * Shows the localized selection-completed string as text centered within the box whose scope the
 * caller passes in.
 */
package tornerio.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.obvinor.mimikkoui.R
import androidx.compose.ui.res.stringResource
import app.ui.widgets.Text

/**
 * Centered "selection completed" label inside a button.
 */
object CompletedTextSlot {
  @Composable
  operator fun invoke(buttonScope: BoxScope) {
    // Modifier.align exists only inside a BoxScope, so the caller must invoke this from that box's
    // content.
    Text(
        text = stringResource(
            R.string.character_selection_completed
        ),
        modifier = with(buttonScope) { Modifier.align(Alignment.Center) }
    )
  }
}
