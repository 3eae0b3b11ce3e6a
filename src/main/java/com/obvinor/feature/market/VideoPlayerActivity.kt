/*
 * Plays the video whose URI arrives as the Intent data, using ExoPlayer, and closes at once when
 * there is none. The player is built in onCreate, paused in onPause and released in onDestroy.
 */
package com.obvinor.feature.market

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.obvinor.feature.market.databinding.VideoPlayerActivityBinding
import qe.ActivityUtils

class VideoPlayerActivity : AppCompatActivity() {

    lateinit var binding: VideoPlayerActivityBinding

    var player: ExoPlayer? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent?.data
        if (uri == null) {
            // Finishing before inflation leaves binding uninitialized; onDestroy touches only the
            // nullable player, so it still runs without error.
            finish()
            return
        }

        binding = VideoPlayerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ActivityUtils.setStatusBarColor(this, 0)

        player = ExoPlayer.Builder(this).build()
        binding.playerView.player = player

        // 禁用某些功能
        with(binding.playerView) {
            // The controller stays hidden until the user taps, and skip and seek buttons are
            // removed.
            setControllerAutoShow(false)
            setShowFastForwardButton(false)
            setShowRewindButton(false)
            setShowPreviousButton(false)
            setShowNextButton(false)
        }

        val item = MediaItem.fromUri(uri)
        player?.setMediaItem(item)
        player?.prepare()
        player?.play()
    }

    override fun onDestroy() {
        // After stop and release the field is set to null, so a repeated call does nothing.
        player?.stop()
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun onPause() {
        // With no onResume, playback stays paused after returning.
        player?.pause()
        super.onPause()
    }

}
