/*
 * Downloads a wallpaper image into the public DCIM/lumina folder through MediaStore and hands its
 * file Uri to a caller. Progress is reported by posting DownloadState values to a LiveData, and
 * completion by calling the attached view. Both checkLocalFile and downloadWallpaper derive the
 * target path with getWallpaperFile, so a file saved by one is found by the other. Downloads run
 * on the IO dispatcher, while the callbacks and view notifications switch to Main. attachView must
 * be called before a fresh download ends, because mView is lateinit.
 */
package com.obvinor.feature.wallpaper.ui.preview

import android.app.Application
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obvinor.feature.wallpaper.repo.entity.Wallpaper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import picker.WallpaperPicker
import java.io.File
import java.io.InputStream
import java.net.URL

class WallpaperPreviewViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Reading this before attachView has run throws UninitializedPropertyAccessException, which
     * can happen when onFinished is reached.
     */
    private lateinit var mView: WallpaperPreviewView

    /**
     * Set with postValue so it can be updated from IO threads; each download posts DOWNLOADING
     * first, then one of the other values.
     */
    val state = MutableLiveData<DownloadState>()

    fun attachView(view: WallpaperPreviewView) {
        mView = view
    }

    /**
     * The callback runs synchronously on the caller's thread, with the absolute path or null;
     * nothing is downloaded.
     */
    fun checkLocalFile(wallpaper: Wallpaper, callback: ((String?) -> Unit)) {
        val file = getWallpaperFile(wallpaper)
        if (file.exists()) callback(file.absolutePath)
        else callback(null)
    }

    fun setAsWallpaper(activity: AppCompatActivity, uri: Uri) {
        viewModelScope.launch(Dispatchers.Main) {
            WallpaperPicker.setWallpaper(activity, uri)
        }
    }

    fun downloadWallpaper(wallpaper: Wallpaper, callback: ((Uri) -> Unit)? = null) {
        state.postValue(DownloadState.DOWNLOADING)
        // With no url, FAILED is posted and the method returns before launching, so neither the
        // callback nor onFinished runs.
        val url = wallpaper.url ?: run {
            state.postValue(DownloadState.FAILED)
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            val file = getWallpaperFile(wallpaper)
            // On this branch the callback gets the existing file, and onFinished is not called
            // because it sits in the else branch.
            if (file.exists()) {
                state.postValue(DownloadState.EXISTS)
                withContext(Dispatchers.Main) {
                    callback?.invoke(Uri.fromFile(file))
                }
            } else {
                // Any Throwable from parsing the URL or opening the connection becomes null.
                val inputStream = try {
                    URL(url).openStream()
                } catch (e: Throwable) {
                    null
                }
                if (inputStream == null) {
                    state.postValue(DownloadState.FAILED)
                    // The view is not notified when the download could not be started
                    return@launch
                } else {
                    if (saveToMediaStore(file, inputStream)) {
                        withContext(Dispatchers.Main) {
                            // The existence check confirms that MediaStore wrote the file at the
                            // path computed by getWallpaperFile; on Q and later that path is set
                            // only through RELATIVE_PATH.
                            if (file.exists()) {
                                state.postValue(DownloadState.SUCCESS)
                                callback?.invoke(Uri.fromFile(file))
                            } else {
                                state.postValue(DownloadState.FAILED)
                            }
                        }
                    } else {
                        state.postValue(DownloadState.FAILED)
                    }
                }
                // Reached after success or after a failed save, once the Main block above has
                // finished.
                withContext(Dispatchers.Main) { mView.onFinished() }
            }
        }
    }

    private fun getMimeType(file: File): String {
        // Matching is case-sensitive, so "JPG" maps to application/octet-stream.
        return when (file.extension) {
            "jpg" -> "image/jpeg"
            "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "webp" -> "image/webp"
            "gif" -> "image/gif"
            "bmp" -> "image/bmp"
            else -> "application/octet-stream"
        }
    }

    private fun getWallpaperFile(wallpaper: Wallpaper): File {
        // Example: id 42 with url ending "img.png" gives DCIM/lumina/42.png; a null url gives the
        // name "42.null".
        return File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "lumina")
            .let { File(it, "${wallpaper.id}.${wallpaper.url?.substringAfterLast(".")}") }
    }

    private fun saveToMediaStore(file: File, inputStream: InputStream): Boolean {
        // Any exception inside, including the rethrows below, makes the method return false; the
        // input stream is closed in every case.
        return kotlin.runCatching {
            inputStream.use { source ->
                val resolver = getApplication<Application>().contentResolver
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.TITLE, file.nameWithoutExtension)
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
                values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(file))
                // Q and later place the file through RELATIVE_PATH; older versions create the file
                // first and register its absolute path in DATA.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/lumina")
                } else {
                    if (!file.exists()) {
                        if (file.parentFile?.exists() == true) file.createNewFile()
                        else if (file.parentFile?.mkdirs() == true) file.createNewFile()
                    }
                    values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
                }
                // A failed or null insert removes the file created before Q and throws so that the
                // result becomes false.
                val uri = try {
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } ?: run {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) file.delete()
                    throw IllegalArgumentException("Unknown URL")
                }

                try {
                    resolver.openOutputStream(uri)?.use { dest ->
                        source.copyTo(dest)
                        dest.flush()
                    }
                } catch (e: Exception) {
                    // A failed copy removes the inserted row and the file created before Q, then
                    // rethrows.
                    resolver.delete(uri, null, null)
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) file.delete()
                    throw e
                }
            }
            true
        }.getOrDefault(false)
    }

    interface WallpaperPreviewView {
        fun onFinished()
    }

    enum class DownloadState {
        DOWNLOADING, EXISTS, SUCCESS, FAILED
    }
}
