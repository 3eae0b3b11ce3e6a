/*
 * Room database of bundles, personas, resources, dependencies and packages, filled from an
 * archive's SQL script and copied out to the persona data source. install clears both DAOs, hands
 * the script to executeScript, then loads every table and inserts the rows under the given
 * persona. The script step runs only while installed is false. database must be assigned before
 * install, because its finally block reads it.
 */
package com.obvinor.lib.persona.repo.local

import androidx.room.Database
import androidx.room.RoomDatabase
import bf.DebugLog
import cf.ActionDao
import cf.AppearanceDao
import df.BundleEntity
import df.DependencyEntity
import df.PackageEntity
import df.PersonaEntity
import df.ResourceEntity
import hf.StringUtils
import od.BundleArchive
import util.Logger
import xe.StreamUtils

@Database(entities = [BundleEntity::class, PersonaEntity::class, ResourceEntity::class, DependencyEntity::class, PackageEntity::class], exportSchema = false, version = 1)
internal abstract class BundleDatabase : RoomDatabase() {

    abstract val bundleDao: AppearanceDao

    abstract val personaDao: ActionDao

    var installed: Boolean = false

    lateinit var database: String

    suspend fun install(persona: String, archive: BundleArchive? = null, hash: String = "", version: Int = 0): Boolean {
        try {
            // Without an archive, or once installed, the current rows are copied as they stand.
            if (!installed && archive != null) {
                bundleDao.deleteAll()
                personaDao.deleteAll()

                val entry = archive.getEntry(installScriptPath)
                if (entry != null) {
                    val sql = StreamUtils.readText(entry.inputStream)
                    executeScript(sql, archive.path, hash, version)
                }

                // Asks Room's invalidation tracker to recheck the tables the raw script changed.
                invalidationTracker.refreshVersionsAsync()
            }

            val source = PersonaDataSource.getDatabase().getPersonaDao()
            // If any copy step fails, the rest are skipped and install returns false, without
            // reaching the outer catch.
            val result = runCatching {
                source.insertPersonas(persona, personaDao.loadPersonas())
                source.insertPackages(persona, personaDao.loadPackages())
                // Loaded once because both insertBundles and insertDependencies take the bundle
                // list.
                val bundles = bundleDao.loadBundles()
                source.insertBundles(persona, bundles)
                source.insertResources(persona, bundleDao.loadResources())
                source.insertDependencies(persona, bundles, bundleDao.loadDependencies())
            }
            return result.isSuccess
        } catch (e: Throwable) {
            e.printStackTrace()
            return false
        } finally {
            DebugLog.record(database)
        }
    }

    fun executeScript(sql: String, path: String, hash: String, version: Int) {
        // Each "%d" in the script takes three arguments: path, hash and version in turn
        val size = StringUtils.countOccurrences(sql, "%d") * 3
        // Two "%d" in the script give six arguments: path, hash, version, path, hash, version.
        val args = Array(size) { i ->
            when (i % 3) {
                0 -> path
                1 -> hash
                2 -> version
                else -> ""
            }
        }

        try {
            val db = openHelper.writableDatabase
            db.beginTransaction()
            try {
                // Escape every '%' that does not start a %s or %d placeholder
                val script = sql.replace("%([^sd])".toRegex(), "%%$1")
                val statements = String.format(script, *args)
                // Each line is run as a whole statement, so a statement must not span lines.
                val commands = statements.split("\n").map { it.trim() }.filter { it.isNotBlank() }
                for (it in commands) {
                    try {
                        Logger.d("Package install: $it")
                        db.execSQL(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Logger.e(it, "Package install error")
                        // Rethrowing stops the loop and skips setTransactionSuccessful, so
                        // endTransaction rolls back every earlier command.
                        throw e
                    }
                }
                db.setTransactionSuccessful()
            } finally {
                try {
                    db.endTransaction()
                } catch (e: Exception) {
                    throw e
                }
            }
        } catch (e: Throwable) {
            throw e
        }
    }

    companion object {
        /**
         * Archive entry that install reads the SQL script from.
         */
        const val installScriptPath = "/install.sql"
    }

}
