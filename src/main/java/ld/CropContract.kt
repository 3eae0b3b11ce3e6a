package ld

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.obvinor.lib.gallery.CropActivity
import com.yalantis.ucrop.UCrop

/**
 * Crops an image in [CropActivity]. The result is the cropped image, or null when the user left or
 * the crop failed (uCrop reports a failure through its error extra).
 */
class CropContract : ActivityResultContract<CropOptions, Uri?>() {

    override fun createIntent(context: Context, input: CropOptions): Intent =
        Intent(context, CropActivity::class.java).apply {
            putExtra(UCrop.EXTRA_INPUT_URI, input.source)
            putExtra(UCrop.EXTRA_OUTPUT_URI, input.destination)
            if (input.width > 0 && input.height > 0) {
                putExtra(UCrop.EXTRA_ASPECT_RATIO_X, input.width.toFloat())
                putExtra(UCrop.EXTRA_ASPECT_RATIO_Y, input.height.toFloat())
                putExtra(UCrop.EXTRA_MAX_SIZE_X, input.width)
                putExtra(UCrop.EXTRA_MAX_SIZE_Y, input.height)
            }
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        if (resultCode != Activity.RESULT_OK || intent == null) return null
        if (intent.hasExtra(UCrop.EXTRA_ERROR)) return null
        return UCrop.getOutput(intent)
    }
}
