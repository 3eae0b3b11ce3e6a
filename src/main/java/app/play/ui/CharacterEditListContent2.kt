/*
 * Holds the settings and callbacks for one editable character row; invoke passes them, with the
 * item and its index, straight to CharacterEditItem.
 */
package app.play.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.play.param.PlayCharacterReply

class CharacterEditListContent2(
    val navController: CharacterEditController,
    val canDelete: Boolean,
    val isSelected: Boolean,
    val onEdit: (PlayCharacterReply) -> Unit,
    val onDelete: (PlayCharacterReply) -> Unit,
)

@Composable
fun CharacterEditListContent2.invoke(scope: LazyItemScope, item: PlayCharacterReply?, index: Int) {
    /**
     * The item may be null, and it reaches CharacterEditItem unchanged.
     */
    CharacterEditItem(
        navController = navController, character = item, index = index,
        canDelete = canDelete, isSelected = isSelected,
        onEdit = onEdit, onDelete = onDelete
    )
}
