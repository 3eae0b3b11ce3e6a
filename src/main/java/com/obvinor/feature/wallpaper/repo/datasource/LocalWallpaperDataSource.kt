/*
 * Room database that stores HotKeyWord rows in the file wallpaper.db and exposes them through
 * getDao; callers should obtain the one cached instance from getDatabase rather than building
 * their own.
 */
package com.obvinor.feature.wallpaper.repo.datasource

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.obvinor.feature.wallpaper.repo.entity.HotKeyWord
import dao.HotKeyWordDao
import converter.DatabaseConverters

/**
 * Changing the HotKeyWord columns requires raising version, because Room rejects an altered schema
 * for an existing version.
 */
@Database(entities = [HotKeyWord::class], version = 1, exportSchema = false)
@TypeConverters(DatabaseConverters::class)
abstract class LocalWallpaperDataSource: RoomDatabase() {

    abstract fun getDao(): HotKeyWordDao

    companion object {
        @Volatile
        private var instance: LocalWallpaperDataSource? = null

        fun getDatabase(context: Context): LocalWallpaperDataSource {
            if (instance != null) {
                return instance!!
            }
            // Builds with the application context, so the cached database keeps no Activity alive.
            val database = Room.databaseBuilder(
                context.applicationContext,
                LocalWallpaperDataSource::class.java,
                "wallpaper.db"
            ).build()
            instance = database
            return database
        }
    }

}
