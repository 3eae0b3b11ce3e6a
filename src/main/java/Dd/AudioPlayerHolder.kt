package Dd

import com.google.android.exoplayer2.ExoPlayer

/** Holds a view model's player until it is released. */
class AudioPlayerHolder {
    @JvmField
    var player: ExoPlayer? = null
}
