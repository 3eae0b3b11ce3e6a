/*
 * Plays the video at the launching intent's data URI in an ExoPlayer. onCreate builds the player,
 * attaches it to the view, then sets the media item, prepares it and starts it, in that order.
 * onPause pauses it and onDestroy releases it.
 */
package com.obvinor.feature.user.ui.feedback

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.obvinor.feature.user.databinding.ActivityVideoPlayerBinding

import qe.ActivityUtils

class VideoPlayerActivity : AppCompatActivity() {
    private lateinit var binding: ActivityVideoPlayerBinding
    /**
     * Stays null when onCreate finishes early without a URI, and is set back to null once
     * released.
     */
    private var player: ExoPlayer? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no data URI the activity finishes before inflating the layout, so binding is never
        // set and player stays null.
        val videoUri = intent?.data ?: run {
            finish()
            return
        }
        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ActivityUtils.applyStatusBar(this, 0)
        player = SimpleExoPlayer.Builder(this).build()
        binding.playerView.player = player
        val mediaItem: MediaItem = MediaItem.fromUri(videoUri)
        player?.setMediaItem(mediaItem)
        player?.prepare()
        player?.play()
    }

    /**
     * The player is stopped and released before super.onDestroy(). The null-safe calls do nothing
     * if onCreate closed early.
     */
    override fun onDestroy() {
        player?.stop()
        player?.release()
        player = null
        super.onDestroy()
    }
    override fun onPause() {
        player?.pause()
        super.onPause()
    }
}
