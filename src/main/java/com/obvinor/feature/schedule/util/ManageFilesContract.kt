/*
 * Asks the user for all-files access and returns whether the app holds it afterwards. If access is
 * already granted, the launch is skipped and true is returned at once.
 */
package com.obvinor.feature.schedule.util

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
import androidx.activity.result.contract.ActivityResultContract

/**
 * The result code is not trusted; the grant itself is rechecked, since the settings
 * screen can be left without enabling access.
 */
@TargetApi(Build.VERSION_CODES.R)
class ManageFilesContract : ActivityResultContract<Void?, Boolean>() {
    override fun createIntent(context: Context, input: Void?): Intent {
        return Intent(ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).apply {
            // The package URI opens the settings page for this app rather than a list of all apps.
            data = Uri.parse("package:" + context.applicationContext.packageName)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return Environment.isExternalStorageManager()
    }

    override fun getSynchronousResult(
        context: Context,
        input: Void?
    ): SynchronousResult<Boolean>? {
        if (Environment.isExternalStorageManager()) {
            return SynchronousResult(true)
        }
        // Returning null makes the launcher open the settings screen.
        return null
    }
}
