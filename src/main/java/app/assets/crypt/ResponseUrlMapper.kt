/*
 * Turns a response into a VfsFile for BundleLoader's "asset" file system entry.
 */
package app.assets.crypt

import app.support.v_2
import com.soywiz.korio.file.VfsFile
import com.soywiz.korio.net.r_2

internal object ResponseUrlMapper : Function1<r_2, VfsFile> {
    override fun invoke(response: r_2): VfsFile {
        return v_2.b().c(response.e)
    }
}
