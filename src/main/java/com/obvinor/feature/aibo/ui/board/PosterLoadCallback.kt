/*
 * Loads a poster bitmap into the board background through Glide, center-cropped, with a color
 * placeholder shown until the image arrives.
 */
package com.obvinor.feature.aibo.ui.board

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.obvinor.feature.aibo.R

class PosterLoadCallback(private val fragment: AiboBoardFragment) : (Bitmap?) -> Unit {

    fun loadPoster(bitmap: Bitmap?) {
        // Skips the load once the fragment has no activity.
        if (fragment.getActivity() == null) {
            return
        }
        Glide.with(fragment).load(bitmap).placeholder(R.color.megami_bg_normal).centerCrop()
            .into(AiboBoardFragment.getBinding(fragment).backgroundImage)
    }

    override fun invoke(bitmap: Bitmap?) {
        loadPoster(bitmap)
    }
}
