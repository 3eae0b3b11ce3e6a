/*
 * Room database over eight entity tables at version 3, extended with a way to install a persona
 * bundle. A bundle archive carries the SQL script at SQL_FILE_PATH, and installFromArchive reads
 * it. runInstallScript then fills in the bundle path, hash and version and runs the script line by
 * line in one transaction. Afterwards the invalidation tracker is refreshed so observers of the
 * tables see the new rows. The install overloads open the archive or look up a stored snapshot,
 * and both lead into installFromArchive.
 */
package com.obvinor.lib.persona.repo.local

import androidx.room.Database
import androidx.room.RoomDatabase
import repository.BundleRepository
import model.ActionGroup
import model.Action
import model.ActionPack
import model.ActionRecord
import model.AiboInfo
import model.AiboSnapshot
import model.Appearance
import model.Theme
import bundle.BundleArchive
import util.Logger
import stream.StreamUtils

/**
 * Persona 数据库
 */
@Database(
    entities = [
        AiboSnapshot::class,
        AiboInfo::class,
        ActionGroup::class,
        Action::class,
        ActionPack::class,
        Appearance::class,
        Theme::class,
        ActionRecord::class
    ],
    version = PersonaDatabase.DATABASE_VERSION, exportSchema = false
)
abstract class PersonaDatabase : RoomDatabase() {


    companion object {
        const val SQL_FILE_PATH = "/persona.sql"
        const val DATABASE_VERSION = 3
    }


    /**
     * Returns true when nothing threw; an archive without the script runs no SQL but still counts
     * as success.
     */
    fun installFromArchive(archive: BundleArchive, hash: String, version: Int): Boolean {
        return runCatching {
            // Load Install Script
            archive.getFile(SQL_FILE_PATH)?.let { entry ->
                val script = StreamUtils.readText(entry.openStream())
                runInstallScript(script, archive.path, hash, version)
            }
            // Refresh Invalidation
            invalidationTracker.refreshVersionsAsync()
        }.isSuccess
    }

    /**
     * Percent signs not followed by s or d are doubled so String.format keeps them literal. For
     * example, LIKE 'a%' stays LIKE 'a%', while %s and %d take path, hash and version in order.
     * Splitting on newlines means every statement must fit on one line.
     */
    fun runInstallScript(script: String, path: String, hash: String, version: Int) {
        openHelper.run {
            // 开启事务
            this.writableDatabase.apply {
                beginTransaction()
                try {
                    // 写入参数
                    val text = String.format(
                        // 读入SQL文本
                        script.replace("%([^sd])".toRegex(), "%%$1"),
                        path,
                        hash,
                        version
                    ).split("\n").map { it.trim() }.filter { it.isNotBlank() }
                    // 逐行执行
                    for (statement in text) {
                        try {
                            Logger.d("Persona install: $statement")
                            execSQL(statement)
                        } catch (se: Exception) {
                            se.printStackTrace()
                            // Rethrown so setTransactionSuccessful is skipped and endTransaction
                            // rolls back every statement of the script.
                            throw se
                        }
                    }
                    // 标记事务成功，可以提交事务了
                    setTransactionSuccessful()
                } finally {
                    try {
                        endTransaction()
                    } catch (e: Exception) {

                    }
                }
            }
        }
    }

    abstract fun getPersonaDao(): BundleRepository

    /** A bundle is valid when it opens as an archive that holds the install script. */
    fun verifyBundle(bundlePath: String, hash: String, version: Int): Boolean {
        // A blank hash or a negative version fails before the archive is opened.
        if (hash.isBlank() || version < 0) return false
        return BundleArchive.open(bundlePath)?.getFile(SQL_FILE_PATH) != null
    }

    /** Installs the persona's bundle at [bundlePath] with the given hash and version. */
    fun install(persona: String, bundlePath: String, hash: String, version: Int): Boolean {
        val archive = BundleArchive.open(bundlePath) ?: return false
        Logger.d("Persona install: $persona from $bundlePath")
        return installFromArchive(archive, hash, version)
    }

    /** Installs the persona's stored bundle again. */
    fun install(persona: String): Boolean {
        val snapshot = getPersonaDao().getSnapshot(persona) ?: return false
        return install(persona, snapshot.path, snapshot.hash, snapshot.version)
    }

}
