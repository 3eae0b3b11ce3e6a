package sharing

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.util.TypedValue
import com.obvinor.mimikkoui.share.ShareActivity
import com.obvinor.mimikkoui.share.ShareMessage
import java.io.File
import kotlin.math.max

/** Opens the share screen with [message]. */
fun share(context: Context, message: ShareMessage) {
    context.startActivity(Intent(context, ShareActivity::class.java).putExtra("args_key_share_msg", message))
}

/** Background colours of the shared pictures by type: 0 card, 1 bangumi list, 3 game list. */
private fun backgroundColor(type: Int): Int = when (type) {
    1 -> Color.rgb(0xFF, 0xF4, 0xF7)
    3 -> Color.rgb(0xF2, 0xF6, 0xFF)
    else -> Color.WHITE
}

/**
 * Saves [bitmap] as a PNG picture for sharing: framed by [offset] (dp on each side; a negative side
 * cuts into the picture), at least [minHeight] dp high, on the background of [bgType]. [callback]
 * gets the saved file's path, or null when it could not be written.
 */
fun saveShareImage(
    context: Context,
    bitmap: Bitmap,
    offset: Rect,
    minHeight: Int,
    fileName: String?,
    bgType: Int,
    callback: (String?) -> Unit
) {
    val dp = { v: Int -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), context.resources.displayMetrics).toInt() }
    val width = max(1, bitmap.width + dp(offset.left) + dp(offset.right))
    val height = max(dp(minHeight), bitmap.height + dp(offset.top) + dp(offset.bottom)).coerceAtLeast(1)
    val picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    Canvas(picture).apply {
        drawColor(backgroundColor(bgType))
        drawBitmap(bitmap, dp(offset.left).toFloat(), dp(offset.top).toFloat(), null)
    }
    val path = runCatching {
        val folder = File(context.cacheDir, "share").apply { mkdirs() }
        val file = File(folder, (fileName ?: "share_${System.currentTimeMillis()}") + ".png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        file.absolutePath
    }.getOrNull()
    callback(path)
}
