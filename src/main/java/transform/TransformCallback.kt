package transform

import androidx.compose.ui.geometry.Offset

/** Receives each change of a transform gesture: centroid, pan, zoom factor and rotation in degrees. */
fun interface TransformCallback {
    fun invoke(centroid: Offset, pan: Offset, zoom: Float, rotation: Float)
}
