/*
 * Room database with three tables (Bangumi, BangumiSchedule and HotKeyWord) at schema version 1.
 * It exposes one DAO, and callers reach it through a single shared instance that is created the
 * first time it is needed.
 */
package com.obvinor.feature.bangumi.repo.datasource

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.obvinor.feature.bangumi.repo.entity.Bangumi
import com.obvinor.feature.bangumi.repo.entity.BangumiSchedule
import com.obvinor.feature.bangumi.repo.entity.HotKeyWord
import dao.BangumiDao
import converter.DatabaseConverters

@Database(
    entities = [Bangumi::class, BangumiSchedule::class, HotKeyWord::class],
    version = 1,
    exportSchema = false
)
/**
 * Registers DatabaseConverters for column types that Room cannot store natively.
 */
@TypeConverters(DatabaseConverters::class)
abstract class LocalBangumiDatasource : RoomDatabase() {

    abstract fun getBangumiDao(): BangumiDao

    companion object {
        @Volatile
        private var INSTANCE: LocalBangumiDatasource? = null

        /**
         * Returns the cached instance if there is one. Otherwise it builds the "bangumi.db"
         * database on the application context, so no Activity context is kept alive, and caches
         * it.
         */
        fun getDatabase(context: Context): LocalBangumiDatasource =
            INSTANCE ?: Room.databaseBuilder(
                context.applicationContext,
                LocalBangumiDatasource::class.java,
                "bangumi.db"
            ).build().also { INSTANCE = it }
    }
}
