/*
 * Draws one of several image files chosen by the current time of day, cropped to fit the
 * drawable's aspect ratio. loadItems fills a map from time ranges to files in a per-machine
 * folder. On each draw, loadBitmap picks the first range that contains the current time. It
 * decodes that file at a reduced size when the range has changed or no bitmap is held, and it
 * keeps the result along with currentRange. draw copies a slice of that width, shifted by
 * alignment, into bounds, and fills with backgroundColor when nothing loads.
 */
package com.obvinor.feature.aibo.utils

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt

import com.google.gson.annotations.SerializedName

import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

import storage.InstallPromptHolder
import x8.computeSampleSize

@SuppressLint("SimpleDateFormat")
class EnvironmentDrawable : Drawable() {
    companion object{
        const val MAX_DECODE_PIXELS = 1280*720*4 //解码图像的最大像素数
    }

    var alignment: Float = 0.0f //-1到1，-1是靠左，0是正中，1是靠右
        set(value) {
            if (value != field) {
                field = value
                invalidateSelf()
            }
        }

    @ColorInt var backgroundColor = 0
        set(value) {
            if (value != field) {
                field = value
                invalidateSelf()
            }
        }

    private var currentRange: TimeRange? = null
    private var bitmap: Bitmap? = null
    /**
     * Keys compare by their parsed times, so items with identical begin and end collapse into one
     * entry; the last one put wins.
     */
    private val files = ConcurrentHashMap<TimeRange, File>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).also { it.isFilterBitmap = true }

    fun clearCache() {
        files.clear()
        invalidateSelf()
    }

    fun loadBitmap(): Bitmap? {
        val range = findActiveRange() ?: return null
        // A failed decode leaves bitmap null, so the same file is decoded again on every draw
        // until it succeeds.
        if (range != currentRange || bitmap == null) {
            val file = files[range] ?: return null
            val options = BitmapFactory.Options().apply {
                // This first pass reads only the dimensions that computeSampleSize needs; it
                // consumes the stream, so the file is reopened for the real decode.
                inJustDecodeBounds = true
            }
            FileInputStream(file).buffered().use {
                runCatching { BitmapFactory.decodeStream(it, null, options) }
            }
            //降低加载尺寸，以降低内存开销
            options.inSampleSize = computeSampleSize(options, -1, MAX_DECODE_PIXELS)
            options.inJustDecodeBounds = false
            FileInputStream(file).buffered().use {
                runCatching {
                    // The previous bitmap is recycled before its replacement is decoded. If
                    // decoding fails, bitmap stays null.
                    bitmap?.also {
                        runCatching {
                            if (!it.isRecycled) it.recycle()
                        }
                    }
                    bitmap = null
                    bitmap = BitmapFactory.decodeStream(it, null, options)
                }
            }
            currentRange = range
        }
        return bitmap
    }

    /**
     * ConcurrentHashMap iteration order is not fixed, so when ranges overlap, which one wins is
     * not predictable.
     */
    fun findActiveRange() = files.keys.find { it.contains() }

    override fun draw(canvas: Canvas) {
        val bitmap = loadBitmap()
        if (bitmap == null) {
            canvas.drawColor(backgroundColor)
        } else {
            if (bounds.isEmpty) return
            if (bitmap.width <= 0 || bitmap.height <= 0) return
            val width = bitmap.width
            val height = bitmap.height
            // For bounds 1080x1920 (ratio 0.5625) and a 1920x1080 bitmap, targetWidth is 607.5;
            // alignment 0 gives x = 656 and src 656..1263, -1 gives x = 0, and 1 gives x = 1312.
            val targetWidth = height * aspectRatio
            val x = (((width - targetWidth) / 2) * (alignment + 1)).toInt()
            val src = Rect(x, 0, (x + targetWidth).toInt(), height)
            canvas.drawBitmap(bitmap, src, bounds, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }

    data class EnvItem(
        @SerializedName("begin") val begin: String? = null,
        @SerializedName("end") val end: String? = null,
        @SerializedName("path") val path: String? = null
    ) {
        /**
         * Items without both begin and end return null here and are then dropped by loadItems.
         */
        fun getTimeRange(): TimeRange? = if (begin != null && end != null) TimeRange(
            begin,
            end
        ) else null
    }

    class TimeRange(begin: String, end: String) {
        companion object{
            @SuppressLint("SimpleDateFormat")
            fun createFormat() = SimpleDateFormat("HH:mm",Locale.getDefault())
        }
        /**
         * Only hour and minute are parsed, so both dates fall on the same reference day and
         * comparisons act on clock time.
         */
        val beginDate = createFormat().parse(begin)
        val endDate = createFormat().parse(end)

        /**
         * 判断日期在不在范围内
         */
        fun contains(date: Date = Date()): Boolean {
            val beginDate = this.beginDate ?: return false
            val endDate = this.endDate ?: return false
            // Formatting and reparsing drops the date and seconds, so now lands on the same
            // reference day as beginDate and endDate.
            val time = createFormat().parse(createFormat().format(date)) ?: return false
            // An ordinary range includes both ends; otherwise the range wraps past midnight, and
            // the boundary minutes fall outside it: for 22:00–06:00, 23:00 and 05:59 match, while
            // 22:00, 06:00 and 12:00 do not.
            return if (beginDate < endDate) {
                !(time > endDate) && !(time < beginDate)
            } else {
                !(time <= beginDate && time >= endDate)
            }
        }

        /**
         * Equality and hashCode use the parsed times rather than the strings, so "9:00" and
         * "09:00" give equal keys.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as TimeRange

            if (beginDate != other.beginDate) return false
            if (endDate != other.endDate) return false

            return true
        }

        override fun hashCode(): Int {
            var result = beginDate?.hashCode() ?: 0
            result = 31 * result + (endDate?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * With zero height this is infinite or NaN; draw returns on empty bounds before using it.
     */
    val aspectRatio: Float
        get() = bounds.width().toFloat() / bounds.height()

    fun loadItems(machineName: String, vararg items: EnvItem) {
        val parent = File(InstallPromptHolder.envDir(), machineName)
        // Resetting currentRange makes the next draw decode afresh, even if the active range looks
        // the same.
        this@EnvironmentDrawable.files.clear()
        currentRange = null
        this@EnvironmentDrawable.files.putAll(
            items.mapNotNull {
                val timeRange = it.getTimeRange() ?: return@mapNotNull null
                val path = it.path ?: return@mapNotNull null
                timeRange to File(parent, path)
            }
        )
        invalidateSelf()
    }
}
