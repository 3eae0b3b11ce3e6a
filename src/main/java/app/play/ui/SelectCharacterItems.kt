/*
 * Renders one position of a paged character picker. A loaded character is drawn in a card and
 * marked as selected when selectedList holds a character with the same code. A click on a loaded
 * character goes to state.onClick. A position the pager has not loaded yet is drawn as an empty
 * spacer.
 */
package app.play.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.x
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import app.paging.ClothesPager
import app.play.param.PlayCharacterReply
import app.theme.components.ObvinorCard
import app.theme.components.clickableThrottled

class SelectCharacterItems(
    val pager: ClothesPager<PlayCharacterReply>,
    val selectedList: SnapshotStateList<PlayCharacterReply>,
    val state: SelectCharacterState,
)

@Composable
fun SelectCharacterItems.invoke(scope: LazyItemScope, index: Int) {
    val character = pager[index]
    if (character != null) {
        // Matching is by code rather than by identity, so a different object with the same code
        // still counts as selected.
        val isSelected = selectedList.any { it.code == character.code }
        ObvinorCard(
            modifier = Modifier.x()
        ) {
            CharacterItem(
                character = character, isSelected = isSelected,
                modifier = with(scope) { Modifier.clickableThrottled(onClick = { state.onClick(character) }).c() },
            )
        }
    } else {
        Spacer(modifier = Modifier)
    }
}
