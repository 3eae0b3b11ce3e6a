package transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Crops a bitmap around its centre to a width:height ratio of [ratio]. */
class CropTransformation(private val ratio: Float) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        var width = toTransform.width
        var height = (width / ratio).toInt()
        if (height > toTransform.height) {
            height = toTransform.height
            width = (height * ratio).toInt()
        }
        if (width <= 0 || height <= 0) return toTransform
        return TransformationUtils.centerCrop(pool, toTransform, width, height)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("transformation.CropTransformation($ratio)".toByteArray())
    }

    override fun equals(other: Any?) = other is CropTransformation && other.ratio == ratio

    override fun hashCode() = ratio.hashCode()
}
