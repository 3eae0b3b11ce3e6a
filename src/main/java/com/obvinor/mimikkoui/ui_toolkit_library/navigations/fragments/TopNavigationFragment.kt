/*
 * Hosts a tabbed top navigation: a list of NavigationItem values, passed in through arguments by
 * newInstance or restored from saved state, becomes one page fragment per item, shown in a
 * ViewPager linked to a TabLayout. The inflated view is cached in the fragment, so tabs and pages
 * are built only on first inflation, and later onCreateView calls detach and return that same
 * view. applySkin recolours the tab text, the indicator and the blur container, using either
 * resource colours or the skin manager's theme colour, and forwards the call to each page.
 * initView must run before applySkin, because applySkin reads blurContainer, which initView
 * assigns last.
 */
package com.obvinor.mimikkoui.ui_toolkit_library.navigations.fragments

import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.obvinor.common.pages.PageFragment
import com.obvinor.common.pages.PageFragmentFactory
import com.obvinor.common.skin.SkinManager
import com.obvinor.common.log.Logger
import com.obvinor.mimikkoui.ui_toolkit_library.R
import com.obvinor.mimikkoui.ui_toolkit_library.navigations.adapters.TabFragmentAdapter
import com.obvinor.mimikkoui.information_feature.widgets.beans.NavigationItem

import eightbitlab.com.blurview.BlurView

import java.util.ArrayList

import skin.support.widget.SkinCompatSupportable

class TopNavigationFragment : Fragment(), SkinCompatSupportable {

    /**
     * Holds the inflated layout so it outlives view destruction; the lazy tab and pager lookups
     * dereference it and fail if read before onCreateView inflates it.
     */
    private var cacheView: View? = null

    /**
     * initView requires this to be non-null; it may be replaced from outside before the view is
     * first built.
     */
    var navigationItems: ArrayList<NavigationItem>? = null

    /**
     * lazy keeps the first lookup, which matches the cached view since that view is never
     * re-inflated.
     */
    private val topTabLayout by lazy {
        cacheView!!.findViewById<TabLayout>(R.id.tab_layout)
    }

    private val tabViewpager by lazy {
        cacheView!!.findViewById<ViewPager>(R.id.tab_viewpager)
    }

    private lateinit var blurContainer: BlurView

    private val mFragmentArrays = ArrayList<PageFragment>()
    private val mTabs = ArrayList<String>()

    var blurRadius: Float = 10f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so a list set on the property at runtime is kept across
        // recreation.
        val bundle = savedInstanceState ?: arguments
        if (bundle != null) {
            navigationItems = bundle.getParcelableArrayList(ARGS_KEY_NAV_ITEMS)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList(ARGS_KEY_NAV_ITEMS, navigationItems)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (cacheView != null) {
            // Reuse the cached view, detaching it from its previous parent first
            (cacheView!!.parent as? ViewGroup)?.removeView(cacheView)
        } else {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            cacheView = inflater.inflate(R.layout.navigation_host, container, false)
            initView(cacheView!!)
        }

        return cacheView
    }

    fun initView(view: View) {
        topTabLayout.removeAllTabs()
        tabViewpager.removeAllViews()

        if (mFragmentArrays != null) {
            mFragmentArrays.clear()
            mTabs.clear()
        }

        // Each item adds one tab title; only containerType 0 or 1 also adds a page, and any other
        // type adds a title with no page.
        navigationItems!!.forEach {
            mTabs.add(it.tabName)
            when (it.containerType) {
                // Type 0 shows the item's url in a web view page; type 1 builds a named page from
                // url and jsonSource.
                0 -> mFragmentArrays.add(WebViewFragment.newInstance(it.url))
                1 -> mFragmentArrays.add(PageFragmentFactory.create(it.pageName, it.url, it.jsonSource))
            }
        }

        tabViewpager.apply {
            // Uses the child fragment manager, so the pages belong to this fragment.
            adapter = TabFragmentAdapter(childFragmentManager, mFragmentArrays, mTabs)
        }.also {
            topTabLayout.setupWithViewPager(tabViewpager)
        }

        // Set last in initView; applySkin reads it, so applySkin cannot run before this line.
        blurContainer = view.findViewById(R.id.top_blurview)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val rootView: ViewGroup = activity!!.window.decorView.findViewById(Window.ID_ANDROID_CONTENT)
        val windowBackground = activity!!.window.decorView.background

        // Runs after onCreateView, so the cached view and blurContainer already exist here.
        applySkin()
    }

