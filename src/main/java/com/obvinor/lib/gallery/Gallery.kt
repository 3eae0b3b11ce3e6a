package com.obvinor.lib.gallery

import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.activity.ComponentActivity
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import kotlinx.coroutines.suspendCancellableCoroutine
import ld.CropOptions
import java.io.File
import kotlin.coroutines.resume

/**
 * Lets the user pick an image and crop it to [width] x [height] (0 leaves it free). The crop is
 * written under the app's cache folder [dir]; null when the user gave up on either step.
 */
suspend fun pickImage(activity: ComponentActivity, dir: String, width: Int, height: Int): Uri? {
    val registry = activity.activityResultRegistry
    val source = suspendCancellableCoroutine<Uri?> { cont ->
        PickImageObserver(registry) { cont.resume(it) }.pickImage(activity)
    } ?: return null
    val folder = File(activity.cacheDir, dir).apply { mkdirs() }
    val destination = Uri.fromFile(File(folder, "${System.currentTimeMillis()}.jpg"))
    return suspendCancellableCoroutine { cont ->
        CropObserver(registry) { cont.resume(it) }
            .launchCrop(activity, CropOptions(source, destination, width, height))
    }
}

@JvmName("pickImageFrom")
suspend fun ComponentActivity.pickImage(dir: String, width: Int = 0, height: Int = 0): Uri? =
    pickImage(this, dir, width, height)

/** Loads [url] at [width] x [height]. */
fun RequestManager.loadImage(url: String?, width: Int, height: Int): RequestBuilder<Drawable> =
    load(url).override(width, height)

fun RequestManager.loadResized(url: String?, width: Int, height: Int): RequestBuilder<Drawable> =
    loadImage(url, width, height)

/** Loads [url] at [width] x [height], re-encoded at JPEG [quality] (0..100) in the cache. */
fun RequestManager.loadScaled(url: String?, width: Int, height: Int, quality: Int): RequestBuilder<Drawable> =
    loadImage(url, width, height).encodeQuality(quality)

object GalleryLoader {

    fun loadThumbnail(manager: RequestManager, url: String?, width: Int, height: Int, quality: Int): RequestBuilder<Drawable> =
        manager.loadScaled(url, width, height, quality)
}
