/*
 * Renders one cell of the clothes grid. It looks up the pager item at the given index and, if the
 * item exists, draws it with a selection flag and a click handler built from the item, the
 * callback and the list state.
 */
package avatarborder

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.o1_2
import androidx.compose.ui.Modifier
import app.paging.ClothesPager
import app.theme.components.clickable
import material.GetMaterialReply

class PagerItemContent(
    private val itemSource: ClothesPager,
    private val selectedKey: String?,
    private val onClick: (Any?) -> Unit,
    private val listState: o1_2,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, commitKey: Int) {
        val clothes = itemSource.get(commitKey) as GetMaterialReply?
        if (clothes != null) {
            // A null or blank key selects nothing. Otherwise the item is selected only when its
            // code equals the key.
            val isSelected =
                selectedKey != null && !selectedKey.isBlank() && selectedKey == clothes.code
            PagerContentItemView(
                data = clothes,
                isSelected = isSelected,
                obj = Modifier.clickable(onClick = ActivityPage(clothes, onClick, listState, 0))
            )
        }

    }
}
