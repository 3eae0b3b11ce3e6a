/*
 * Pairs a ViewPager with a BottomNavigationViewEx found among this layout's inflated children, so
 * that the selected tab and the visible page stay in step in both directions. After inflation it
 * loads the menu named by the bnp_menu_res attribute and makes tab taps turn the pager and notify
 * an optional CallBack. It then calls refresh to attach the adapter, if one is set. Page swipes
 * move the checked menu item, tracked through the menuItem field. applySkin picks colors from the
 * skin state and routes them through the public color setters.
 */
package com.obvinor.mimikkoui.ui_toolkit_library.navigations.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.MenuItem
import android.widget.LinearLayout
import com.obvinor.mimikkoui.toolkit_library.skin.SkinManager
import com.obvinor.mimikkoui.ui_toolkit_library.R
import com.obvinor.mimikkoui.ui_toolkit_library.navigations.adapters.ViewPagerAdapter
import com.obvinor.mimikkoui.ui_toolkit_library.navigations.extension.disableShiftMode
import com.obvinor.mimikkoui.ui_toolkit_library.navigations.extension.setItemTitleColors
import skin.support.widget.SkinCompatSupportable

/**
 *  Custom Pager inside the BottomNavigationView Layout
 */
class BottomNavigationPager : LinearLayout, SkinCompatSupportable{

    /**
     * Menu resource read from the layout attribute, or -1 when the attribute is absent.
     */
    private var menuId:Int = 0
    var callBack: CallBack? = null
    /**
     * Item most recently checked by a page swipe; it is null until the first onPageSelected, and
     * until then item 0 is unchecked instead.
     */
    private var menuItem:MenuItem? = null

    /**
     * These lazy lookups need the child views to be inflated, so they must not be used before
     * onFinishInflate; the constructor only reads attributes.
     */
    private val pager by lazy {
        findViewById<ViewPager>(R.id.viewpager)
    }
    private val navigation by lazy {
        findViewById<BottomNavigationViewEx>(R.id.navigation)
    }
    /**
     * While this is null, refresh does nothing, so no adapter reaches the pager.
     */
    var adapter:ViewPagerAdapter? = null

    constructor(context: Context):this(context,null)
    constructor(context: Context, attrs: AttributeSet?):this(context,attrs,0)
    constructor(context: Context, attrs: AttributeSet?, defStyleInt:Int):super(context, attrs, defStyleInt){
        initView(context, attrs)
    }

    fun initView(context: Context, attributeSet: AttributeSet?){
        val typed = context.obtainStyledAttributes(attributeSet, R.styleable.BottomNavigationPager)
        // This gives -1 when the layout omits bnp_menu_res, and onFinishInflate then skips
        // inflateMenu.
        menuId = typed.getResourceId(R.styleable.BottomNavigationPager_bnp_menu_res,-1)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (menuId != -1) navigation.inflateMenu(menuId)
        navigation.disableShiftMode()
        navigation.enableAnimation(false)
        // A tap finds the item's index, lets the callback reset all icons and then style the
        // tapped one, and moves the pager to that index. Returning true lets the view mark the
        // tapped item as checked.
        navigation.setOnNavigationItemSelectedListener {
            val position = navigation.getMenuItemPosition(it)

            callBack?.resetAllMenuIcon(navigation)

            // The icon view at this position must be an AppCompatImageView for this cast to
            // succeed.
            callBack?.selectedMenuItem(navigation.getIconAt(position) as AppCompatImageView,it.itemId)

            if (position < 0 && position > navigation.itemCount){
                return@setOnNavigationItemSelectedListener false
            }

            findViewById<ViewPager>(R.id.viewpager).currentItem = position

            return@setOnNavigationItemSelectedListener  true
        }
        refresh()
    }


