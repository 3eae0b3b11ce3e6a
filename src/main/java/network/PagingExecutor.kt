package network

import android.content.Context
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.obvinor.feature.wallpaper.repo.entity.HttpResult
import com.obvinor.lib.gallery.loadScaled
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sc.HttpException
import sc.requireSuccess
import yb.StatusBarHelper

/**
 * The wallpaper screens' helpers for paged lists: a server request whose body is handed back (a
 * failure shows its message and gives null), cover images and the status bar height.
 */
object PagingExecutor {

    suspend fun <T> execute(context: Context, block: suspend () -> HttpResult<T>): T? =
        withContext(Dispatchers.IO) {
            try {
                requireSuccess(block).body
            } catch (e: HttpException) {
                if (e.shouldShow()) withContext(Dispatchers.Main) {
                    Toast.makeText(context, "[${e.code()}]${e.message}", Toast.LENGTH_SHORT).show()
                }
                null
            }
        }

    /** Loads [url] into [view] at the given size and JPEG [quality], [placeholder] until it comes. */
    fun loadImage(view: ImageView, url: String?, @DrawableRes placeholder: Int, width: Int, height: Int, quality: Int) {
        Glide.with(view).loadScaled(url, width, height, quality)
            .placeholder(placeholder)
            .centerCrop()
            .into(view)
    }

    fun statusBarHeight(context: Context): Int = StatusBarHelper.getStatusBarHeight(context)
}
