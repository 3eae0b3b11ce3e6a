/*
 * Hosts a Weex page inside a skinned activity and swaps the container between a loading view, the
 * rendered Weex view and an error view. Loading starts in onInitData: subclass modules are
 * registered, then refresh checks the network and shows the loading view. If a local version
 * exists, the page renders at once and the subclass is asked for the remote version with false;
 * otherwise it is asked with true and renders later. Weex callbacks insert the rendered view, drop
 * the loading view or show the error view, and push the current skin colors to the page once
 * rendering succeeds. Activity lifecycle events are forwarded to whichever instance is current.
 */
package com.obvinor.mimikkoui.information_feature.base

import android.os.Parcelable
import android.support.annotation.DrawableRes
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.obvinor.common.network.NetworkUtils
import com.obvinor.common.skin.SkinManager
import com.obvinor.common.log.Logger
import com.obvinor.mimikkoui.information_feature.R
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.ErrorAdapter
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.LoadingAdapter
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.OnRefreshListener
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.ViewAdapter
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.bean.JsonSource
import com.obvinor.mimikkoui.ui_toolkit_library.weex.MWXSDKInstance
import com.taobao.weex.IWXRenderListener
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.common.WXException
import com.taobao.weex.common.WXRenderStrategy

/**
 * weex custom layout page container
 */
abstract class BaseSkinWeexActivity : BaseSkinActivity(), MWXSDKInstance.LoadListener, IWXRenderListener {

    /**
     * weex sdk instance
     */
    protected var mWXSDKInstance: MWXSDKInstance? = null

    /**
     * container
     */
    lateinit var mWeexContainer: ViewGroup

    /**
     * loading view
     */
    var mLoadingView: View? = null

    /**
     * weex version
     */
    var mVersion: String? = null

    override fun getlayoutId(): Int {
        return R.layout.layout_weex_container
    }

    override fun onInitListener() {

    }

    override fun onInitView() {
        mWeexContainer = findViewById(R.id.weex_container)
        Logger.d("BaseSkinWeexActivity onInitView $mWeexContainer")
    }

    override fun onInitData() {
        initWeexComponent()
    }

    /**
     * @param resId menu drawable id
     * @param clickListener menu view click listener
     */
    fun setMenuAction(@DrawableRes resId: Int, clickListener: View.OnClickListener) {
        // Nothing happens when the title bar's right image is absent or resId is 0, so the menu
        // stays hidden and the listener is not set.
        if (rightImage != null && resId != 0) {
            rightImage.setImageResource(resId)
            rightImage.visibility = View.VISIBLE
            rightImage.setOnClickListener(clickListener)
        }
    }

    /**
     * register weex modules, then load the page
     */
    fun initWeexComponent() {
        // A failure to register modules is logged and swallowed, so refresh still runs and the
        // page loads without them.
        try {
            registerWeexModules()
        } catch (e: Exception) {
            Logger.e("$TAG regitster moduoles error", e)
        }
        refresh()
    }

    /**
     *  refresh weex page
     */
    fun refresh() {
        // The version is read again on every refresh, so a retry from the error view uses whatever
        // the subclass returns at that moment.
        mVersion = getWeexVersion()
        Logger.w(TAG, "initWeexComponent $mWeexContainer , mVersion=$mVersion")
        // With no network the error view replaces the container's content and no version request
        // is made.
        if (!NetworkUtils.isNetworkAvailable(this@BaseSkinWeexActivity)) {
            errorLoaded(-1)
        } else {
            addLoadingView()

            // A null or empty version means nothing can render yet, so the subclass gets true and
            // is expected to render once it has a version.
            if (!TextUtils.isEmpty(mVersion)) {
                renderWeexPage()
                //request weex page version, page already rendered
                requestWeexPageVersion(false)
            } else {
                //request weex page version
                requestWeexPageVersion(true)
            }

        }
    }

    /**
     * render weex page,you need append json source to weex page
     *
     */
    protected fun renderWeexPage() {
        //the version placeholder in the weex page url is replaced by the current version
        val url = getWeexUrl()
        // Returns without rendering when no version is set. Every "#{version}" is replaced,
        // case-sensitively, e.g. ".../#{version}/index.js" with "3" becomes ".../3/index.js".
        val version = mVersion ?: return
        val weexUrl = url.replace("#{version}", version, false)
        Logger.w(TAG, "url=$weexUrl, version=$version")
        val options = LinkedHashMap<String, Any>()
        val jsonSource = JsonSource<Parcelable>()
        jsonSource.setAppID("YOUR_APP_ID")
        jsonSource.setContent(createJsonSourceContent())
        options["JsonSource"] = jsonSource
        // Any earlier instance is destroyed before a new one is built and registered with this
        // activity as both render and load listener.
        mWXSDKInstance?.destroy()
        mWXSDKInstance = MWXSDKInstance(this)
        mWXSDKInstance?.apply {
            registerRenderListener(this@BaseSkinWeexActivity)
            setLoadListener(this@BaseSkinWeexActivity)
            renderByUrl(this@BaseSkinWeexActivity.getPageName(), weexUrl, options, null, WXRenderStrategy.APPEND_ASYNC)
        }
    }


