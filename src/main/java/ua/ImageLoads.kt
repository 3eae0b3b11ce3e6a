package ua

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/** Builds a Glide request with [request] and loads its result into this view. */
fun ImageView.loadImage(request: RequestManager.() -> RequestBuilder<*>) {
    Glide.with(this).request().into(this)
}
