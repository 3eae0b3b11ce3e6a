package com.obvinor.app.feature.life.repo

import androidx.room.Database
import androidx.room.RoomDatabase
import ld.LifeAiRecord
import ld.LifeAiRecordDao

/** life_ai.db: the AI chat's records. */
@Database(entities = [LifeAiRecord::class], version = 1, exportSchema = false)
abstract class LifeAiDatabase : RoomDatabase() {
    abstract fun recordDao(): LifeAiRecordDao

    companion object {
        /** The one open database, made by the first view model that needs it. */
        @Volatile
        @JvmField
        var instance: LifeAiDatabase? = null
    }
}
