/*
 * Declares the Room database over three entity types at schema version 2 and adds a way to run an
 * SQL script taken from an asset source. installScript finds the script at SCRIPT_PATH, reads it
 * and hands it to executeScript. executeScript fills in the placeholders and runs the script line
 * by line inside one transaction.
 */
package com.obvinor.lib.persona.repo.local

import androidx.room.Database
import androidx.room.RoomDatabase
import d9.PersonaDao
import e9.PersonaEntity
import e9.PersonaRecord
import e9.PersonaSkin
import q7.AssetSource
import y8.SqlReader
import util.Logger

@Database(
    entities = [
        PersonaRecord::class,
        PersonaSkin::class,
        PersonaEntity::class,
    ],
    version = 2,
    exportSchema = false,
)
abstract class PersonaListDatabase : RoomDatabase() {

    abstract fun getPersonaDao(): PersonaDao

    /**
     * 安装资产源
     */
    fun installScript(
        source: AssetSource,
        table: String,
        version: Int
    ) = kotlin.runCatching {
        val sourcePath = source.path
        val script = SCRIPT_PATH
        val resource = source.resolve(script)
        // If the source has no script, nothing runs, but the call still refreshes and returns
        // true.
        if (resource != null) {
            executeScript(
                sql = SqlReader.read(resource.openStream()),
                sourcePath = sourcePath,
                table = table,
                version = version
            )
        }
        // Raw execSQL bypasses the DAO, so Room's invalidation tracker is asked to recheck the
        // tables.
        invalidationTracker.refreshVersionsAsync()
    }.isSuccess

    /**
     * Unindexed placeholders take sourcePath, table and version in that order, so the script's
     * first two must be %s and the third %d.
     */
    fun executeScript(
        sql: String,
        sourcePath: String,
        table: String,
        version: Int,
    ) {
        val database = openHelper
        run {
            val writable = database.writableDatabase
            writable.beginTransaction()
            try {
                // Escape every '%' that is not a %s or %d placeholder
                val regex = Regex("%([^sd])")
                // For example, LIKE 'a%' becomes LIKE 'a%%' and format turns it back into LIKE
                // 'a%'.
                val scriptTemplate = sql.replace(regex, replacement = "%%$1")
                // Splitting on newlines means each statement must fit on one line; blank lines are
                // dropped.
                val commands = String.format(scriptTemplate, sourcePath, table, version)
                    .split("\n")
                    .map { it.trim() }
                    .filter { it.isNotBlank() }
                for (command in commands) {
                    try {
                        Logger.log("Persona install: $command")
                        writable.execSQL(command)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Rethrowing skips setTransactionSuccessful, so endTransaction rolls back
                        // every earlier command, and runCatching in installScript reports false.
                        throw e
                    }
                }
                writable.setTransactionSuccessful()
            } finally {
                try {
                    // Errors here are swallowed so they cannot replace an exception already thrown
                    // from the loop.
                    writable.endTransaction()
                } catch (e: Exception) {
                    // ignored
                }
            }
        }
    }

    companion object {
        const val SCRIPT_PATH = "/persona.sql"
    }
}
