/*
 * Draws a square, clickable card with a duty's cover image on the left. To the right of a vertical
 * divider sit a title and a horizontal list of day entries. The accessibility description is built
 * from the reply's name, and clicks anywhere on the card go to onAppIconClick.
 */
package tornerio.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.obvinor.app.lib.theme.Sb
import com.obvinor.app.lib.theme.useStyle
import com.obvinor.mimikkoui.R
import material.GetMaterialReply

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun TorneRioDailyContent2(
    context: Context,
    dutyItemState: GetMaterialReply?,
    onAppIconClick: (Any?) -> Unit,
    title: String,
    dutyDailyItems: List<String>,
) {
    // This runs on every recomposition using the passed context. dutyItemState may be null, so the
    // format argument may be null too.
    val customDescriptionText = context.getString(
        R.string.character_this_duty_ai_state_desc_format,
        dutyItemState?.name
    )
    // aspectRatio(1f) makes the height equal the full width, so a card 300 dp wide is also 300 dp
    // tall.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .useStyle(onClick = { onAppIconClick(it) })
            .semantics {
                contentDescription = customDescriptionText
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The image and the column both use weight 1f, so they split the width left after the
        // divider equally. The image fills 85% of the row height.
        GlideImage(
            model = dutyItemState?.cover,
            contentDescription = null,
            Modifier
                .fillMaxHeight(0.85f)
                .weight(1f),
            contentScale = ContentScale.Fit
        )
        Sb("divider-vertical", modifier = Modifier.fillMaxHeight(0.7f)) {}
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(title)
            LazyRow(Modifier) {
                // One Day is emitted for each string, in list order. An empty list leaves only the
                // title.
                items(dutyDailyItems) {
                    Day(it)
                }
            }
        }
    }
}
