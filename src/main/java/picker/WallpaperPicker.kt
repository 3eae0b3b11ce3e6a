package picker

import android.app.Activity
import android.app.WallpaperManager
import android.net.Uri
import androidx.activity.ComponentActivity
import com.obvinor.lib.gallery.pickImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Sets the system wallpaper: from an image the user picks, or from a given image. */
object WallpaperPicker {

    suspend fun pick(activity: ComponentActivity) {
        val uri = pickImage(activity, "wallpaper", 0, 0) ?: return
        setWallpaper(activity, uri)
    }

    suspend fun setWallpaper(activity: Activity, uri: Uri) = withContext(Dispatchers.IO) {
        activity.contentResolver.openInputStream(uri)?.use {
            WallpaperManager.getInstance(activity).setStream(it)
        }
    }
}
