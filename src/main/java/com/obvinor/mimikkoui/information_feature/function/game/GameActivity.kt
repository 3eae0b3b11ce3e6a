/*
 * Runs an H5 game page inside a Sonic-based web activity, loading its address from
 * Keys.WEB_H5_GAME_URL. onCreate prepares the window, registers a JavaScript bridge and picks the
 * background from the skin state. The bridge holds the activity weakly and forwards toast and
 * share requests to the activity's own methods. getThemeColour reads the skin state directly.
 */
package com.obvinor.mimikkoui.information_feature.function.game

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.webkit.JavascriptInterface
import com.obvinor.common.skin.SkinManager
import com.obvinor.mimikkoui.information_feature.R
import com.obvinor.mimikkoui.information_feature.ShareHelper
import com.obvinor.mimikkoui.web_library.sonic.BaseSonicActivity
import def.Keys
import def.LogWrapper
import def.Route
import ng.ToastUtil
import java.lang.ref.WeakReference

@Route(path = "/information/games")
class GameActivity : BaseSonicActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initWindow()
        setStatusBarStyle(0)

        val url: String = Keys.WEB_H5_GAME_URL
        if (url.isEmpty()) {
            finish()
        }

        addAndroidInterface(AndroidJsInterface(this))

        // With a skin active, the skin bitmap becomes the background and the window is made
        // transparent so it shows through. Otherwise the window gets a solid colour from
        // resources.
        if (SkinManager.getInstance().isSkinEnabled) {
            setBackgroundDrawable(BitmapDrawable(resources, SkinManager.getInstance().skinBitmap))
            setWindowBackground(Color.TRANSPARENT)
        } else {
            setWindowBackground(ContextCompat.getColor(this, R.color.gameWindowBackgroundColor))
        }
    }

    class AndroidJsInterface() {
        /**
         * The reference is weak so the page's bridge does not keep the activity alive. It stays
         * null after the no-argument constructor, and then every forwarded call does nothing.
         */
        var mActivity: WeakReference<GameActivity>? = null

        constructor(activity: GameActivity) : this() {
            mActivity = WeakReference(activity)
        }

        /**
         * 获取主题色字符串
         */
        @JavascriptInterface
        fun getThemeColour(): String? {
            LogWrapper.d("GameActivity", " getThemeColour ")
            // Returns null when no skin is active. Otherwise it returns the colour int in unpadded
            // hex with alpha first, so 0xFF3366CC gives "#ff3366cc".
            return if (SkinManager.getInstance().isSkinEnabled)
                    "#" + Integer.toHexString(SkinManager.getInstance().skinThemeColor)
                    else
                    null
        }

        @JavascriptInterface
        fun showToast(msg: String) {
            LogWrapper.d("GameActivity", " show toast msg is $msg")
            mActivity?.get()?.showToast(msg)
        }

        @JavascriptInterface
        fun shareGame(jsonData: String) {
            LogWrapper.d("GameActivity", " show game data is $jsonData")
            mActivity?.get()?.onShowShareGame(jsonData)
        }
    }

    override fun getLoadUrl(): String {
        return Keys.WEB_H5_GAME_URL
    }

    fun showToast(msg: String) {
        ToastUtil.show(this, msg)
    }

    fun onShowShareGame(jsonData: String) {
        ShareHelper.shareGame(jsonData, this)
    }

    override fun isActionBarOverlay(): Boolean {
        return true;
    }
}
