/*
 * Reports whether the assets database marks a path as encrypted, running the query on the IO
 * dispatcher.
 */
package app.assets.crypt

import android.content.Context
import com.obvinor.app.lib.assets.repo.AssetsDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object EncryptionChecker {

    suspend fun isFileEncrypted(context: Context, relativePath: String): Boolean {
        val database = AssetsDatabase.obtain(context)
        val fileEntity = runCatching {
            withContext(Dispatchers.IO) {
                database.fileDao().getFileByRelativePath(relativePath)
            }
        }.getOrNull()
        // A missing record, a null flag or a failed query all count as not encrypted.
        return fileEntity?.encryption == true
    }
}
