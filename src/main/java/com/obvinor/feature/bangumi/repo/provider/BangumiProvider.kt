/*
 * Offers one command through ContentProvider.call, removing schedules by id, while query, insert,
 * update, delete and getType return null or zero. onCreate builds a BangumiService from the
 * provider context. Later, call reads the id array from the extras and passes it to that service
 * on a background coroutine.
 */
package com.obvinor.feature.bangumi.repo.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import service.BangumiService

/**
 * 处理 Bangumi 服务调用的 Provider
 */
class BangumiProvider : ContentProvider() {

    private var scheduleStore: BangumiService? = null

    override fun onCreate(): Boolean {
        scheduleStore = context?.let { BangumiService(it) }
        // scheduleStore stays null when there is no context, and the safe call below then skips
        // any removal.
        return false
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun getType(uri: Uri): String? = null

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // The provider's class loader is set on the incoming bundle before any value is read from
        // it.
        extras?.classLoader = BangumiProvider::class.java.classLoader
        if (method == removeSchedulesMethod) {
            // Without an id array, call returns null at once and does not reach super.call.
            val array = extras?.getIntArray(scheduleIdsKey) ?: return null
            // Removal runs in a GlobalScope coroutine on the IO dispatcher, so call returns before
            // the schedules are gone and reports no result.
            GlobalScope.launch(Dispatchers.IO) {
                scheduleStore?.removeSchedules(*array)
            }
        }
        return super.call(method, arg, extras)
    }

    companion object {
        const val removeSchedulesMethod = "remove_schedules"
        const val scheduleIdsKey = "schedule_ids"
    }
}
