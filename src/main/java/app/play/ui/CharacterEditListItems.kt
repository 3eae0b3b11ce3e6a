/*
 * Looks up the character for a list position in characterMap and hands it to the content lambda.
 */
package app.play.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.play.param.PlayCharacterReply

class CharacterEditListItems(
    val characterMap: Map<Int, PlayCharacterReply>,
    val content: @Composable LazyItemScope.(PlayCharacterReply?, Int) -> Unit,
)

@Composable
fun CharacterEditListItems.invoke(scope: LazyItemScope, index: Int) {
    /**
     * A position with no map entry gives null, so content must handle a missing character.
     */
    val itemIndex = characterMap[index]
    content(scope, itemIndex, index)
}
