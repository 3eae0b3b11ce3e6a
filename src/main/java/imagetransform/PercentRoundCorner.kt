package imagetransform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Rounds a bitmap's corners with a radius of [percent] of its shorter side. */
class PercentRoundCorner(private val percent: Float) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val radius = (minOf(toTransform.width, toTransform.height) * percent).toInt()
        return if (radius <= 0) toTransform else TransformationUtils.roundedCorners(pool, toTransform, radius)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("imagetransform.PercentRoundCorner($percent)".toByteArray())
    }

    override fun equals(other: Any?) = other is PercentRoundCorner && other.percent == percent

    override fun hashCode() = percent.hashCode()
}
