package image

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Decodes an encoded image; empty or undecodable bytes give a 1x1 transparent bitmap, so a widget
 * without an avatar still has something to draw.
 */
fun decodeBitmap(bytes: ByteArray): Bitmap =
    (if (bytes.isEmpty()) null else BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
