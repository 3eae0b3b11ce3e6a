/*
 * Shows the store as a Weex page and bridges it to native purchasing. On start it renders the page
 * for the cached version at once, then asks the server for the current version and renders again
 * if that version differs. Weex callbacks swap the loading, error and page views in one container.
 * RxBus events from the page start purchases, track the page index and close the screen, and
 * payment results are sent back to the page as Weex events.
 */
package com.obvinor.mimikkoui.feature_store.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.obvinor.common.account.AccountManager
import com.obvinor.common.annotation.Autowired
import com.obvinor.common.annotation.Route
import com.obvinor.common.beans.pojo.ClientInfo
import com.obvinor.common.config.AppConfig
import com.obvinor.common.core.BuyOperationWrapper
import com.obvinor.common.di.SchemeRouter
import com.obvinor.common.interfaces.IShop
import com.obvinor.common.log.Logger
import com.obvinor.common.pojo.BuyParams
import com.obvinor.common.preference.PreferenceProvider
import com.obvinor.common.resource.ResourceManager
import com.obvinor.common.util.ActivityUtils
import com.obvinor.common.util.NetworkUtils
import com.obvinor.common.util.ToastUtils
import com.obvinor.common.utils.eventbus.EventThread
import com.obvinor.common.utils.eventbus.RxBus
import com.obvinor.common.utils.eventbus.Subscribe
import com.obvinor.common.utils.network.ApiTool
import com.obvinor.common.utils.network.BaseObserver
import com.obvinor.common.utils.network.ErrorCode
import com.obvinor.common.utils.network.SystemService
import com.obvinor.mimikkoui.feature_store.R
import com.obvinor.mimikkoui.feature_store.weexmodules.PayModel
import com.obvinor.mimikkoui.feature_store.weexmodules.ToastModule
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseWeexActivity
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.bean.JsonSource
import com.obvinor.mimikkoui.ui_toolkit_library.weex.DataLoadModule
import com.obvinor.mimikkoui.ui_toolkit_library.weex.MWXSDKInstance
import com.taobao.weex.WXSDKEngine
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.common.WXException
import com.taobao.weex.common.WXRenderStrategy
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.JvmField

@Route(path = "/store/shopcenter", extras = 1)
class ShopCenterActivity : BaseWeexActivity(), IShop, MWXSDKInstance.LoadListener {
    lateinit var mContainer: ViewGroup
    var mLoadingView: View? = null
    var mVersion: String? = null
    val TAG = "ShopCenterActivity"
    /**
     * Created and initialized in initComponent before super.onCreate, so onActivityResult and
     * onDestroy can use it without an uninitialized lateinit.
     */
    lateinit var buyProxy: BuyOperationWrapper
    /**
     * Page index reported by the Weex page through whatCurrentPage; 0 means the back key closes
     * the activity.
     */
    var currentPage: Int = 0
    /**
     * Holds the in-flight version request so onDestroy can dispose it.
     */
    private val mDisposable = CompositeDisposable()
    val pageName = "Shop"

    /**
     * Filled from the "WhichPage" intent extra by the generated injector; it stays empty when the
     * extra is absent.
     */
    @JvmField
    @Autowired(name = "WhichPage")
    var whichPage = ""

    override val hostActivity: Activity
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        initComponent()

        super.onCreate(savedInstanceState)
        ActivityUtils.setup(this)
        SchemeRouter.getInstance().inject(this)

        setContentView(R.layout.activity_shop_center)
        mContainer = findViewById(R.id.shop_container)