    fun setTabTextColor(normalColor: Int, selectedColor: Int) {
        topTabLayout.setTabTextColors(normalColor, selectedColor)
    }

    /**
     * Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB", for example "#FF0000" gives
     * 0xFFFF0000, and throws IllegalArgumentException for strings it cannot parse.
     */
    fun setTabTextColor(normalColor: String, selectedColor: String) {
        setTabTextColor(Color.parseColor(normalColor), Color.parseColor(selectedColor))
    }

    fun setSelectedTabIndicatorColor(selectedColor: Int) {
        topTabLayout.setSelectedTabIndicatorColor(selectedColor)
    }

    fun setSelectedTabIndicatorColor(selectedColor: String) {
        setSelectedTabIndicatorColor(Color.parseColor(selectedColor))
    }

    fun setTabBackgroundColor(color: String){
        setTabBackgroundColor(Color.parseColor(color))
    }

    fun setTabBackgroundColor(color: Int){
        topTabLayout.setBackgroundColor(color)
    }

    fun setTabBackgroundColor(color: Color){
        topTabLayout.setBackgroundColor(color.toArgb())
    }

    override fun applySkin() {
        // Pages are reskinned even without an activity; the tab colours below need one for
        // resource lookups.
        mFragmentArrays.forEach { fragment -> fragment.applySkin() }

        if (activity != null) {
            val skinManager = SkinManager.getInstance()

            var colorPrimary: Int
            var colorTabText: Int
            var colorTabBackground: Int

            // The default skin uses resource colours for primary, tab text and background; a
            // custom skin takes its primary from the skin manager and uses white tab text.
            if (!skinManager.isCustomSkin()) {
                colorPrimary = ContextCompat.getColor(activity!!, R.color.colorPrimary)
                colorTabText = ContextCompat.getColor(activity!!, R.color.colorTabTintNormal)
                colorTabBackground = ContextCompat.getColor(activity!!, R.color.contentBackgroundWhite)
            } else {

                colorPrimary = skinManager.skinThemeColor
                colorTabText = ContextCompat.getColor(activity!!, R.color.textColorWhite)
                colorTabBackground = ContextCompat.getColor(activity!!, R.color.contentBackgroundCustom)
            }

            Logger.debug(TAG,"applySkin colorPrimary=${Integer.toHexString(colorPrimary)}, colorTabTintNormal = ${Integer.toHexString(colorTabText)}")

            // The selected tab text and the indicator share the primary colour.
            setTabTextColor(colorTabText, colorPrimary)
            setSelectedTabIndicatorColor(colorPrimary)

            // The background colour goes on the blur container, not on the TabLayout.
            blurContainer.setBackgroundColor(colorTabBackground)
        }

    }

    companion object Factory {
        const val TAG = "TopNavigationFragment"
        const val ARGS_KEY_NAV_ITEMS = "ARGS_KEY_NAV_ITEMS"

        /**
         * Copies the list into a new ArrayList because Bundle stores parcelable lists only as
         * ArrayList.
         */
        fun newInstance(list: List<NavigationItem>) = TopNavigationFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(ARGS_KEY_NAV_ITEMS, ArrayList<NavigationItem>().run {
                    addAll(list)
                    return@run this
                })
            }
        }
    }
}
