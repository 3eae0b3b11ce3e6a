package shapes

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.unit.dp

/** A corner size of the given number of dp. */
fun cornerSize(dp: Int): CornerSize = CornerSize(dp.dp)
