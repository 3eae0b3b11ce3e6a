package x8

import android.graphics.BitmapFactory
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.sqrt

/**
 * The power-of-two sample size that keeps the decoded image within [maxNumOfPixels] pixels and,
 * when [minSideLength] is not -1, its shorter side no smaller than needed.
 */
fun computeSampleSize(options: BitmapFactory.Options, minSideLength: Int, maxNumOfPixels: Int): Int {
    val w = options.outWidth.toDouble()
    val h = options.outHeight.toDouble()
    val lower = if (maxNumOfPixels == -1) 1 else ceil(sqrt(w * h / maxNumOfPixels)).toInt()
    val upper = if (minSideLength == -1) 128 else min(w / minSideLength, h / minSideLength).toInt()
    val initial = when {
        upper < lower -> lower
        maxNumOfPixels == -1 && minSideLength == -1 -> 1
        minSideLength == -1 -> lower
        else -> upper
    }
    if (initial > 8) return (initial + 7) / 8 * 8
    var size = 1
    while (size < initial) size = size shl 1
    return size
}
