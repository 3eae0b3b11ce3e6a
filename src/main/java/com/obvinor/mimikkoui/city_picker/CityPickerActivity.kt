/*
 * Presents a searchable, pinyin-grouped city list and returns the tapped city name to the caller
 * as an activity result. onCreate builds a list that starts with a location row and hot cities,
 * adds database cities grouped by buildCityItems, gives it to the adapter and starts a one-shot
 * location request. The location callback reaches handleLocation, which updates the location row.
 * Typing in the search field switches the adapter between database search results and the full
 * list kept in selectedCities. The side index bar calls onIndexChanged to scroll the grid, and
 * every pick goes through finishWithCity, which ends the activity with RESULT_OK.
 */
package com.obvinor.mimikkoui.city_picker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClientOption
import com.obvinor.mimikkoui.city_picker.databinding.ActivityCityPickerBinding
import db.DbManager
import entity.City
import item.CityItem
import location.LocationClient
import location.LocationListener
import permission.PermissionHelper
import java.lang.ref.WeakReference

class CityPickerActivity : AppCompatActivity(), SideIndexBar.IndexListener {

    private val binding by lazy { ActivityCityPickerBinding.inflate(layoutInflater) }
    private val dbManager : DbManager by lazy { DbManager(this) }
    private val adapter: CityAdapter by lazy { CityAdapter() }
    /**
     * Takes the application context rather than the activity; onDestroy stops and destroys the
     * client.
     */
    private val locationManager by lazy {  LocationClient(this.applicationContext) }
    /**
     * Holds the full list built once in onCreate; performSearch hands it back to the adapter
     * whenever the keyword is blank, so it must keep the unfiltered rows.
     */
    val selectedCities : ArrayList<CityItem>  = ArrayList<CityItem>()

    private fun buildCityList(): ArrayList<CityItem> {
        //UI数据准备
        val result: ArrayList<CityItem> = arrayListOf(
            CityItem("定位城市"),
            // 定位项
            CityItem(2),
            CityItem("热门城市"),
            // 热门城市项
            CityItem(3, "北京"),
            CityItem(3, "上海"),
            CityItem(3, "广州"),
            CityItem(3, "深圳"),
            CityItem(3, "重庆"),
            CityItem(3, "成都"),
            CityItem(3, "武汉"),
            CityItem(3, "西安"),
            CityItem(3, "郑州")
        )
        // 数据准备
        val localCitys=dbManager.allCities
        // Database cities follow the 12 fixed rows above, so the location and hot rows always come
        // first.
        result.addAll(buildCityItems(localCitys))
        return result
    }

    /**
     * Groups cities by their pinyin key and emits one header item per key, followed by one type 4
     * item per name. For example, (B, 北京), (A, 安庆) and (B, 包头) give [A, 安庆, B, 北京, 包头]: names keep
     * their input order within a group, and groups follow the sorted key order. An empty input
     * gives an empty list.
     */
    private fun buildCityItems(cities: List<City>): ArrayList<CityItem> {
        val result: ArrayList<CityItem> = ArrayList<CityItem>()
        val citysMap =LinkedHashMap<String,ArrayList<String>>()
        for (city in cities) {
            var citys= citysMap[city.pinyin]
            if(citys==null){
                citys= ArrayList<String>()
                citysMap[city.pinyin] = citys
            }
            citys.add(city.name)
        }

        // The LinkedHashMap keeps keys in first-seen order, so this re-sort by plain String
        // comparison decides the header order; comparison is by character code.
        val orderCityMap=citysMap.toSortedMap { e1, e2->e1.compareTo(e2)}
        for (pinyin in orderCityMap.keys){
            val citys = orderCityMap[pinyin] ?: continue
            result.add(CityItem(pinyin))
            for (s in citys){
                // 普通城市项
                result.add(CityItem(4,s))
            }
        }
        return result
    }
    /**
     * Holds the activity only weakly, so a listener kept by the location client after the screen
     * closes does not keep the activity reachable; once the reference is cleared, the callback is
     * dropped.
     */
    private class ActivityLocationListener(activity: CityPickerActivity) : LocationListener {
        private val activityRef = WeakReference(activity)

