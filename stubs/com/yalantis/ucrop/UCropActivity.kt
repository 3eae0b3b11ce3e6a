// Stand-in for uCrop's UCropActivity (com.yalantis.ucrop), which no registry here serves. It shows
// the picked image in the layout "ucrop_activity_photobox" and, on its crop action, cuts the
// centre at the requested aspect, scales it down to the requested size and writes it as JPEG.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import java.io.FileOutputStream

open class UCropActivity : AppCompatActivity() {

    private var input: Uri? = null
    private var output: Uri? = null
    private var source: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(resources.getIdentifier("ucrop_activity_photobox", "layout", packageName))
        input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)
        output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)
        if (input == null || output == null) {
            setResultError(NullPointerException("Both input and output Uri must be specified"))
            finish()
            return
        }
        source = try {
            contentResolver.openInputStream(input!!).use { BitmapFactory.decodeStream(it) }
        } catch (t: Throwable) {
            null
        }
        findViewById<ImageView>(viewId("image_view_crop"))?.setImageBitmap(source)
        findViewById<View>(viewId("menu_crop"))?.setOnClickListener { cropAndSaveImage() }
    }

    private fun viewId(name: String) = resources.getIdentifier(name, "id", packageName)

    /** Crops the input to the requested aspect and size and hands the written file back. */
    protected fun cropAndSaveImage() {
        try {
            val source = source ?: throw IllegalStateException("Cannot decode $input")
            val cropped = crop(
                source,
                intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f),
                intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f),
                intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0),
                intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0)
            )
            val target = output!!
            val stream = if (target.scheme == "file") FileOutputStream(target.path!!) else contentResolver.openOutputStream(target)
            stream.use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it!!) }
            setResult(Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        } catch (t: Throwable) {
            setResultError(t)
        }
        finish()
    }

    protected open fun setResultError(throwable: Throwable?) {
        setResult(UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, throwable))
    }

    companion object {
        /** The largest centre part of [src] with the aspect x:y, scaled down to fit maxX x maxY. */
        fun crop(src: Bitmap, x: Float, y: Float, maxX: Int, maxY: Int): Bitmap {
            var w = src.width
            var h = src.height
            if (x > 0f && y > 0f) {
                if (w * y > h * x) w = (h * x / y).toInt() else h = (w * y / x).toInt()
            }
            val cut = Bitmap.createBitmap(src, (src.width - w) / 2, (src.height - h) / 2, w, h)
            if (maxX <= 0 || maxY <= 0 || (w <= maxX && h <= maxY)) return cut
            val scale = minOf(maxX.toFloat() / w, maxY.toFloat() / h)
            return Bitmap.createScaledBitmap(cut, (w * scale).toInt().coerceAtLeast(1), (h * scale).toInt().coerceAtLeast(1), true)
        }
    }
}