    override fun onDataLoaded(code: Int) {
        // 0 removes the loading overlay; every other code replaces the container with the error
        // view.
        when (code) {
            0 -> {
                // The null check makes a repeated success callback do nothing.
                if (mLoadingView != null) {
                    mWeexContainer.removeView(mLoadingView)
                    mLoadingView = null
                }
            }
            else -> {
                errorLoaded(-4)
            }
        }
    }

    @Throws(WXException::class)
    protected open fun registerWeexModules() {

    }

    /**
     * local weex page version
     */
    abstract fun getWeexVersion(): String?

    /**
     * query weex page version
     * @param renderPage true,if local version is not exist,can render weex page now
     */
    abstract fun requestWeexPageVersion(renderPage: Boolean)

    override fun onResume() {
        super.onResume()
        mWXSDKInstance?.onActivityResume()
    }

    override fun onPause() {
        super.onPause()
        mWXSDKInstance?.onActivityPause()
    }

    override fun onStop() {
        super.onStop()
        mWXSDKInstance?.onActivityStop()
    }

    /**
     * The reference is cleared, so later calls to invokeRemoteMethods do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        mWXSDKInstance?.onActivityDestroy()
        mWXSDKInstance = null
    }

    override fun onViewCreated(instance: WXSDKInstance, view: View) {
        Logger.d(TAG, "onViewCreated $mWeexContainer")
        // Existing content is kept only when the loading view is the sole child; anything else,
        // such as an error view or an older Weex view, is cleared. Adding at index 0 places the
        // Weex view under the loading view, which stays on top until onDataLoaded removes it.
        if (mWeexContainer.childCount != 1 || mWeexContainer.getChildAt(0) != mLoadingView) {
            mWeexContainer.removeAllViews()
        }
        mWeexContainer.addView(view, 0)
    }

    override fun onRenderSuccess(instance: WXSDKInstance, width: Int, height: Int) {
        // The skin is pushed after each successful render, so a newly built instance also gets the
        // current colors.
        applyCustomSkin()
    }

    override fun onRefreshSuccess(instance: WXSDKInstance, width: Int, height: Int) {

    }

    /**
     * Any render exception replaces the container with the error view.
     */
    override fun onException(instance: WXSDKInstance, errCode: String, msg: String) {
        Logger.e("$TAG $msg")
        errorLoaded(-2)
    }

    /**
     * weex remote methods to invoke
     */
    fun invokeRemoteMethods(methodNames: String, params: Map<String, Any>) {
        mWXSDKInstance?.fireGlobalEventCallback(methodNames, params)
    }


    protected abstract fun getWeexUrl(): String
    protected abstract fun getPageName(): String

    protected abstract fun createJsonSourceContent(): Parcelable

    /**
     * The passed colors are ignored; applyCustomSkin reads them again from SkinManager.
     */
    override fun onChangeCustomSkin(skinThemeColor: Int, unSelctorThemeColor: Int, bgWhiteTrans: Int, colorWhite: Int) {
        applyCustomSkin()
    }

    /**
     * production loading view
     */
    private fun addLoadingView() {
        // The loading view replaces all content and is made clickable so it takes touches while
        // shown.
        val loadView = ViewAdapter.getView(mWeexContainer, LoadingAdapter())
        mWeexContainer.removeAllViews()
        mWeexContainer.addView(loadView)
        loadView.isClickable = true
        mLoadingView = loadView
    }

    /**
     * production error view
     */
    protected fun errorLoaded(errorCode: Int) {
        val errorAdapter = ErrorAdapter()
        errorAdapter.setRefreshListener(object : OnRefreshListener {
            // Retrying goes back through refresh, so the network check and version handling run
            // again.
            override fun onRefreshed() {
                refresh()
            }
        })
        val errorView = ViewAdapter.getView(mWeexContainer, errorAdapter)
        mWeexContainer.removeAllViews()
        mWeexContainer.addView(errorView)
    }

    fun applyCustomSkin() {
        val themeColor = SkinManager.getInstance().skinThemeColor
        val themeStrongColor = SkinManager.getInstance().getThemeStrongColor()
        val hashMap = HashMap<String, Any>()
        // isDefaultColor is sent as 1 or 0. Colors are lowercase hex with alpha and no "#", and
        // leading zeros are dropped, e.g. 0xFF2196F3 gives "ff2196f3" and 0x00ABCDEF gives
        // "abcdef".
        hashMap.put("isDefaultColor", if (SkinManager.getInstance().isDefaultSkin()) 1 else 0)
        hashMap.put("themeColor", Integer.toHexString(themeColor))
        hashMap.put("themeStrongColor", Integer.toHexString(themeStrongColor))
        Logger.d(TAG, "applySkin=$hashMap")
        this.invokeRemoteMethods("setThemeColor", hashMap)
    }

    companion object {
        private var TAG = "BaseSkinWeexActivity"
    }
}
