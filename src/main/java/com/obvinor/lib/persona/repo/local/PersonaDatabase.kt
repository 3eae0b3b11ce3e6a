package com.obvinor.lib.persona.repo.local

import androidx.room.Database
import androidx.room.RoomDatabase
import repository.BundleRepository
import entities.ActionGroup
import entities.Action
import entities.ActionPack
import entities.ActionRecord
import entities.AiboInfo
import entities.AiboSnapshot
import entities.Appearance
import entities.Theme
import bundle.BundleArchive
import util.Logger
import utils.StreamUtils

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


    fun installFromArchive(archive: BundleArchive, hash: String, version: Int): Boolean {
        return runCatching {
            // Load Install Script
            archive.findEntry(SQL_FILE_PATH)?.let { entry ->
                val script = StreamUtils.readText(entry.openStream())
                runInstallScript(script, archive.path, hash, version)
            }
            // Refresh Invalidation
            invalidationTracker.refreshVersionsAsync()
        }.isSuccess
    }

    fun runInstallScript(script: String, path: String, hash: String, version: Int) {
        openHelper.runCatching {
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

}
