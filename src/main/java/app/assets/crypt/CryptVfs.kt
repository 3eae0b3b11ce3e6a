/*
 * Wraps another Vfs and forwards each operation shown here to it unchanged, except open, whose
 * stream is wrapped in an EncryptedStream so that reads through this file system come back
 * decrypted.
 */
package app.assets.crypt

import com.soywiz.korio.file.Vfs
import com.soywiz.korio.file.VfsOpenMode
import com.soywiz.korio.file.VfsProcessHandler
import q90.c1_2
import q90.n_2

class CryptVfs(
    private val delegate: Vfs
) : Vfs() {

    override suspend fun exec(path: String, cmdAndArgs: List<String>, env: Map<String, String>, handler: VfsProcessHandler): Int {
        return delegate.exec(path, cmdAndArgs, env, handler)
    }

    override suspend fun o(path: String): Any {
        return delegate.o(path)
    }

    override suspend fun open(path: String, mode: VfsOpenMode): n_2 {
        val source = delegate.open(path, mode)
        // The stream is given this vfs and the path only for its toString output.
        return c1_2.T(EncryptedStream(source, this, path))
    }

    override suspend fun v(path: String): Any {
        return delegate.v(path)
    }

    override fun toString(): String {
        return "CryptVfs"
    }
}
