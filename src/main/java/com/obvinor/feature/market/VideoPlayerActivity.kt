package com.obvinor.feature.market

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import c3.f1_2
import c3.p2_2
import c3.s_2
import com.obvinor.feature.market.databinding.VideoPlayerActivityBinding
import helper.ActivityUtils

class VideoPlayerActivity : AppCompatActivity() {

    lateinit var binding: VideoPlayerActivityBinding

    var player: s_2? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a data URI there is nothing to play, so the screen closes before inflating any
        // views.
        val uri = intent?.data
        if (uri == null) {
            finish()
            return
        }

        binding = VideoPlayerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ActivityUtils.setStatusBarColor(this, 0)

        player = p2_2.b(this).x()
        binding.playerView.player = player

        // 禁用某些功能
        with(binding.playerView) {
            setControllerAutoShow(false)
            setShowFastForwardButton(false)
            setShowRewindButton(false)
            setShowPreviousButton(false)
            setShowNextButton(false)
        }

        val item = f1_2.e(uri)
        player?.i1(item)
        player?.h()
        player?.j()
    }

    override fun onDestroy() {
        // The player is stopped and released before the activity goes away, and the field is
        // cleared so later calls become no-ops.
        player?.stop()
        player?.d()
        player = null
        super.onDestroy()
    }

    override fun onPause() {
        // Called before super.onPause so playback is handled as soon as the screen leaves the
        // foreground.
        player?.f()
        super.onPause()
    }

}
