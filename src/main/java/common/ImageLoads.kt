package common

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads the picture at [url] into this view at [width] x [height] pixels, showing [placeholder]
 * (a drawable or colour resource) until it arrives and when there is none.
 */
fun ImageView.load(url: String?, placeholder: Int, width: Int, height: Int) {
    Glide.with(this)
        .load(url)
        .placeholder(placeholder)
        .error(placeholder)
        .override(width, height)
        .centerCrop()
        .into(this)
}
