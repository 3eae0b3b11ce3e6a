package config

import android.Manifest
import android.os.Build

/** Settings of the app that depend on the device. */
object AppConfig {
    /** What saving a picture to shared storage asks for: nothing from Android 10 on. */
    fun getWritePermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) emptyArray()
        else arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** What picking a picture or video to attach asks for: nothing from Android 10 on. */
    fun pickFilePermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) emptyArray()
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
}
