/*
 * Declares the Room database for schedules and schedule records at schema version 3, and hands out
 * one shared instance. obtain builds it on the first call from the application context, so no
 * activity is held, and adds the upgrade from version 2. Later calls return the cached instance.
 */
package com.obvinor.app.lib.schedule.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.schedule.dao.ScheduleDao
import app.schedule.migration.WidgetDatabaseMigration
import com.obvinor.app.lib.schedule.entity.Schedule
import app.util2.ClipModifier
import app.util2.ClipUtils
import app.util2.MiscUtils2
import com.obvinor.app.lib.schedule.entity.ScheduleRecord

@Database(
    entities = [Schedule::class, ScheduleRecord::class], version = 3,
    exportSchema = false
)
/**
 * Declared at database level, these converters apply to every entity and DAO here.
 */
@TypeConverters(ClipModifier::class, MiscUtils2::class, ClipUtils::class)
abstract class ScheduleDatabase : RoomDatabase() {
    abstract fun scheduleDao(): ScheduleDao

    companion object {

        @Volatile
        private var instance: ScheduleDatabase? = null
        /**
         * Room uses this only for stored version 2. With no fallback set, opening a database at a
         * version with no path to 3 fails.
         */
        val MIGRATION_2_3 = WidgetDatabaseMigration(2, 3, 0)
        fun obtain(context: Context): ScheduleDatabase {
            // Reads the volatile field once, so the check and the return see the same value.
            val instance = instance
            if (instance == null) {
                val db = Room.databaseBuilder(
                    context.applicationContext,
                    ScheduleDatabase::class.java, "obvinor_schedule.db"
                )
                    .addMigrations(MIGRATION_2_3)
                    .build()
                this.instance = db
                return db
            }
            return instance
        }
    }

}