    /**
     * Installs the adapter on the pager, jumps to page 0 and registers a listener that mirrors
     * page changes onto the menu.
     */
    fun refresh(){
        adapter?.let {
            pager.adapter = it
            pager.currentItem = 0
            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(p0: Int) {
                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                }

                // Unchecks the previously checked item and checks the item at the page index, so
                // page 2 checks the third item; every page needs a matching menu item.
                override fun onPageSelected(p0: Int) {
                    // 用于记住选中的项目
                    if (menuItem != null){
                        menuItem!!.isChecked = false
                    }else{
                        navigation.menu.getItem(0).isChecked = false
                    }

                    menuItem = navigation.menu.getItem(p0)
                    menuItem!!.isChecked = true
                }
            })
        }
    }

    fun setAdapterSafely(adapter: ViewPagerAdapter){
        // Posting queues the assignment and refresh on the view's message queue, so they run after
        // the current call returns rather than immediately.
        post {
            this.adapter = adapter
            refresh()
        }
    }

    /**
     * Inflates the given menu into the navigation view and disables its animation again.
     */
    fun setMenuItems(resId: Int){
        navigation.inflateMenu(resId)
        navigation.enableAnimation(false)
    }

    /**
     * a convenient method to set the tint of menu icons
     */
    fun setMenuIconTint(unSelectedColor:Int,selectedColor:Int){

        // The minus sign makes the first state set mean "not checked". ColorStateList uses the
        // first set that matches, so unchecked icons get unSelectedColor and checked icons get
        // selectedColor.
        val states = arrayOf(intArrayOf(-android.R.attr.state_checked),intArrayOf(android.R.attr.state_checked))
        val colors = intArrayOf(unSelectedColor,selectedColor)

        val colorTint = ColorStateList(states, colors)
        navigation.itemIconTintList = colorTint
    }

    /**
     * Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException on
     * strings it cannot parse.
     */
    fun setMenuIconTint(unSelectedColor:String,selectedColor:String){
        setMenuIconTint(Color.parseColor(unSelectedColor),Color.parseColor(selectedColor))
    }

    /**
     * a convenient method to set the color of menu item texts
     */
    fun setItemTitleColors(unSelectedColor: Int,selectedColor: Int){
        navigation.setItemTitleColors(unSelectedColor,selectedColor)
    }

    fun setItemTitleColors(unSelectedColor: Color,selectedColor: Color){
        navigation.setItemTitleColors(unSelectedColor,selectedColor)
    }

    fun setItemTitleColors(unSelectedColor: String,selectedColor: String){
        navigation.setItemTitleColors(unSelectedColor,selectedColor)
    }

    /**
     * a convenient method to set the background color of bottom navigation bar
     */
    fun setNavigationBackgroundColor(color: String){
        setNavigationBackgroundColor(Color.parseColor(color))
    }

    fun setNavigationBackgroundColor(color: Int){
        navigation.setBackgroundColor(color)
    }

    /**
     * Lets the host restyle icons on each tap: resetAllMenuIcon is called first, then
     * selectedMenuItem for the tapped icon and its item id.
     */
    interface CallBack{
        fun resetAllMenuIcon(navigation: BottomNavigationViewEx)
        fun selectedMenuItem(image: AppCompatImageView, selectedId:Int)
    }


    override fun applySkin() {
        val selectedColor:Int
        val normalColor:Int
        val background:Int
        // Without a custom skin, the colors come from fixed resources; with one, the normal color
        // comes from the skin's theme color.
        if (!SkinManager.getInstance().isCustomSkin){
            normalColor = ContextCompat.getColor(context,R.color.colorPrimary)
            selectedColor = ContextCompat.getColor(context,R.color.colorTabTintNormal)
            background = ContextCompat.getColor(context,R.color.contentBackgroundWhite)
        }else{
            normalColor = SkinManager.getInstance().skinThemeColor
            selectedColor = ContextCompat.getColor(context,R.color.textColorWhite)
            background = ContextCompat.getColor(context,R.color.contentBackgroundCustom)
        }


        setItemTitleColors(selectedColor,normalColor)
        setMenuIconTint(selectedColor,normalColor)
        setNavigationBackgroundColor(background)
    }
}
