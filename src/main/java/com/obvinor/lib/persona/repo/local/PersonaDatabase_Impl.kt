package com.obvinor.lib.persona.repo.local

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import model.Action
import model.ActionGroup
import model.ActionPack
import model.ActionRecord
import model.AiboInfo
import model.AiboSnapshot
import model.Appearance
import model.Theme
import repository.BundleRepository

/**
 * The implementation Room looks up for [PersonaDatabase] (this build runs no Room annotation
 * processor): the tables of its entities and the queries of [BundleRepository].
 */
@Suppress("ClassName")
class PersonaDatabase_Impl : PersonaDatabase() {

    private val dao by lazy { BundleRepositoryImpl(this) }

    override fun getPersonaDao(): BundleRepository = dao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(DATABASE_VERSION) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                CREATE_STATEMENTS.forEach(db::execSQL)
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                internalInitInvalidationTracker(db)
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY_HASH, IDENTITY_HASH)
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build()
        )
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, *TABLES)

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        TABLES.forEach { db.execSQL("DELETE FROM `$it`") }
    }

    private class BundleRepositoryImpl(private val database: PersonaDatabase) : BundleRepository {

        private val db get() = database.openHelper.writableDatabase

        private fun <T> list(sql: String, args: Array<Any?>, row: (Cursor) -> T): List<T> =
            db.query(sql, args).use { c -> generateSequence { if (c.moveToNext()) row(c) else null }.toList() }

        private fun Cursor.str(name: String): String = getString(getColumnIndexOrThrow(name))
        private fun Cursor.strOrNull(name: String): String? = getColumnIndexOrThrow(name).let { if (isNull(it)) null else getString(it) }
        private fun Cursor.int(name: String): Int = getInt(getColumnIndexOrThrow(name))
        private fun Cursor.long(name: String): Long = getLong(getColumnIndexOrThrow(name))

        private fun snapshot(c: Cursor) = AiboSnapshot(
            c.str("machine_name"), c.str("name"), c.str("default_skin"), c.strOrNull("default_theme"),
            c.strOrNull("default_staging"), c.str("default_pos"), c.str("path"), c.str("hash"), c.int("version"),
        )

        override fun getSnapshot(persona: String) =
            list("SELECT * FROM personas WHERE machine_name = ? LIMIT 1", arrayOf(persona), ::snapshot).firstOrNull()

        override fun listSnapshots() = list("SELECT * FROM personas", emptyArray(), ::snapshot)

        override fun saveSnapshot(snapshot: AiboSnapshot) {
            db.insert("personas", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("machine_name", snapshot.machineName)
                put("name", snapshot.name)
                put("default_skin", snapshot.defaultSkin)
                put("default_theme", snapshot.defaultTheme)
                put("default_staging", snapshot.defaultStaging)
                put("default_pos", snapshot.defaultPos)
                put("path", snapshot.path)
                put("hash", snapshot.hash)
                put("version", snapshot.version)
            })
        }

        override fun getInfo(persona: String) =
            list("SELECT * FROM persona_infos WHERE persona = ? LIMIT 1", arrayOf(persona)) { c ->
                AiboInfo(
                    c.str("persona"), c.strOrNull("name"), c.strOrNull("display_name"), c.strOrNull("skin"),
                    c.strOrNull("theme"), c.strOrNull("staging"), c.strOrNull("position"),
                    c.strOrNull("external_position"), c.strOrNull("local_translation"), c.strOrNull("external_translation"),
                )
            }.firstOrNull()

        override fun saveInfo(info: AiboInfo) {
            db.insert("persona_infos", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("persona", info.persona)
                put("name", info.name)
                put("display_name", info.displayName)
                put("skin", info.skin)
                put("theme", info.theme)
                put("staging", info.staging)
                put("position", info.position)
                put("external_position", info.externalPosition)
                put("local_translation", info.localTranslation)
                put("external_translation", info.externalTranslation)
            })
        }

        override fun getActionGroup(persona: String, group: String) =
            list("SELECT * FROM persona_action_groups WHERE persona = ? AND machine_name = ? LIMIT 1", arrayOf(persona, group)) { c ->
                ActionGroup(c.long("id"), c.str("name"), c.str("machine_name"), c.str("persona"), c.int("priority"))
            }.firstOrNull()

        override fun getActionPack(persona: String, pack: String) =
            list("SELECT * FROM persona_action_packs WHERE persona = ? AND machine_name = ? LIMIT 1", arrayOf(persona, pack)) { c ->
                ActionPack(
                    c.long("id"), c.str("name"), c.str("machine_name"), c.str("persona"), c.str("language"),
                    c.int("level"), c.str("tags"), c.str("path"), c.str("hash"), c.int("version"), c.int("enabled") != 0,
                )
            }.firstOrNull()

        override fun enableStage(persona: String, level: Int) {
            db.execSQL("UPDATE persona_action_packs SET enabled = 1 WHERE persona = ? AND level <= ?", arrayOf(persona, level))
        }

        override fun getAppearance(persona: String, appearance: String) =
            list("SELECT * FROM persona_appearances WHERE persona = ? AND machine_name = ? LIMIT 1", arrayOf(persona, appearance)) { c ->
                Appearance(
                    c.long("id"), c.str("name"), c.str("machine_name"), c.str("persona"), c.str("default_theme"),
                    c.str("path"), c.str("hash"), c.int("version"),
                )
            }.firstOrNull()

        override fun getTheme(persona: String, appearance: String, theme: String) =
            list(
                "SELECT * FROM persona_themes WHERE persona = ? AND appearance = ? AND machine_name = ? LIMIT 1",
                arrayOf(persona, appearance, theme)
            ) { c ->
                Theme(
                    c.long("id"), c.str("name"), c.str("machine_name"), c.str("persona"), c.str("appearance"),
                    c.str("color"), c.str("model_path"), c.int("priority"),
                )
            }.firstOrNull()

        override fun randomAction(persona: String, group: String) =
            list(
                "SELECT a.* FROM persona_actions a INNER JOIN persona_action_packs p " +
                    "ON p.persona = a.persona AND p.machine_name = a.pkg " +
                    "WHERE a.persona = ? AND a.`group` = ? AND p.enabled = 1 ORDER BY RANDOM() LIMIT 1",
                arrayOf(persona, group)
            ) { c ->
                Action(
                    c.long("id"), c.str("persona"), c.str("pkg"), c.str("group"), c.str("doc"), c.strOrNull("audio"),
                    c.strOrNull("motion"), c.int("fade_in"), c.int("fade_out"),
                )
            }.firstOrNull()

        override fun insertRecord(record: ActionRecord) {
            db.execSQL(
                "INSERT INTO `action_records` (`id`, `subject`, `group`, `doc`, `time`) VALUES (?, ?, ?, ?, ?)",
                arrayOf(record.id, record.subject, record.group, record.doc, record.time)
            )
        }
    }

    private companion object {
        const val IDENTITY_HASH = "persona-3"

        val TABLES = arrayOf(
            "personas", "persona_infos", "persona_actions", "persona_action_groups",
            "persona_action_packs", "persona_appearances", "persona_themes", "action_records",
        )

        val CREATE_STATEMENTS = listOf(
            "CREATE TABLE IF NOT EXISTS `personas` (`machine_name` TEXT NOT NULL, `name` TEXT NOT NULL, `default_skin` TEXT NOT NULL, `default_theme` TEXT, `default_staging` TEXT, `default_pos` TEXT NOT NULL, `path` TEXT NOT NULL, `hash` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`machine_name`))",
            "CREATE TABLE IF NOT EXISTS `persona_infos` (`persona` TEXT NOT NULL, `name` TEXT, `display_name` TEXT, `skin` TEXT, `theme` TEXT, `staging` TEXT, `position` TEXT, `external_position` TEXT, `local_translation` TEXT, `external_translation` TEXT, PRIMARY KEY(`persona`))",
            "CREATE TABLE IF NOT EXISTS `persona_actions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `persona` TEXT NOT NULL, `pkg` TEXT NOT NULL, `group` TEXT NOT NULL, `doc` TEXT NOT NULL, `audio` TEXT, `motion` TEXT, `fade_in` INTEGER NOT NULL, `fade_out` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `persona_action_groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `machine_name` TEXT NOT NULL, `persona` TEXT NOT NULL, `priority` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `pm` ON `persona_action_groups` (`persona`, `machine_name`)",
            "CREATE TABLE IF NOT EXISTS `persona_action_packs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `machine_name` TEXT NOT NULL, `persona` TEXT NOT NULL, `language` TEXT NOT NULL, `level` INTEGER NOT NULL, `tags` TEXT NOT NULL, `path` TEXT NOT NULL, `hash` TEXT NOT NULL, `version` INTEGER NOT NULL, `enabled` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `pap` ON `persona_action_packs` (`persona`, `machine_name`)",
            "CREATE TABLE IF NOT EXISTS `persona_appearances` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `machine_name` TEXT NOT NULL, `persona` TEXT NOT NULL, `default_theme` TEXT NOT NULL, `path` TEXT NOT NULL, `hash` TEXT NOT NULL, `version` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `pa` ON `persona_appearances` (`persona`, `machine_name`)",
            "CREATE TABLE IF NOT EXISTS `persona_themes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `machine_name` TEXT NOT NULL, `persona` TEXT NOT NULL, `appearance` TEXT NOT NULL, `color` TEXT NOT NULL, `model_path` TEXT NOT NULL, `priority` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `pat` ON `persona_themes` (`persona`, `appearance`, `machine_name`)",
            "CREATE TABLE IF NOT EXISTS `action_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `subject` TEXT NOT NULL, `group` TEXT NOT NULL, `doc` TEXT NOT NULL, `time` INTEGER NOT NULL)",
        )
    }
}
