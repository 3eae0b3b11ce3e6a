package image

import bundle.BundleArchive
import model.AiboSnapshot
import model.Appearance
import java.io.File

/** Name of a package's picture: in a persona's bundle and in an appearance's folder. */
const val PACKAGE_IMAGE = "ic_avatar.png"

/**
 * The persona's picture, read from its installed bundle; null when the bundle or its picture is
 * missing. Reads the file: call it where a short read is fine.
 */
fun AiboSnapshot.personaImage(): ByteArray? = runCatching {
    BundleArchive.open(path)?.getFile(PACKAGE_IMAGE)?.openStream()?.use { it.readBytes() }
}.getOrNull()

/** The appearance's picture in its folder; null when it is not there. */
fun Appearance.appearanceImage(): File? = File(path, PACKAGE_IMAGE).takeIf { it.exists() }
