/*
 * Sets this app's AiboService as the device's live wallpaper, and keeps one backing image at
 * wallpapers/wallpaper.webp in the app's external files directory. setLiveWallpaper first asks for
 * storage permissions. When they are granted, it does one of three things: it saves the current
 * system wallpaper, scaled to the screen, into that file; it reuses the file if it already exists;
 * or it asks the user for a gallery image or the default wallpaper. After that, startLiveWallpaper
 * opens the system picker. applyWallpaper copies a given image into the same file and starts the
 * service directly.
 */
package com.obvinor.feature.aibo

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.annotation.RequiresPermission
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toFile
import androidx.fragment.app.FragmentActivity
import com.chibatching.kotpref.KotprefModel
import com.obvinor.feature.aibo.host.AiboService
import com.obvinor.lib.cyborg.Cyborg
import com.obvinor.lib.gallery.pickImage
import hd.ImageHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ne.DialogHelper
import util.Logger
import wf.BrandHelper
import permissions.PermissionHelper
import preferences.AppPreferencesProvider
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

object AiboWallpaper : KotprefModel(preferencesProvider = AppPreferencesProvider()) {
    /**
     * Both startLiveWallpaper and finishLiveWallpaper use this code, so finishActivity can close
     * only the picker launched here.
     */
    const val REQUEST_CODE = 2048
    /**
     * Together with WALLPAPER_FILE_NAME, this names the single stored image. copyWallpaper,
     * saveBitmap and the existence check all use that same path, so each write replaces the
     * previous image.
     */
    const val WALLPAPER_DIR = "wallpapers"
    const val WALLPAPER_FILE_NAME = "wallpaper.webp"

    /**
     * A persisted boolean stored under the resource key, false until it is set.
     */
    var wallpaperInUse by booleanPref(false, R.string.aibo_key_wallpaper_in_use)

    /**
     * Tries three routes in order. First it opens a preview of AiboService directly. If that
     * fails, it opens the generic live-wallpaper chooser. If that also fails, it shows a warning
     * dialog. Both launches report their result to the activity under REQUEST_CODE.
     */
    fun startLiveWallpaper(activity: AppCompatActivity) {
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
        intent.putExtra(
            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
            ComponentName(activity.application, AiboService::class.java)
        )
        Log.d("AiboWallpaper", "livewallpaper will be ${AiboService::class.java.canonicalName}")
        try {
            // Throws when no installed activity handles the intent. The catch then moves on to the
            // next route.
            activity.startActivityForResult(intent, REQUEST_CODE)
        } catch (e: Exception) {
            Log.e("AiboWallpaper", e.message, e)
            try {
                @Suppress("DEPRECATION")
                val chooserIntent = Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                activity.startActivityForResult(chooserIntent, REQUEST_CODE)
            } catch (chooserError: Exception) {
                Log.e("AiboWallpaper", chooserError.message, chooserError)
                AlertDialog.Builder(activity)
                    .setTitle(R.string.aibo_label_warning)
                    .setMessage(R.string.aibo_message_no_livewallpaper)
                    .setNegativeButton(R.string.aibo_label_all_right, null)
                    .show()
            }
        }
    }

    /**
     * Copies on the IO dispatcher and overwrites any existing file. toFile accepts only
     * file-scheme Uris, so a content Uri throws here. runCatching turns that, and any other copy
     * error, into a null return.
     */
    suspend fun copyWallpaper(context: Context, uri: Uri): Uri? {
        val file = File(context.getExternalFilesDir(WALLPAPER_DIR), WALLPAPER_FILE_NAME)
        return withContext(Dispatchers.IO) {
            runCatching {
                uri.toFile().copyTo(file, true)
                Uri.fromFile(file)
            }.getOrNull()
        }
    }

    fun finishLiveWallpaper(activity: Activity) {
        // Any exception from finishActivity is caught and discarded.
        runCatching {
            activity.finishActivity(REQUEST_CODE)
        }
    }

    /**
     * The picker opens only after permissions are granted and a backing image has been prepared,
     * because startLiveWallpaper is passed as the block.
     */
    fun setLiveWallpaper(activity: AppCompatActivity) {
        requestStoragePermissions(activity) {
            startLiveWallpaper(activity)
        }
    }

    fun applyWallpaper(context: Context, uri: Uri?) {
        // Runs on the main dispatcher so the Toast can be shown. Only the copy itself moves to IO.
        GlobalScope.launch(Dispatchers.Main) {
            val copiedUri = uri?.let { copyWallpaper(context, it) }
            // Covers two cases: a null input uri, and a copy that failed inside copyWallpaper.
            if (copiedUri == null) {
                Toast.makeText(context, R.string.aibo_message_setting_failed, Toast.LENGTH_SHORT).show()
                return@launch
            }
            enableAiboService(context)
        }
    }

    fun requestPermissions(
        activity: Activity,
        permissions: Array<String>,
        execute: ((Boolean) -> Unit)
    ) {
        // If every permission is already held, execute(true) is called synchronously. Otherwise
        // the result arrives later through the `all` flag, which is true only if every permission
        // was granted.
        if (PermissionHelper.isGranted(activity, *permissions)) {
            execute(true)
        } else {
            // The cast throws ClassCastException when the activity is not a FragmentActivity.
            PermissionHelper.with(activity as FragmentActivity)
                .permission(*permissions)
                .request { _, all -> execute(all) }
        }
    }

