package util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever

/** Makes the preview pictures of attachments, kept in the cache folder `thumb`. */
class ThumbnailGenerator(private val context: Context) {

    /** The first frame of the animation at [path] as a JPEG; its path, or null. */
    fun createGifThumbnail(path: String): String? =
        BitmapFactory.decodeFile(path)?.let { save(it) }

    /** A frame near the start of the video at [path] as a JPEG; its path, or null. */
    fun createVideoThumbnail(path: String): String? {
        val retriever = MediaMetadataRetriever()
        val frame = try {
            retriever.setDataSource(path)
            retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } catch (e: RuntimeException) {
            null
        } finally {
            runCatching { retriever.release() }
        }
        return frame?.let { save(it) }
    }

    private fun save(bitmap: Bitmap): String? =
        FileUtils.saveBitmap(bitmap, FileUtils.getCacheDir(context, "thumb").absolutePath, null, Bitmap.CompressFormat.JPEG)
}
