/*
 * A skinnable BaseView whose starting background is the environment's primary drawable. It reads
 * two color resource ids from XML: a clean color and a background tint, with
 * android:backgroundTint taking precedence over backgroundTint. applySkin recolors from these ids
 * when the view is built and on every later call. If the background has a tint layer it is tinted
 * directly; otherwise the work goes to SkinViewHelper. PhoneState runs only while the view is
 * attached to a window.
 */
package com.obvinor.feature.aibo.host

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet

import androidx.annotation.ColorRes

import com.obvinor.feature.aibo.R
import com.obvinor.feature.aibo.utils.EnvHelper
import com.obvinor.feature.aibo.utils.EnvironmentDrawable

import phone.PhoneState

import tint.SkinTintHelper

import skin.Skinnable

import links.LinkHelper

import helper.SkinViewHelper

import subtitle.SubtitleProvider

import subtitlehost.SubtitleHost

import base.BaseView

import ic.CyborgBody

@SuppressLint("CustomViewStyleable")
class AiboView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseView(context, attrs), Skinnable {

    private val backgroundHelper = SkinViewHelper(this)

    private val phoneState by lazy {
        PhoneState(context)
    }

    override val body: CyborgBody? by lazy {
        link?.let { LinkHelper.createBody(it, 4) }
    }

    /**
     * 0 means no resource and stays 0 when the attribute is missing.
     */
    @ColorRes
    private var cleanColorRes = 0x0

    @ColorRes
    private var tintColorRes = 0x0

    init {
        background = EnvHelper.primaryDrawable

        context.obtainStyledAttributes(attrs, R.styleable.CyborgView).apply {
            cleanColorRes = getResourceId(R.styleable.CyborgView_cyborg_clean_color, 0x0)

            // Recycle only after all reads, because the TypedArray cannot be used after it is
            // recycled.
            recycle()
        }

        context.obtainStyledAttributes(attrs, R.styleable.SkinBackgroundHelper).apply {

            // If both tint attributes are set, the android one wins.
            tintColorRes = if (hasValue(R.styleable.SkinBackgroundHelper_android_backgroundTint)) {
                getResourceId(R.styleable.SkinBackgroundHelper_android_backgroundTint, 0x0)
            } else if (hasValue(R.styleable.SkinBackgroundHelper_backgroundTint)) {
                getResourceId(R.styleable.SkinBackgroundHelper_backgroundTint, 0x0)
            } else 0x0

            recycle()
        }

        // Colors the view once at construction, before any later skin change calls applySkin
        // again.
        applySkin()
    }

    override fun applySkin() {
        if (background is LayerDrawable && (background as LayerDrawable).findDrawableByLayerId(R.id.cyborg_tint_layer)!=null) {//有着色图层时直接着色，否则交给背景辅助
            // applyColor's result is stored back, so the next applySkin works from the id it
            // returns.
            tintColorRes = SkinTintHelper.applyColor(this, tintColorRes) { setTintColor(it) }
        } else {
            backgroundHelper.applySkin()
        }

        // setCleanColor always runs here. The background color is also set only when the
        // background is an EnvironmentDrawable.
        cleanColorRes = SkinTintHelper.applyColor(this, cleanColorRes) {//自定义清理颜色应用
            setCleanColor(it)

            (background as? EnvironmentDrawable)?.backgroundColor = it
        }
    }

    override fun createSubtitleProvider(): SubtitleProvider {
        return SubtitleHost(context)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        phoneState.start()
    }

    override fun onDetachedFromWindow() {
        // Stops before super, the reverse of onAttachedToWindow, where it starts after super.
        phoneState.stop()

        super.onDetachedFromWindow()
    }
}
