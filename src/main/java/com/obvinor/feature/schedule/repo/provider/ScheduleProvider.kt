/*
 * Lets other components remove schedules through ContentProvider.call. A "remove_schedules" call
 * carries an int array of ids under "ids" in its extras. The removal runs on ScheduleService while
 * the caller waits, and the reply bundle holds the number removed under "remove_count". The query,
 * insert, update, delete and getType entry points return only null or 0.
 */
package com.obvinor.feature.schedule.repo.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import service.ScheduleService

class ScheduleProvider : ContentProvider() {

    private var mService: ScheduleService? = null

    override fun onCreate(): Boolean {
        // When context is null, the elvis return makes onCreate report failure and leaves mService
        // unset.
        mService = context?.let { ScheduleService.getInstance(it) } ?: return false
        return true
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // Gives the bundle this provider's class loader before any value is read from it.
        extras?.classLoader = ScheduleProvider::class.java.classLoader

        when (method) {
            REMOVE_SCHEDULES_METHOD -> {
                // If extras or the id array is missing, the call ends with a null reply and is not
                // passed to the superclass.
                val ids = extras?.getIntArray(EXTRA_IDS) ?: return null
                // Blocks the binder thread until the removal has finished
                val count = runBlocking(Dispatchers.IO) { mService?.removeSchedules(ids.copyOf()) } ?: 0
                // When mService is null the count falls back to 0, so the reply still carries the
                // count key.
                return Bundle().also {
                    it.putInt(EXTRA_REMOVE_COUNT, count)
                }
            }
        }

        // Method names other than REMOVE_SCHEDULES_METHOD go to the superclass.
        return super.call(method, arg, extras)
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    companion object {
        const val REMOVE_SCHEDULES_METHOD = "remove_schedules"
        const val EXTRA_IDS = "ids"
        const val EXTRA_REMOVE_COUNT = "remove_count"
    }
}
