package migration

import com.obvinor.mimikkoui.migration.OldUserPref
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log

/**
 * 迁移旧版本保存的用户：旧数据库中 id 与旧偏好设置记录的当前用户一致的那一行交给 [block]。
 */
object UserMigrator {
    private const val TAG = "UserMigrator"
    private const val OLD_DATABASE_NAME = "v2_obvinor.db"
    private const val OLD_USER_TABLE = "UserInfo"

    fun migrate(context: Context, block: (Cursor) -> Unit) {
        val userId = OldUserPref.currentUserId ?: return
        val file = context.getDatabasePath(OLD_DATABASE_NAME)
        if (!file.exists()) return
        runCatching {
            SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                db.query(OLD_USER_TABLE, null, "userid = ?", arrayOf(userId), null, null, null).use {
                    if (it.moveToFirst()) block(it)
                }
            }
        }.onFailure { Log.w(TAG, "migrate failed", it) }
    }
}
