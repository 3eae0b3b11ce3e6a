/*
 * Opens the H5 game page in an X5 WebView through the Sonic base activity, and closes itself at
 * once when the game URL constant is empty. setupWebView sets the page background, using the skin
 * image when a skin is loaded. It also attaches JsBridge under the name "android", so page script
 * can request toasts, the theme colour and sharing. The bridge holds the activity only weakly, so
 * calls arriving after the activity is gone do nothing.
 */
package com.obvinor.mimikkoui.information_feature.activity

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import com.obvinor.common.config.Keys
import com.obvinor.common.log.Logger
import com.obvinor.common.router.RoutePath
import com.obvinor.common.skin.SkinManager
import def.ToastUtils
import com.obvinor.mimikkoui.information_feature.R
import com.obvinor.mimikkoui.information_feature.ShareHelper
import com.obvinor.mimikkoui.information_feature.base.sonic.BaseSonicX5Activity
import com.tencent.smtt.sdk.WebView
import java.lang.ref.WeakReference

/**
 * 搞点游戏玩玩
 */
@RoutePath(path = "/information/games")
class GameActivity : BaseSonicX5Activity() {
    override fun initWebView(webview: View?) {
        setupWebView(webview as WebView?)
    }

    override fun getWebUrl(): String = Keys.WEB_H5_GAME_URL

    override fun isOverlayEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupPage()
        setPageMode(0)

        // The check runs after super.onCreate and setupPage. finish() only ends the activity, so
        // the earlier setup has already run.
        if(Keys.WEB_H5_GAME_URL.isEmpty()){
            finish()
        }
    }

    override fun setupWebView(webView: WebView?) {
        super.setupWebView(webView)
        webView?.run {
            // The plain game colour is set first, and a loaded skin then replaces it below.
            setBackgroundColor(this@GameActivity.resources.getColor(R.color.gameWindowBackgroundColor))

            //添加bridge
            addJavascriptInterface(JsBridge(this@GameActivity), "android")
            if (SkinManager.getInstance().isSkinLoaded()) {
                // Transparent first, so the skin bitmap set next shows without the solid game
                // colour behind it.
                setBackgroundColor(Color.TRANSPARENT)
                setBackground(BitmapDrawable(this@GameActivity.resources, SkinManager.getInstance().getSkinBackground()))
            }
        }
    }

    /**
     * The no-argument constructor leaves activityRef null, so every call that needs the activity
     * then does nothing.
     */
    class JsBridge() {
        var activityRef: WeakReference<GameActivity>? = null

        constructor(activity: GameActivity) : this() {
            activityRef = WeakReference(activity)
        }

        @JavascriptInterface
        fun showToast(msg: String) {
            Logger.d("GameActivity", " show toast msg is " + msg)
            activityRef?.get()?.showToast(msg)
        }

        @JavascriptInterface
        fun getThemeColour(): String? {
            Logger.d("GameActivity", " getThemeColour ")
            // The ARGB int becomes lowercase hex with alpha and no leading zeros, e.g. 0xFF3366CC
            // gives "#ff3366cc" and 0x00FF0000 gives "#ff0000". Without a skin it returns null.
            return if (SkinManager.getInstance().isSkinLoaded()) {
                "#${Integer.toHexString(SkinManager.getInstance().skinThemeColor)}"
            } else null
        }

        @JavascriptInterface
        fun shareGame(jsonData: String) {
            Logger.d("GameActivity", " show game data is " + jsonData)
            // If the activity has been collected, the share request is dropped silently.
            activityRef?.get()?.shareGameData(jsonData)
        }
    }

    fun showToast(msg: String) {
        ToastUtils.show(this, msg)
    }

    fun shareGameData(jsonData: String) {
        ShareHelper.shareGame(jsonData, this)
    }
}
