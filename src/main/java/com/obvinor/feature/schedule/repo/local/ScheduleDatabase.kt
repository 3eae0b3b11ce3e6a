/*
 * Room database holding the Schedule table, with one lazily built instance kept for the whole
 * process. Callers reach the rows through scheduleDao. refreshVersions asks Room's invalidation
 * tracker to recheck table versions in the background.
 */
package com.obvinor.feature.schedule.repo.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import dao.ScheduleDao
import com.obvinor.feature.schedule.repo.entity.Schedule
import converter.ScheduleConverters

@Database(
    entities = [Schedule::class],
    version = 1,
    exportSchema = false,
)
@TypeConverters(ScheduleConverters::class)
abstract class ScheduleDatabase : RoomDatabase() {
    abstract fun scheduleDao(): ScheduleDao
    fun refreshVersions() {
        invalidationTracker.refreshVersionsAsync()
    }

    companion object {

        const val DATABASE_NAME = "obvinor_scheduler.db"

        @Volatile
        private var instance: ScheduleDatabase? = null

        fun getDatabase(context: Context): ScheduleDatabase {
            // The builder gets the application context, so the cached instance holds no activity.
            // Once instance is set, later calls return that same object without building again.
            return instance ?: Room.databaseBuilder(context.applicationContext, ScheduleDatabase::class.java, DATABASE_NAME).build().also {
                instance = it
            }
        }
    }
}
