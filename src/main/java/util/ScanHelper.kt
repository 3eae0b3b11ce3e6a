package util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.journeyapps.barcodescanner.BarcodeResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Decodes a code from an image instead of the camera: the user picks an image from storage, and
 * the code in it is read with zxing.
 */
object ScanHelper {

    /** Longest side an image is decoded at; larger images are sampled down first. */
    private const val MAX_SIDE = 1600

    /**
     * Lets the user pick an image and decodes the code in it: the result as a camera scan gives
     * it, or null when nothing was picked or the image holds no readable code.
     */
    suspend fun scan(activity: ComponentActivity): BarcodeResult? {
        val uri = withContext(Dispatchers.Main) { pickImage(activity) } ?: return null
        return withContext(Dispatchers.IO) {
            val bitmap = runCatching { load(activity, uri) }.getOrNull() ?: return@withContext null
            decode(bitmap)?.let { BarcodeResult(it, null) }
        }
    }

    private suspend fun pickImage(activity: ComponentActivity): Uri? =
        suspendCancellableCoroutine { continuation ->
            var launcher: ActivityResultLauncher<String>? = null
            launcher = activity.activityResultRegistry.register(
                "util.ScanHelper.pick", ActivityResultContracts.GetContent()
            ) { uri ->
                launcher?.unregister()
                if (continuation.isActive) continuation.resume(uri)
            }
            continuation.invokeOnCancellation { launcher.unregister() }
            launcher.launch("image/*")
        }

    private fun load(activity: ComponentActivity, uri: Uri): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        return activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }

    /** The code in [bitmap], or null when it holds none that zxing can read. */
    fun decode(bitmap: Bitmap): Result? {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))
        return try {
            MultiFormatReader().decode(image, mapOf(DecodeHintType.TRY_HARDER to true))
        } catch (e: ReaderException) {
            null
        }
    }
}