    /**
     * Lint cannot see that storage permission was granted before peekWallpaperDrawable runs inside
     * the callback.
     */
    @SuppressLint("MissingPermission")
    fun requestStoragePermissions(activity: AppCompatActivity, block: () -> Unit) {
        // On Android 11 and newer, only MANAGE_EXTERNAL_STORAGE is requested, unless BrandHelper
        // asks for the legacy read and write pair.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !BrandHelper.useLegacyStoragePermissions()) {
            arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        requestPermissions(activity, permissions) { granted ->
            if (!granted) return@requestPermissions
            val wallpaper = peekWallpaperDrawable(activity)
            val lastWallpaper = File(activity.getExternalFilesDir(WALLPAPER_DIR), WALLPAPER_FILE_NAME)
            Log.d("AiboWallpaper", "system wallpaper: ${wallpaper != null}, lastEnv: ${lastWallpaper.absolutePath}")
            // The order matters. A current system wallpaper always overwrites the stored file. The
            // existing file is reused only when peekFastDrawable returns null.
            when {
                wallpaper != null -> {
                    GlobalScope.launch(Dispatchers.Main) {
                        DialogHelper.withLoading(activity, activity.getString(R.string.aibo_label_wallpaper_preparing)) {
                            // Get size
                            val screenSize = Point()
                            // getRealSize includes the system bars, so the saved bitmap matches
                            // the full display in pixels.
                            activity.windowManager.defaultDisplay.getRealSize(screenSize)

                            withContext(Dispatchers.IO) {
                                saveBitmap(lastWallpaper, wallpaper, screenSize)
                            }
                            // block runs even if the save failed, because saveBitmap swallows its
                            // own errors.
                            block()
                        }
                    }
                }
                lastWallpaper.exists() -> {
                    block()
                }
                else -> {
                    // Reached when there is neither a system wallpaper nor a stored file. The user
                    // can pick from the gallery, use the default drawable, or cancel.
                    AlertDialog.Builder(activity)
                        .setTitle(R.string.aibo_label_warning)
                        .setMessage(R.string.aibo_message_no_wallpaper)
                        .setPositiveButton(android.R.string.yes) { _, _ ->
                            GlobalScope.launch(Dispatchers.Main) {
                                setGalleryWallpaper(activity, block)
                            }
                        }
                        .setNeutralButton("默认壁纸") { _, _ ->
                            GlobalScope.launch(Dispatchers.Main) {
                                DialogHelper.withLoading(activity, activity.getString(R.string.aibo_label_wallpaper_preparing)) {
                                    // fastDrawable returns the built-in default when no wallpaper
                                    // is set. If it still yields null, nothing is saved.
                                    getWallpaperDrawable(activity)?.also { wallpaperDrawable ->
                                        // Get size
                                        val screenSize = Point()
                                        activity.windowManager.defaultDisplay.getRealSize(screenSize)

                                        withContext(Dispatchers.IO) {
                                            saveBitmap(lastWallpaper, wallpaperDrawable, screenSize)
                                        }
                                    }
                                    // This runs whether or not a drawable was saved.
                                    block()
                                }
                            }
                        }
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
                }
            }
        }
    }

    /**
     * copyWallpaper catches its own errors and returns null, so the Toast appears only when
     * pickImage itself throws. A cancelled pick or a failed copy gives null, which skips block
     * without showing a message.
     */
    suspend fun setGalleryWallpaper(activity: AppCompatActivity, block: () -> Unit) {
        runCatching {
            activity.pickImage(WALLPAPER_DIR)?.let {
                copyWallpaper(activity, it)
            }
        }.onFailure {
            Toast.makeText(activity, R.string.aibo_message_setting_failed, Toast.LENGTH_SHORT).show()
        }.onSuccess {
            if (it == null) return@onSuccess
            block()
        }
    }

    /**
     * Deletes and recreates the file, then renders the drawable at screen size through
     * ImageHelper. It writes WEBP at quality 100 through an 8192-byte buffer. All exceptions are
     * caught and discarded. If drawableToBitmap returns null, the file stays freshly created with
     * nothing written to it.
     */
    private fun saveBitmap(file: File, wallpaper: Drawable, screenSize: Point) {
        runCatching {
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            Logger.d("width: ${wallpaper.intrinsicWidth}, height: ${wallpaper.intrinsicHeight}")
            ImageHelper.drawableToBitmap(wallpaper, screenSize.x, screenSize.y)?.also {
                BufferedOutputStream(FileOutputStream(file), 8192).use { stream ->
                    it.compress(Bitmap.CompressFormat.WEBP, 100, stream)
                    stream.flush()
                    // The bitmap is recycled after compression because it is not used again. The
                    // use block then closes the stream.
                    it.recycle()
                }
            }
        }
    }

    @RequiresPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    private fun getWallpaperDrawable(activity: AppCompatActivity): Drawable? {
        val wm = WallpaperManager.getInstance(activity.applicationContext)

        // Unlike peekFastDrawable, this falls back to the system default image.
        return wm.fastDrawable
    }

    @RequiresPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    private fun peekWallpaperDrawable(activity: AppCompatActivity): Drawable? {
        val wm = WallpaperManager.getInstance(activity.applicationContext)

        // Returns null when no wallpaper is set. requestStoragePermissions relies on that null to
        // choose its other branches.
        return wm.peekFastDrawable()
    }

    fun isAiboWallpaperActive(context: Context): Boolean {
        val wm = WallpaperManager.getInstance(context.applicationContext)
        // wallpaperInfo is null for a static wallpaper, so this returns true only when a live
        // wallpaper from this app's package is active.
        return wm.wallpaperInfo?.packageName == context.applicationContext.packageName
    }

    fun enableAiboService(context: Context) {
        // Starts AiboService through the Cyborg helper, without going through the wallpaper
        // picker.
        Cyborg.getHelper(context).startService(AiboService::class.java)
    }
}
