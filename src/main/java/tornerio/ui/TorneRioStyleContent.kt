/*
 * Renders a clickable column for a style. It shows the cover image when a style reply is present
 * and a styled no-style text otherwise. The same null check picks the accessibility description,
 * and clicks are passed to onClick.
 */
package tornerio.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.obvinor.app.lib.theme.S
import com.obvinor.app.lib.theme.useStyle
import com.obvinor.mimikkoui.R
import material.GetMaterialReply

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun TorneRioStyleContent(
    styleState: GetMaterialReply?,
    modifier: Modifier = Modifier,
    onClick: (Any?) -> Unit,
) {
    val noStyleText = stringResource(R.string.character_no_style_tips)
    // The formatted string is always built, with orEmpty giving an empty name for a null reply. It
    // is then replaced by noStyleText whenever styleState is null, so the visible text and the
    // spoken text both read the no-style tip.
    val styleDescriptionText = stringResource(
        R.string.character_this_duty_style_state_desc_format, styleState?.name.orEmpty()
    ).let { if (styleState == null) noStyleText else it }
    Column(
        modifier = modifier
            .useStyle(onClick = { onClick(it) })
            .semantics {
                contentDescription = styleDescriptionText
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (styleState != null) {
            // In this branch styleState is smart-cast to non-null. The cover is cropped into a
            // square as wide as the column, and material_loading shows until the image loads.
            GlideImage(
                model = styleState.cover,
                contentDescription = null,
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
                contentScale = ContentScale.Crop,
                requestBuilderTransform = { it.placeholder(R.drawable.material_loading) }
            )
        } else {
            S("show-null") {
                Text(noStyleText)
            }
        }
    }
}
