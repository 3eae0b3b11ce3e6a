/*
 * Shows the daily recommendation list as a Weex page inside the skinned Weex base activity,
 * supplying its page name, URL, stored script version and start parameters. requestWeexPageVersion
 * asks the server for the current "web_amway" client version. When the version differs from
 * mVersion, it saves the new version and can re-render the page. versionChanged marks the gap
 * between finding a new version and the next successful render. Share events arrive over RxBus
 * only between onResume and onPause, and the pending version request is tracked in mDisposable so
 * onDestroy can cancel it.
 */
package com.obvinor.mimikkoui.information_feature.activity

import android.os.Parcelable
import android.text.TextUtils
import com.obvinor.common.beans.pojo.ClientInfo
import com.obvinor.common.config.Keys
import com.obvinor.common.log.Logger
import com.obvinor.common.manager.ContextManager
import com.obvinor.common.prefs.PreferenceProvider
import com.obvinor.common.router.RoutePath
import com.obvinor.common.utils.eventbus.EventThread
import com.obvinor.common.utils.eventbus.RxBus
import com.obvinor.common.utils.eventbus.Subscribe
import com.obvinor.common.utils.network.ApiTool
import com.obvinor.common.utils.network.BaseObserver
import com.obvinor.common.utils.network.SystemService
import com.obvinor.mimikkoui.information_feature.ShareHelper
import com.obvinor.mimikkoui.information_feature.base.BaseSkinWeexActivity
import com.obvinor.mimikkoui.information_feature.pojo.DailyAmwayParams
import com.obvinor.mimikkoui.information_feature.weexmodule.AmwayModule
import com.obvinor.mimikkoui.ui_toolkit_library.weex.DataLoadModule
import com.taobao.weex.WXSDKEngine
import com.taobao.weex.WXSDKInstance
import io.reactivex.disposables.CompositeDisposable

/**
 * 每日推荐
 *
 */
@RoutePath(path = "/information/dailyAmwayList")
class DailyAmwayListActivity : BaseSkinWeexActivity() {
    /**
     * Set to true when requestWeexPageVersion stores a new version, and reset to false in
     * onRenderSuccess.
     */
    var versionChanged: Boolean = false
    var TAG: String = DailyAmwayListActivity::class.java.simpleName

    /**
     * Holds the in-flight version request: each observer adds its subscription on start and
     * removes it on end.
     */
    private val mDisposable = CompositeDisposable()

    override fun createJsonSourceContent(): Parcelable? {
        return createParams()
    }

    override fun needTopPadding(): Boolean {
        return false
    }

    override fun onInitView() {
        super.onInitView()
        setInitFlag(true)
    }

    override fun registerModules() {
        super.registerModules()
        // Weex page scripts look up modules by these string names, so the names here must match
        // the ones the page calls.
        WXSDKEngine.registerModule("AmwayModel", AmwayModule::class.java)
        WXSDKEngine.registerModule("DataLoadModule", DataLoadModule::class.java)
    }

    protected fun createParams(): DailyAmwayParams {
        return DailyAmwayParams(0, "")
    }

    override fun getPageName(): String {
        return "DailyAmway"
    }

    override fun getWeexVersion(): String? {
        // Reads the version that requestWeexPageVersion saves, so both places must use the same
        // preference key string.
        return PreferenceProvider.getPreferences(this).getString("key_web_weex_wersion_dailyaway", "")
    }

    override fun getWeexUrl(): String {
        return Keys.WEB_WEEX_AMWAYID_URL
    }

    /**
     * When reloadPage is true, a changed version re-renders the page and a failed request reports
     * an error. When it is false, only the stored version is updated.
     */
    override fun requestWeexPageVersion(reloadPage: Boolean) {
        val observer = object : BaseObserver<ClientInfo>(this) {
            fun handleClientInfo(data: ClientInfo) {
                Logger.d(TAG, "requestWeexPageVersion onSuccess " + reloadPage + " " + data)
                // An empty server version reports -4 and leaves both mVersion and the stored
                // preference untouched.
                if (TextUtils.isEmpty(data.version)) {
                    errorLoaded(-4)
                    return
                }
                // For example, mVersion "3" and server "4" stores "4", sets versionChanged and
                // re-renders if reloadPage is true. A server "3" changes nothing. TextUtils.equals
                // treats two nulls as equal.
                if (!TextUtils.equals(mVersion, data.version)) {
                    Logger.d(TAG, "version has changed oldversion=" + mVersion + ", newversion=" + data.version)
                    val editor = PreferenceProvider.getPreferences(this@DailyAmwayListActivity).edit()
                    // mVersion is updated in memory, so later comparisons in this activity see the
                    // new value without waiting for the asynchronous apply().
                    mVersion = data.version
                    versionChanged = true
                    editor.putString("key_web_weex_wersion_dailyaway", data.version).apply()
                    if (reloadPage) {
                        renderWeexPage()
                    }
                }
            }

            override fun onSuccess(data: ClientInfo) {
                handleClientInfo(data)
            }

            override fun onStart() {
                // Tracking the subscription lets onDestroy's clear() dispose it if the request is
                // still running.
                mDisposable.add(disposable)
            }

            override fun onEnd(success: Boolean) {
                Logger.d(TAG, "requestWeexPageVersion onEnd " + success + "，" + reloadPage + " ")
                // Only a failure on the reload path is reported, as -3. A failed background check
                // leaves the current page as it is.
                if (!success && reloadPage) {
                    errorLoaded(-3)
                }
                mDisposable.remove(disposable)
            }
        }
        ApiTool.apply(ApiTool.getRetrofit(this).create(SystemService::class.java).getClient("web_amway"), observer)
    }

    override fun onRenderSuccess(instance: WXSDKInstance, width: Int, height: Int) {
        super.onRenderSuccess(instance, width, height)
        Logger.d(TAG, "onRenderSuccess")
        versionChanged = false
    }

    override fun onException(instance: WXSDKInstance, errCode: String, msg: String) {
        super.onException(instance, errCode, msg)
    }

    override fun onResume() {
        super.onResume()
        // Registration is paired with unRegister in onPause, so shareAmway receives events only
        // while the activity is in the foreground.
        RxBus.getInstance().register(this)
    }

    override fun onPause() {
        super.onPause()
        RxBus.getInstance().unRegister(this)
    }

    override fun onDestroy() {
        Logger.d(TAG, "requestWeexPageVersion onDestroy ")
        // Disposes any request still tracked, so its callbacks cannot touch this activity after it
        // is destroyed.
        mDisposable.clear()
        ContextManager.getInstance().release(this)
        super.onDestroy()
    }

    @Subscribe(tag = 196690, thread = EventThread.MAIN_THREAD)
    fun shareAmway(jsonShareInfo: String) {
        ShareHelper.shareAmway(jsonShareInfo, this)
    }
}
