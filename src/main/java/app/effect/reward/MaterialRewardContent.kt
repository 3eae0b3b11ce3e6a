/*
 * Renders one reward entry as a horizontal row of a cropped cover image, a name and an amount,
 * each wrapped in StyleDsl.S under its own style class. The pair's second element supplies the
 * cover and name, and the first supplies the amount.
 */
package app.effect.reward

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.obvinor.app.lib.api.EffectMaterialScalar
import com.obvinor.app.lib.theme.StyleDsl
import scalar.ScalarMetasRequestReply

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun MaterialRewardContent(
    item: Pair<EffectMaterialScalar, ScalarMetasRequestReply>
) {
    // Children sit 3 dp apart, and the row itself carries only the modifier returned by
    // StyleDsl.withEmptyStyle.
    Row(
        modifier = StyleDsl.withEmptyStyle(
            modifier = Modifier
        ),
        horizontalArrangement = Arrangement.spacedBy(3.dp)
    ) {
        val meta = item.second
        // Blank own values fall back to the scalar's cover and name.
        val customCover =
            if (meta.cover.isBlank()) meta.scalarCover else meta.cover
        val customName =
            if (meta.name.isBlank()) meta.scalarName else meta.name
        // The amount is read from the pair's first element and shown exactly as given, with no
        // formatting.
        val customAmount = item.first.amount

        //cover
        StyleDsl.S(arrayOf("cover-wrap")) {
            // Crop fills the wrapper's bounds and trims the edges of covers whose aspect ratio
            // differs. A null content description leaves the image without a spoken label.
            GlideImage(
                model = customCover,
                contentScale = ContentScale.Crop,
                contentDescription = null
            )
        }

        //name
        StyleDsl.S(arrayOf("name")) {
            Text(text = customName)
        }

        //count
        StyleDsl.S(arrayOf("count")) {
            Text(text = customAmount)
        }
    }
}
