package hf

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import image.personaImage
import model.AiboSnapshot

/** Pictures of installed personas for the aibo board. */
object StringUtils {
    /** The persona's picture from its bundle; null when it has none. */
    fun toBitmap(snapshot: AiboSnapshot): Bitmap? =
        snapshot.personaImage()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
}
