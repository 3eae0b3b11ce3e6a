package decoration

import androidx.recyclerview.widget.RecyclerView
import com.obvinor.feature.aibo.R
import def.SpaceItemDecoration

/**
 * Puts the pages' common gap between the rows of the list, first among its decorations, so the
 * others draw on the spaced rows; the first row gets the gap above it too.
 */
fun RecyclerView.addItemDecorationFirst() {
    val space = resources.getDimensionPixelSize(R.dimen.megami_common_padding)
    addItemDecoration(SpaceItemDecoration(space, space, true, true), 0)
}
