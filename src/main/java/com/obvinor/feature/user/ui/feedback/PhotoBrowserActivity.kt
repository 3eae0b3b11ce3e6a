/*
 * Shows one image, passed as a string extra, full screen with pinch zoom, and closes on a tap
 * outside the image or on a fling. onCreate reads the URL and closes at once if it is null or
 * empty. It then sets up the photo view and starts a Glide load whose target fills the view on
 * success and shows a placeholder on failure. The open and close animations are set in onPreCreate
 * and finish, so every exit, including the early one for a missing URL, plays the close animation.
 */
package com.obvinor.feature.user.ui.feedback

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.obvinor.feature.user.R
import com.obvinor.feature.user.base.BaseActivity
import com.obvinor.feature.user.databinding.ActivityPhotoBrowserBinding

import util.Logger

/**
 * Description: 图片浏览器
 */
class PhotoBrowserActivity : BaseActivity<ActivityPhotoBrowserBinding>() {

    companion object {
        private val TAG = "PhotoBrowserActivity"
        /**
         * Callers must put a non-empty string under this key, or the activity finishes right after
         * it is created.
         */
        const val EXTRA_PHOTO_URL = "photo_url"
    }

    override fun onPreCreate() {
        // Passing 0 as the exit resource means the outgoing screen gets no animation.
        overridePendingTransition(R.anim.photo_browser_open_enter, 0)
    }

    override fun createBinding(): ActivityPhotoBrowserBinding =
        ActivityPhotoBrowserBinding.inflate(layoutInflater)

    /**
     * The close animation is set right after super.finish(), which is where
     * overridePendingTransition takes effect for this exit.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.photo_browser_close_exit)
    }

    override val toolbarLayoutId: Int
        get() = 0

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 获取url
        val photoUrl = intent.getStringExtra(EXTRA_PHOTO_URL)
        // TextUtils.isEmpty treats null and an empty string alike, so a missing extra also closes
        // the screen before any view is set up.
        if (TextUtils.isEmpty(photoUrl)) {
            finish()
            return
        }
        Logger.log(TAG, "onCreate: url = ${photoUrl}")

        // 设置photoView
        binding.photoView.apply {
            // 设置最小缩放倍率
            minimumScale = 0.6f

            // 开启手势缩放
            isZoomable = true

            // 点击空白区域(所有不属于图片的区域)
            // 方法，单击空白区域关闭
            setOnOutsidePhotoTapListener {
                Logger.log(TAG, "onOutsidePhotoTap ")
                finish()
            }
            // Any single fling closes the screen, and returning false reports the fling as not
            // consumed.
            setOnSingleFlingListener { e1, e2, velocityX, velocityY ->
                Logger.log(TAG, "onFling")
                finish()
                false
            }
        }

        // 根据[photoUrl]使用[Glide]加载图片
        binding.progressBar.visibility = View.VISIBLE
        // skipMemoryCache(true) keeps the full-size image out of Glide's memory cache, so each
        // opening loads it again from the disk cache or the network.
        Glide.with(this)
            .load(photoUrl)
            .apply(
                RequestOptions().skipMemoryCache(true)
            )
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    Logger.log(TAG, "Glide onResourceReady: ")
                    binding.photoView.setImageDrawable(resource)
                    binding.progressBar.visibility = View.GONE
                }

                // On failure the spinner is hidden and a blank drawable replaces the photo, so the
                // screen stays open until the user taps outside or flings.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    Logger.log(TAG, "Glide onLoadFailed: ")
                    binding.progressBar.visibility = View.GONE
                    binding.photoView.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@PhotoBrowserActivity,
                            R.drawable.blank_nothing
                        )
                    )
                }

                override fun onDestroy() {
                    super.onDestroy()
                    Logger.log(TAG, "Glide onDestroy: ")
                }

                override fun onStart() {
                    super.onStart()
                    Logger.log(TAG, "Glide onStart: ")
                }

                // Glide calls this when the activity stops, so the spinner is hidden even if the
                // load is unfinished, and onStart does not show it again.
                override fun onStop() {
                    Logger.log(TAG, "Glide onStop: ")
                    binding.progressBar.visibility = View.GONE
                }
            })

    }
}