        if (NetworkUtils.isNetworkAvailable(this)) {
            refreshWeexData()
        } else {
            showErrorView(-1)
        }
        ActivityUtils.applyStyle(this, true)
    }

    override fun registerWeexModules() {
        try {
            WXSDKEngine.registerModule("PayModel", PayModel::class.java)
            WXSDKEngine.registerModule("ToastModule", ToastModule::class.java)
            WXSDKEngine.registerModule("DataLoadModule", DataLoadModule::class.java)
        } catch (e: WXException) {
            e.printStackTrace()
        }

    }

    private fun initComponent() {
        buyProxy = BuyOperationWrapper(this)
        buyProxy.initialize()
        RxBus.getInstance().register(this)
    }

    /**
     * When a version is cached, say "3", page 3 renders at once and needRenderPage is false, so a
     * failed version request leaves that page in place. With nothing cached, the loading view
     * stays until the server answers, and a failure shows the error view.
     */
    private fun refreshWeexData() {
        mVersion = PreferenceProvider.getPreferences(this).getString("key_web_weex_wersion_shop", "")
        addLoadingView()
        var needRenderPage = true
        if (!TextUtils.isEmpty(mVersion)) {
            needRenderPage = false
            requestWeexPage(mVersion!!)
        }

        requestWeexPageVersion(needRenderPage)
    }


    private fun requestWeexPageVersion(needRenderPage: Boolean) {
        val baseObserver = object : BaseObserver<ClientInfo>(this) {
            override fun onSuccess(data: ClientInfo?) {
                handleClientInfo(data!!)
            }

            // Registering and removing the request's disposable here lets onDestroy's clear cancel
            // a request that is still pending.
            override fun onStart() {
                mDisposable.add(disposable)
            }

            override fun onEnd(success: Boolean) {
                Logger.d(TAG, "requestWeexPageVersion onEnd success=" + success + "，renderPage=" + needRenderPage + " ")
                if (!success && needRenderPage) {
                    showErrorView(-3)
                }
                mDisposable.remove(disposable)
            }

            private fun handleClientInfo(data: ClientInfo) {
                // The page is re-rendered only for a non-empty version that differs from the one
                // already shown. The new version is saved first, so the next launch renders it
                // directly.
                if (!TextUtils.isEmpty(data.version) && !TextUtils.equals(mVersion, data.version)) {
                    Log.d(TAG, "version has changed oldversion=" + mVersion + ", newversion=" + data.version)
                    mVersion = data.version
                    PreferenceProvider.getPreferences(this@ShopCenterActivity).edit().putString("key_web_weex_wersion_shop", data.version).apply()
                    requestWeexPage(data.version!!)
                }
            }
        }

        val retrofit = ApiTool.getRetrofit(this)
        val service = retrofit.create(SystemService::class.java)
        val call = service.getClient("web_shop")
        ApiTool.apply(call, baseObserver)
    }

    fun requestWeexPage(version: String) {
        // The version replaces the "#{version}" placeholder in the AppConfig.shop template to form
        // the page URL.
        val pageURL = AppConfig.shop.replace("#{version}", version)
        Logger.d(TAG, "requestWeexPage url=" + pageURL)
        val source = JsonSource<Any>()
        source.appID = "YOUR_APP_ID"
        source.authorization = AccountManager.getInstance().token
        val options = LinkedHashMap<String, Any>()
        options.put("JsonSource", source)
        // The previous instance is destroyed before a new one is built. The new instance gets this
        // activity as both render and load listener, so onViewCreated and onDataLoaded fire for
        // it.
        mWXSDKInstance?.destroy()
        mWXSDKInstance = MWXSDKInstance(this)
        mWXSDKInstance.registerRenderListener(this)
        (mWXSDKInstance as MWXSDKInstance).setLoadListener(this)
        mWXSDKInstance?.renderByUrl(pageName, pageURL, options, null, WXRenderStrategy.APPEND_ASYNC)
    }

    /**
     * Code 0 removes the loading view. FORBIDDEN or AUTH logs the account out, shows the matching
     * toast and closes the screen. Any other code replaces everything with the error view.
     */
    override fun onDataLoaded(code: Int) {
        Logger.d("onDataLoaded mWXSDKInstance=" + mWXSDKInstance + ", code=" + code)
        if (code == 0) {
            if (mLoadingView != null) {
                mContainer.removeView(mLoadingView)
                mLoadingView = null
            }
        } else {
            if (code == ErrorCode.Error.FORBIDDEN.code || code == ErrorCode.Error.AUTH.code) {
                AccountManager.getInstance().logout()
                ErrorCode.toast(this, code)
                finish()
            } else {
                showErrorView(-4)
            }
        }
    }

    override fun onViewCreated(wxsdkInstance: WXSDKInstance?, view: View?) {
        if (view != null) {
            // The loading view stays on top until the data has loaded
            if (!(mContainer.childCount == 1 && mContainer.getChildAt(0) == mLoadingView)) {
                mContainer.removeAllViews()
            }
            mContainer.addView(view)
        }
    }

    /**
     * Every child is removed first, so the container shows only the given view.
     */
    private fun setContainerView(view: View) {
        mContainer.removeAllViews()
        mContainer.addView(view)
    }

    private fun addLoadingView() {
        val view = layoutInflater.inflate(R.layout.include_loading_page, mContainer, false)
        setContainerView(view)
        // The loading view is remembered so onViewCreated can recognize it and onDataLoaded can
        // remove it once.
        mLoadingView = view
    }

    override fun showErrorView(type: Int) {
        val view = layoutInflater.inflate(R.layout.include_loading_failed, mContainer, false)
        // Retry runs the whole refresh again, and that refresh replaces this error view with a
        // fresh loading view.
        view.findViewById<View>(R.id.error_btn).setOnClickListener { refreshWeexData() }
        setContainerView(view)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        buyProxy.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        ResourceManager.getInstance().release(this)
        // The pending version request is disposed so its callbacks cannot reach views after
        // destruction.
        mDisposable.clear()
        super.onDestroy()
        buyProxy.onDestory()
        RxBus.getInstance().unRegister(this)
    }


    override fun onBackPressed() {
        // On a page other than 0, the back key asks the Weex page to go back by firing
        // goPreviousPage instead of closing the activity.
        if (currentPage == 0) {
            super.onBackPressed()
        } else {
            goPreviousPage()
        }

    }

    @Subscribe(tag = 196673, thread = EventThread.MAIN_THREAD)
    fun onBuyEvent(event: BuyParams) {
        // A purchase needs the app for the chosen pay type. buyType 0 goes to buyByPay, and any
        // other value goes to buyByCard.
        if (!buyProxy.isPayAppInstalled(this, event.payType)) {
            ToastUtils.show(this, getString(R.string.shop_pay_app_not_installed))
        } else {
            when (event.buyType) {
                0 -> buyProxy.buyByPay(event)
                else -> buyProxy.buyByCard(event)
            }
        }
    }


    @Subscribe(tag = 196674, thread = EventThread.MAIN_THREAD)
    fun closeShopCenter(result: Boolean) {
        finish()
    }

    @Subscribe(tag = 196675, thread = EventThread.MAIN_THREAD)
    fun whatCurrentPage(page: Int) {
        this.currentPage = page
    }


    fun goPreviousPage() {
        fireWeexEvent("goPreviousPage", null)
    }


    /**
     * The result is passed to the page as {"isSuccess": value}. Only a value of 0 also resets the
     * account's last update time to 0.
     */
    override fun onPayEnd(isSuccess: Int) {
        val map = HashMap<String, Any>()
        map.put("isSuccess", isSuccess)
        fireWeexEvent("onPayEnd", map)
        if (isSuccess == 0) {
            AccountManager.getInstance().setLastUpdateTime(0)
        }
    }

    override fun onPayEndFree(isSuccess: Int) {
        val map = HashMap<String, Any>()
        map.put("isSuccess", isSuccess)
        fireWeexEvent("onPayEndFree", map)
    }
}
