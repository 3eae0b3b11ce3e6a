/*
 * Lazily opens one Room database, stored as persona.db in the app environment's data directory,
 * and registers a migration from schema version 1 to 2. getDatabase keeps the built instance in a
 * volatile field. MIGRATION_1_2 adds the action_records table.
 */
package com.obvinor.lib.persona.repo.local

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.File
import x8.AppEnvironment

object PersonaListDataSource {
    @Volatile
    private var database: PersonaListDatabase? = null

    /**
     * Returns the stored instance when set; otherwise builds the database and stores it before
     * returning it.
     */
    fun getDatabase() = database ?: run {
        val environment = AppEnvironment
        Room.databaseBuilder(
            environment.getContext(),
            PersonaListDatabase::class.java,
            File(environment.getDataDir(), "persona.db").absolutePath
        ).addMigrations(MIGRATION_1_2).build()
            .also { database = it }
    }

    /**
     * The IF NOT EXISTS clause lets this run on a database that already has action_records without
     * failing.
     */
    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.run {
                execSQL(
                    "CREATE TABLE IF NOT EXISTS `action_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `subject` TEXT NOT NULL, `group` TEXT NOT NULL, `doc` TEXT NOT NULL, `time` INTEGER NOT NULL)"
                )
            }
        }
    }
}
