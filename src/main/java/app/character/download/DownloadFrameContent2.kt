/*
 * Renders DownloadDialogContent inside Sb, which is called with the array "download-frame" and a
 * full-width modifier. The dialog receives the shared state and the enabled flag unchanged.
 */
package app.character.download

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.obvinor.app.lib.theme.Sb

class DownloadFrameContent2(
    private val state: MutableState<*>,
    private val enabled: State<Boolean>
) {

    @Composable
    operator fun BoxScope.invoke() {
        Sb(
            arrayOf("download-frame"),
            modifier = Modifier.fillMaxWidth(1f)
        ) {
            DownloadDialogContent(
                state,
                enabled
            )
        }
    }
}