        override fun onLocationChanged(aMapLocation: AMapLocation) {
            val activity = activityRef.get()
            activity?.handleLocation(aMapLocation)
        }
    }

    /**
     * On errorCode 0 it stores state code 132 with the located city name in the adapter; any other
     * error stores 321 with no city. The row click handler in onCreate branches on these same
     * codes.
     */
    private fun handleLocation(aMapLocation: AMapLocation?) {
        // 如果地址为空，或者界面关闭，则不再处理回调
        aMapLocation ?: return
        // A location result can arrive after the screen is gone; the adapter is then left
        // untouched.
        if (isDestroyed) return

        Log.d("CityPicker",aMapLocation.toString())
        // 处理定位结果
        if (aMapLocation.errorCode==0){
            // 定位成功
            val city = aMapLocation.city
            adapter.updateLocateState(132, city)
        }else{
            // 定位失败
            adapter.updateLocateState(321, null)
        }
    }

    /**
     * Returns the launching intent with the city under "picked_city", where its callers read it; city
     * may be null.
     */
    private fun finishWithCity(city: String?) {
        // Writes the name, possibly null, into the launching intent under "picked_city" and
        // returns that intent with RESULT_OK, replacing the RESULT_CANCELED default set in
        // onCreate.
        val intent:Intent =this.intent
        intent.putExtra("picked_city",city)
        setResult(RESULT_OK, intent)
        finish()
    }
    /**
     * A keyword that is blank after trimming restores selectedCities. Otherwise the database
     * matches are grouped like the main list, but without the location or hot rows.
     */
    private  fun performSearch(){
        val keyword = binding.etCitySearch.text.toString().trim()
        if (keyword.isNotEmpty()) {
            val searchResult = dbManager.searchCity(keyword)
            // With no matches, the list is hidden and the empty-result text is shown, and the
            // adapter data becomes an empty list.
            setResultsVisible(searchResult.isNotEmpty())
            val items = buildCityItems(searchResult)
            adapter.setNewData(items)
        } else {
            setResultsVisible(true)
            adapter.setNewData(selectedCities)
        }
        // 重置滚动位置
        binding.rlvCityList.scrollToPosition(0)
    }
    private fun setResultsVisible(hasResult:Boolean){
        binding.rlvCityList.visibility=if (hasResult) View.VISIBLE else View.GONE
        binding.tvSearchNotResult.visibility=if (hasResult) View.GONE else View.VISIBLE

    }

