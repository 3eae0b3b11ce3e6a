/*
 * Supplies a lazy-list item body that shows one character's avatar through Glide, clipped with
 * ClipModifier and f3_2, scaled to fill the item's height, with no content description.
 */
package app.play.work

import androidx.compose.foundation.layout.f3_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.play.param.PlayCharacterReply
import app.util2.ClipModifier
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

class ItemGlideImageContent(private val items: ArrayList<PlayCharacterReply>) : Function2<LazyItemScope, Int, Unit> {
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        // p2 is the item index and is used directly on items, so an index at or past items.size
        // throws IndexOutOfBoundsException.
        GlideImage(
            model = items[p2].avatar,
            contentDescription = null,
            modifier = ClipModifier
                .clip(f3_2.c(Modifier, 1f)),
            contentScale = ContentScale.Companion.FillHeight
        )
    }
}
