/*
 * Draws a 45dp square image with 4dp rounded corners over a gray backing, as a composable
 * extension on a z2 receiver.
 */
package app.core.presets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.z2
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import com.obvinor.app.lib.theme.rememberCompatAsyncImagePainter

object ItemImageLambda {
    @Composable
    operator fun z2.invoke() {
        // clip comes first, so the later gray background is also cut to the rounded shape; a null
        // contentDescription leaves the image unlabelled for accessibility.
        Image(
            painter = rememberCompatAsyncImagePainter("用户最新的朋友圈图片"),
            contentDescription = null,
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .size(45.dp)
                .background(Color.Gray, RectangleShape)
        )
    }
}