    /**
     * Asks for a single high-accuracy fix with address details, from which handleLocation reads
     * the city. The listener is registered before locating can start. Locating starts only if both
     * location permissions are held or both are granted on request; otherwise no request is made.
     */
    private fun initLocation() {
        val option = AMapLocationClientOption()
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        option.setNeedAddress(true)
        option.setInterval(2000L)
        option.setOnceLocation(true)
        locationManager.setLocationOption(option)
        locationManager.setLocationListener(ActivityLocationListener(this))
        if (PermissionHelper.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION
                ,Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocating()
        } else {
            PermissionHelper.with(this)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION
                    ,Manifest.permission.ACCESS_FINE_LOCATION)
                .request { _, all ->
                    // 全部授权后开始定位
                    if (all) {
                        startLocating()
                    }
                }
        }
    }

    /**
     * Shared by the permission callback and the retry tap; the destroyed check keeps a late call
     * from starting the client on a closed screen.
     */
    private fun startLocating() {
        // 如果外部关闭了界面，则不再处理定位
        if (!isDestroyed) {
            locationManager.startLocation()
        }
    }

    @Suppress("DEPRECATION")
    private fun setupStatusBar(activity: Activity) {
        val window: Window = activity.window
        // From Lollipop on, the status bar becomes transparent and the layout flags let content
        // extend beneath it; older versions only get a translucent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Transparent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor=Color.TRANSPARENT
            var decorView=window.decorView
            var systemUiVisibility=decorView.systemUiVisibility
            var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            systemUiVisibility = systemUiVisibility or flags
            window.decorView.systemUiVisibility=systemUiVisibility
        } else {
            // Android 4.4 不支持更改状态栏颜色，只能统一设置为半透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 设置沉浸式状态栏
        setupStatusBar(this)
        // The window flags are set before super.onCreate and setContentView, so they are in place
        // before the content is attached.
        super.onCreate(savedInstanceState)
        //添加布局到视图
        setContentView(binding.root)
        // This is the default result, so leaving by back or by the toolbar home button reports
        // RESULT_CANCELED unless finishWithCity runs.
        setResult(RESULT_CANCELED)
        // 设置 toolbar
        setSupportActionBar(binding.cityToolbar)
        //设置RecyclerView
        val  recyclerView=binding.rlvCityList
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager=adapter.createLayoutManager(recyclerView.context,3)
        recyclerView.adapter=adapter
        //设置侧边栏
        val sideIndexBar=binding.sideCityIndexBar
        val overlay=binding.tvSearchIndexOverly

        // The bar shows the touched label in this overlay and reports it to onIndexChanged.
        sideIndexBar.setOverlayView(overlay)
        sideIndexBar.setListener(this)

        //设置导航栏返回按钮
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setHomeButtonEnabled(true)
        }

        // 设置城市列表点击监听
        adapter.setOnItemClickListener{baseQuickAdapter,  _,  i ->
            val city = (baseQuickAdapter as? CityAdapter)?.getItem(i)
            // 点击事件处理
            city?.let {
                // Type 2 is the location row, and types 3 and 4 are the hot and database city rows
                // built in buildCityList. Header rows match no branch and do nothing.
                when(it.type){
                    // 定位项
                    2->{
                        // Any other state code, including the 123 set below, ignores the tap.
                        when (adapter.locateState) {
                            // 定位成功，选择定位到的城市
                            132 -> {
                                Log.i("setOnItemClickListener"," city "+adapter.locatedCity)
                                finishWithCity(adapter.locatedCity)
                            }
                            // 定位失败，刷新当前定位状态，再次定位
                            321 -> {
                                // After a failed fix, a tap sets state 123 and requests one new
                                // fix with the once-only option from initLocation.
                                adapter.updateLocateState(123, null)
                                startLocating()
                            }
                        }
                    }
                    // 热门城市和普通城市
                    3 ,4 ->{
                        Log.i("setOnItemClickListener"," city "+it.name)
                        finishWithCity(it.name)
                    }
                }
            }
        }

        // 搜索功能
        val searchEdit = binding.etCitySearch
        // Every edit runs performSearch again, which queries the database each time.
        searchEdit.addTextChangedListener (object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }
            override fun afterTextChanged(s: Editable?) {
                // Do Search
                performSearch()
            }

        }  )

        // 准备数据
        selectedCities.addAll(buildCityList())

        // The adapter gets selectedCities itself, the same list that performSearch restores.
        adapter.setNewData(selectedCities)
        setResultsVisible(true)
        // 初始化定位
        initLocation()
    }

    override fun onDestroy() {
        try {
            // Both calls are inside try, so a failure from the client is printed and
            // super.onDestroy still runs.
            locationManager.stopLocation()
            locationManager.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem):  Boolean{
        // Finishing here keeps the cancelled result set in onCreate.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Scans every adapter row and compares only the first character of its section with the first
     * character of the index, so "热门" matches any section starting with 热. Each match overwrites
     * targetPosition, so the list scrolls to the last matching row; with no match it stays put.
     */
    override fun onIndexChanged(index: String, position: Int) {
        // 获取定位到所选Item
        var  targetPosition: Int = -1
        // adapter.data is whatever is currently shown, so during a search the index scrolls within
        // the search results.
        adapter.data.forEachIndexed({ i, city->
            Log.i(" onIndexChanged ,", " INDEX = $i , city = $city")
            if (city.section.substring(0,1) == index.substring(0,1)) {
                targetPosition = i
            }
        })
        if (targetPosition!=-1) {
            (binding.rlvCityList.layoutManager as GridLayoutManager).scrollToPositionWithOffset(targetPosition,0)
        }

    }
}
