package Dd

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

/** Plays one short piece of audio at a time (the AI chat's recordings and voices). */
object FastAudioPlayer {
    /** Set by the view model before anything is played. */
    @JvmField
    var context: Context? = null

    /** The piece now playing, null when stopped. */
    @JvmField
    var task: AudioData? = null

    @JvmField
    var state: PlayState = PlayState.STOP

    private var player: ExoPlayer? = null

    @Synchronized
    fun player(): ExoPlayer = player ?: ExoPlayer.Builder(context!!).build().also { player = it }

    fun notifyState(state: PlayState) {
        this.state = state
    }

    fun play(data: AudioData) {
        val player = player()
        player.setMediaItem(MediaItem.fromUri(data.path))
        player.prepare()
        player.play()
        task = data
        notifyState(PlayState.PLAY)
    }
}
