/*
 * Chooses which composable section to draw for a work item by kind, passing the same state and
 * modifier to each; kinds 0 to 4 pick a fixed section, any other value falls back to InfoView.
 */
package app.play.work

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ScreenContentLambda(private val state: WorkItemState2, private val modifier: Modifier, private val kind: Int) : Function0<Unit> {
    @Composable
    override fun invoke() {
        when (kind) {
            0 -> CharacterList(state, modifier)
            1 -> ChooseTime(state, modifier)
            2 -> Description(state, modifier)
            3 -> CharacterListPanel(state, modifier)
            4 -> DescriptionPanel(state, modifier)
            else -> InfoView(state, modifier)
        }
    }
}
