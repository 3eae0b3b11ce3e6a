/*
 * Provides one shared Room database for persona data, stored as persona.db under the persona base
 * path. Callers go through getDatabase, which reuses the cached instance while it is open.
 * Otherwise it builds a new one with both migrations registered, so a file at version 1 or 2 is
 * upgraded step by step to the version PersonaDatabase declares.
 */
package com.obvinor.lib.persona.repo.local

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.File
import environment.PersonaEnvironment

object PersonaDataSource {


    /**
     * 1-2 添加了 Action Record
     */
    private val MIGRATION_1_2 = object : Migration(1, 2) {
        // Adds only the action record table; IF NOT EXISTS lets the statement pass if the table
        // already exists. The column list has to match the ActionRecord entity, because Room
        // checks the schema after migrating.
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `action_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `subject` TEXT NOT NULL, `group` TEXT NOT NULL, `doc` TEXT NOT NULL, `time` INTEGER NOT NULL)")
        }
    }


    /**
     * 添加 Persona Tables
     */
    private val MIGRATION_2_3 = object : Migration(2, 3) {
        // Creates the five persona tables and their unique indexes. Each index makes persona plus
        // machine name unique within its table. For themes the appearance is also part of the key,
        // so two themes may share a machine name under different appearances.
        override fun migrate(db: SupportSQLiteDatabase) {
            // 创建表, Persona Action
            db.execSQL("CREATE TABLE IF NOT EXISTS `persona_actions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `persona` TEXT NOT NULL, `pkg` TEXT NOT NULL, `group` TEXT NOT NULL, `doc` TEXT NOT NULL, `audio` TEXT, `motion` TEXT, `fade_in` INTEGER NOT NULL, `fade_out` INTEGER NOT NULL)")
            // 创建表, Persona Action Group
            db.execSQL("CREATE TABLE IF NOT EXISTS `persona_action_groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `machine_name` TEXT NOT NULL, `persona` TEXT NOT NULL, `priority` INTEGER NOT NULL)")
            // 创建表, Persona Action Group 索引
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `pm` ON `persona_action_groups` (`persona`, `machine_name`)")
            // 创建表, Persona Action Pack
            db.execSQL("CREATE TABLE IF NOT EXISTS `persona_action_packs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `machine_name` TEXT NOT NULL, `persona` TEXT NOT NULL, `language` TEXT NOT NULL, `level` INTEGER NOT NULL, `tags` TEXT NOT NULL, `path` TEXT NOT NULL, `hash` TEXT NOT NULL, `version` INTEGER NOT NULL, `enabled` INTEGER NOT NULL)")
            // 创建表, Persona Action Pack 索引
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `pap` ON `persona_action_packs` (`persona`, `machine_name`)")
            // 创建表, Persona Appearance
            db.execSQL("CREATE TABLE IF NOT EXISTS `persona_appearances` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `machine_name` TEXT NOT NULL, `persona` TEXT NOT NULL, `default_theme` TEXT NOT NULL, `path` TEXT NOT NULL, `hash` TEXT NOT NULL, `version` INTEGER NOT NULL)")
            // 创建表, Persona Appearance 索引
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `pa` ON `persona_appearances` (`persona`, `machine_name`)")
            // 创建表, Persona Theme
            db.execSQL("CREATE TABLE IF NOT EXISTS `persona_themes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `machine_name` TEXT NOT NULL, `persona` TEXT NOT NULL, `appearance` TEXT NOT NULL, `color` TEXT NOT NULL, `model_path` TEXT NOT NULL, `priority` INTEGER NOT NULL)")
            // 创建表, Persona Theme 索引
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `pat` ON `persona_themes` (`persona`, `appearance`, `machine_name`)")
        }
    }

    /**
     * Cached instance, which is null until the first call and replaced once the cached one has
     * been closed.
     */
    @Volatile
    private var database: PersonaDatabase? = null

    /**
     * Synchronized so that two threads calling at once cannot each build a database on the same
     * file.
     */
    @Synchronized
    fun getDatabase(): PersonaDatabase {
        val db = database
        return if (db != null && db.isOpen) db
        else Room.databaseBuilder(
            PersonaEnvironment.appContext,
            PersonaDatabase::class.java,
            File(PersonaEnvironment.PERSONA_BASE_PATH, "persona.db").absolutePath
        ).addMigrations(MIGRATION_1_2, MIGRATION_2_3).build().also {
            database = it
        }
    }

}
