/*
 * Shows a two-button prompt that can appear over the lock screen, turning the display on and
 * asking the system to dismiss the keyguard. Cancel closes the prompt. The other button hands off
 * to AiboWallpaper.setLiveWallpaper. Any activity result that returns closes it too.
 */
package com.obvinor.feature.aibo

import android.app.KeyguardManager
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.WindowManager
import com.obvinor.feature.aibo.databinding.AiboWallpaperTipActivityBinding
import com.obvinor.lib.megami.view.ViewBindingActivity

/**
 * 提示页，可在锁屏上显示
 */
class AiboWallpaperTipActivity : ViewBindingActivity<AiboWallpaperTipActivityBinding>() {
    override fun createBinding(): AiboWallpaperTipActivityBinding {
        return AiboWallpaperTipActivityBinding.inflate(layoutInflater)
    }

    override fun onBindingReady() {
        super.onBindingReady()
        // The method references fit View.OnClickListener's single View parameter, so both handlers
        // take a View.
        binding.aiboWallpaperCancel.setOnClickListener(::onBackClick)
        binding.aiboWallpaperOk.setOnClickListener(::onOpenSettingsClick)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // From API 27 the activity setters take the place of the TURN_SCREEN_ON and
        // SHOW_WHEN_LOCKED window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            //全屏并保持屏幕常亮
            window.addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            //点亮屏幕
            setTurnScreenOn(true)
            //锁屏时显示
            setShowWhenLocked(true)
        } else {
            //全屏、常亮、点亮屏幕、锁屏时显示并解除锁屏
            window.addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // requestDismissKeyguard exists from API 26. With a secure lock the user is asked to
        // unlock, and the null callback ignores the outcome.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val km = getSystemService(KEYGUARD_SERVICE) as? KeyguardManager
            km?.requestDismissKeyguard(this, null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        finish()
    }

    fun onBackClick(view: View) {
        finish()
    }

    fun onOpenSettingsClick(view: View) {
        AiboWallpaper.setLiveWallpaper(this)
    }
}
