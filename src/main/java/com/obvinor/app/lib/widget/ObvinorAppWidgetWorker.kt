package com.obvinor.app.lib.widget

import android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent

/**
 * Base of the app's widget workers: a run refreshes the widgets whose ids it was queued with.
 */
abstract class ObvinorAppWidgetWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params), KoinComponent {

    val appWidgetIds: IntArray
        get() = inputData.getIntArray(EXTRA_APPWIDGET_IDS) ?: IntArray(0)

    companion object {
        /** Queues [workerClass] for [appWidgetIds]: once, or else every hour. */
        fun enqueueWidgetWorker(
            context: Context,
            workerClass: Class<out ListenableWorker>,
            appWidgetIds: IntArray,
            isOneTimeWork: Boolean,
        ) {
            val data = workDataOf(EXTRA_APPWIDGET_IDS to appWidgetIds)
            val workManager = WorkManager.getInstance(context)
            if (isOneTimeWork) {
                workManager.enqueue(OneTimeWorkRequest.Builder(workerClass).setInputData(data).build())
            } else {
                workManager.enqueueUniquePeriodicWork(
                    workerClass.name,
                    ExistingPeriodicWorkPolicy.UPDATE,
                    PeriodicWorkRequest.Builder(workerClass, 1, TimeUnit.HOURS).setInputData(data).build()
                )
            }
        }
    }
}
