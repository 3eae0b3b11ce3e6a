/*
 * Builds one asset file system when the object is first used and resolves paths against it,
 * decrypting the ones the assets database flags as encrypted; readBundle separately reads a
 * Bundle's meta and then its properties from a VfsFile on the IO dispatcher, returning null on any
 * failure.
 */
package app.assets.crypt

import android.content.Context
import com.obvinor.app.lib.bundle.Bundle
import com.soywiz.korio.file.VfsFile
import d1.n2_2
import j90.m0_2
import j90.n0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object BundleLoader {

    private val assetFs: n2_2

    init {
        val mimes = n0_2.a
        val httpFs = m0_2("asset", ResponseUrlMapper)
        assetFs = n2_2(mimes.a + mapOf("asset" to httpFs))
    }

    suspend fun readBundle(file: VfsFile): Bundle? = runCatching {
        withContext(Dispatchers.IO) {
            Bundle(
                meta = file.readVar(),
                properties = file.readVar()
            )
        }
    }.getOrNull()

    suspend fun openAssetFile(context: Context, assetFile: File): Any {
        return openAssetPath(context, assetFile.absolutePath)
    }

    suspend fun openAssetPath(context: Context, path: String): Any {
        // Only paths the database flags as encrypted go through CryptVfs; other paths are returned
        // as resolved, without wrapping.
        val isEncrypted = EncryptionChecker.isFileEncrypted(context, path)
        return if (isEncrypted) {
            val assetPair = n0_2.a(assetFs, path)
            val cryptFs = CryptVfs(assetPair.vfs)
            val encryptedFile = cryptFs.l(assetPair.path)
            encryptedFile
        } else {
            n0_2.a(assetFs, path)
        }
    }
}
