/*
 * Lays out one character entry as a full-width column: a styled header built by
 * BatchCharacterItemView, then an animated detail section. The state holders arrive untyped and
 * are passed on by position under new names. Changing the order of the constructor parameters
 * therefore changes which state the header reads, and the compiler does not catch it.
 */
package app.character.download

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import character.GetCharacterReply
import com.obvinor.app.lib.theme.StyleDsl

class CharacterItemContent(
  private val enabled: Boolean,
  private val content: () -> Unit,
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
) : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    Column(StyleDsl.withEmptyStyle(modifier = Modifier.fillMaxWidth(1f))) {
      StyleDsl.ApplyStyles(arrayOf("top-wrap")) {
        // The mapping is positional: title feeds clothesState, subtitle feeds checkedState,
        // progress feeds selectedState, status feeds enabledState, actions feeds aiState,
        // cancelled feeds expandedState and installed feeds loadingState; showDialog becomes
        // isFirst and enabled becomes isActive.
        BatchCharacterItemView(
          onAction = content,
          clothesState = title,
          checkedState = subtitle,
          selectedState = progress,
          enabledState = status,
          aiState = actions,
          expandedState = cancelled,
          loadingState = installed,
          character = item,
          isFirst = showDialog,
          isActive = enabled
        )
      }
      // Details are only shown while the item is enabled
      AnimatedVisibility(visible = enabled) {
        CharacterItemDetailContent(item, onDismiss, onConfirm)
      }
    }
  }

}
