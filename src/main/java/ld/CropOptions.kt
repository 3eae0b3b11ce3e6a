package ld

import android.net.Uri

/**
 * What to crop: [source] into [destination], at the aspect of [width] to [height] and no larger
 * than that; 0 leaves aspect and size free.
 */
data class CropOptions(
    val source: Uri,
    val destination: Uri,
    val width: Int = 0,
    val height: Int = 0
)
