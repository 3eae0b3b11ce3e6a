package Dg

import Dd.AudioData
import com.google.android.exoplayer2.ExoPlayer
import zg.RecordManager

/** The AI chat screen's player and its queue, released when the screen closes. */
object PlayerHolder {
    @JvmField
    val items: MutableList<AudioData> = mutableListOf()

    val exoPlayer: ExoPlayer by lazy { ExoPlayer.Builder(RecordManager.context!!).build() }
}
