// Stand-in for uCrop (com.yalantis.ucrop), which no registry here serves: the extras and the
// result reader that the app's crop screen uses.
package com.yalantis.ucrop

import android.content.Intent
import android.net.Uri

object UCrop {
    const val RESULT_ERROR = 96
    const val EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri"
    const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
    const val EXTRA_ERROR = "com.yalantis.ucrop.Error"
    const val EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX"
    const val EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY"
    const val EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX"
    const val EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY"

    @JvmStatic
    fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)
}
