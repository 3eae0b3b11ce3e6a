/*
 * Wraps a character item in the "character-item" style and forwards all of its state holders and
 * callbacks to CharacterItemContent. The class is itself the column-scoped composable lambda, so a
 * caller passes an instance wherever a ColumnScope content block is expected.
 */
package app.character.download

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.SnapshotStateList
import character.GetCharacterReply
import com.obvinor.app.lib.theme.StyleDsl

class CharacterItemCard(
  private val autoStart: Boolean,
  private val onClick: () -> Unit,
  private val title: MutableState<Any?>,
  private val subtitle: MutableState<Any?>,
  private val progress: MutableState<Any?>,
  private val status: MutableState<Any?>,
  private val actions: MutableState<Any?>,
  private val cancelled: MutableState<Any?>,
  private val installed: MutableState<Any?>,
  private val item: GetCharacterReply,
  private val showDialog: Boolean,
  private val onDismiss: SnapshotStateList<Any?>,
  private val onConfirm: SnapshotStateList<Any?>,
) : Function3<ColumnScope, Composer, Int, Unit> {
  override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) {
    StyleDsl.ApplyStyles(arrayOf("character-item")) {
      // A new CharacterItemContent is built on every invocation, and all changing data lives in
      // the state holders passed in; the 0 is the changed-flags argument.
      CharacterItemContent(
        autoStart,
        onClick,
        title,
        subtitle,
        progress,
        status,
        actions,
        cancelled,
        installed,
        item,
        showDialog,
        onDismiss,
        onConfirm,
      ).invoke(currentComposer, 0)
    }


  }

}
