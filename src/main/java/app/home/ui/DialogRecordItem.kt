/*
 * Adapts a list of dialog records into a lazy-list item lambda. Each call reads the record at the
 * given index, gets that character's avatar from the view model, and shows it as a row with no
 * click handler.
 */
package app.home.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.obvinor.app.feature.character.api.DialogRecordData
import com.obvinor.app.feature.home.ui.HomeViewModel

/** 对话记录列表项内容 */
class DialogRecordItem(
    val items: List<DialogRecordData>,
    val homeViewModel: HomeViewModel
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must fall within items, or the lookup throws.
        val data = items[index]
        // Keyed on the character code, so the avatar lookup reruns only when this slot's record
        // belongs to a different character.
        val avatar =
            remember(key1 = data.characterCode) { homeViewModel.getAvatarBy(data.characterCode) }
        RecordContentItem(data = data, onClick = null, avatar = avatar.value)
    }
}
