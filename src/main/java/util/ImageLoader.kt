package util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import image.load

/** Loads the user screens' images into their views. */
object ImageLoader {
    fun loadImage(view: ImageView?, url: String?) {
        view?.load(url)
    }

    fun loadImageWithListener(view: ImageView?, url: String?, listener: RequestListener<Drawable>) {
        if (view == null) return
        Glide.with(view).load(url).listener(listener).into(view)
    }
}
