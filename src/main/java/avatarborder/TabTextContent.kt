/*
 * Composable tab label that shows the given page's title, resolved from its string resource during
 * composition.
 */
package avatarborder

import androidx.compose.foundation.layout.g0_2
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.atlas.ui.AtlasPage

class TabTextContent(
    private val label: AtlasPage,
) {
    @Composable
    operator fun invoke(Column: g0_2) {
        Text(
            stringResource(label.titleRes)
        )
    }
}
