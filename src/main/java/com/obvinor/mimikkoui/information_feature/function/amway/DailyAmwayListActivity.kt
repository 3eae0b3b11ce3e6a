/*
 * Shows a paged list of daily recommendation items fetched from NewsCenterService, with
 * pull-to-refresh, load-more and per-item share or detail navigation. initViews builds the adapter
 * and views, initData creates the service and a single observer and loads the first page, and
 * initListeners routes every refresh or load-more trigger into refreshData. mIsLoadMore and
 * mStartIndex are the shared state: refreshData sets them before each request, and the observer
 * reads them to decide whether to replace or append rows and where the next page starts. initData
 * must run before any listener fires, because the service and observer are lateinit.
 */
package com.obvinor.mimikkoui.information_feature.function.amway

import android.support.v4.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obvinor.common.network.ApiTool
import com.obvinor.common.network.BaseObserver
import com.obvinor.common.skin.SkinManager
import com.obvinor.common.utils.StatusBarUtils
import com.obvinor.mimikkoui.information_feature.R
import com.obvinor.mimikkoui.information_feature.ShareHelper
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.EmptyItem
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.LoadingItem
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.NoMoreItem
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity

import def.DebugLog
import def.NewsCenterService
import def.Route
import def.Router
import def.SpaceItemDecoration
import def.DisplayUtils

import org.json.JSONObject

@Route(path = "/information/dailyAmwayList")
class DailyAmwayListActivity : BaseSkinActivity() {

    companion object {
        const val TAG = "DailyAmwayListActivity"
    }

    private lateinit var mAdapter: DailyAmwayAdapter
    private lateinit var mRefresh: SwipeRefreshLayout
    private lateinit var mRecycleView: RecyclerView
    /**
     * Set by refreshData before each request and read in onSuccess: false means the new rows
     * replace the list, true means they are appended.
     */
    private var mIsLoadMore: Boolean = true
    private lateinit var mAmwayService: NewsCenterService
    private lateinit var mObserver: BaseObserver<SimpleDailyAmwayModel>
    /**
     * Offset passed to getDailyAmway; it is reset to 0 on refresh and set to the adapter's item
     * count after each successful request.
     */
    private var mStartIndex = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_daily_amway_list
    }

    override fun initViews() {
        mAdapter = DailyAmwayAdapter(this)
        mAdapter.setLoadingItem(LoadingItem())
        mAdapter.setNoMoreItem(NoMoreItem())
        mAdapter.setEmptyItem(EmptyItem())

        // Shows the loading item until the first response arrives.
        mAdapter.showLoading()

        mRecycleView = findViewById<RecyclerView>(R.id.amway_list_rcv)!!
        mRecycleView.adapter = mAdapter
        mRecycleView.layoutManager = LinearLayoutManager(this)
        mRecycleView.addItemDecoration(SpaceItemDecoration(DisplayUtils.dip2px(this, 8f)))

        mRefresh = findViewById<SwipeRefreshLayout>(R.id.amway_swipe_refresh)!!
        mRefresh.setColorSchemeColors(SkinManager.getInstance().skinThemeColor)

        // Posted so the status bar change runs after the view has been laid out.
        mRecycleView.post {
            StatusBarUtils.translucentStatusBar(this)
        }
    }

    override fun initData() {
        mAmwayService = ApiTool.getRetrofit(this).create(NewsCenterService::class.java)

        // One observer serves every request, so its behaviour depends on the mIsLoadMore value of
        // the latest call.
        mObserver = object : BaseObserver<SimpleDailyAmwayModel>(this@DailyAmwayListActivity) {
            override fun onSuccess(model: SimpleDailyAmwayModel?) {

                // Clearing happens only on success, so a failed refresh leaves the old rows on
                // screen.
                if (!mIsLoadMore) {
                    mAdapter.clearAll()
                }

                // A null body is treated as a failed load.
                if (model == null) {
                    mAdapter.loadMoreComplete()
                    mAdapter.loadMoreFailed()
                    return
                }

                // An empty page ends paging, so no further load-more requests are triggered.
                if (model.rows.size == 0) {
                    mAdapter.loadMoreEnd(true)
                    return
                }

                DebugLog.d(TAG, "on success data size is " + model.rows.size)

                mAdapter.addAll(model.rows)
                if (mAdapter.dataCount == 0) {
                    mAdapter.showEmpty()
                }
            }

            override fun onComplete(isSuccess: Boolean) {
                if (mRefresh != null) {
                    mRefresh.isRefreshing = false
                }
                mAdapter.loadMoreComplete()
                // For example, after a first page of 10 rows, mStartIndex becomes 10 and the next
                // load-more asks for rows from offset 10.
                if (isSuccess) {
                    // The next page starts after the items already loaded
                    mStartIndex = mAdapter.dataCount
                } else {
                    mAdapter.loadMoreFailed()
                }
            }
        }

        refreshData(false)
    }

    override fun initListeners() {
        // A tap on the icon wrapper shares the item. Any other child tap opens the detail page.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.item_amway_icon_wrapper) {
                val item = adapter.data[position] as SimpleDailyAmwayModel.SimpleAmwayItem
                // JSONObject.quote escapes each text value so that quotes in titles cannot break
                // the JSON.
                val json = """
                {"title":${JSONObject.quote(item.title)},"description":${JSONObject.quote(item.description)},"pictureUrl":${JSONObject.quote(item.pictureUrl)},"type":2,"id":${JSONObject.quote(item.dayRecommendId)}}
            """.trimIndent()
                DebugLog.d(TAG, json)
                ShareHelper.share(json, this@DailyAmwayListActivity)
            } else {
                val item = adapter.data[position] as SimpleDailyAmwayModel.SimpleAmwayItem
                Router.getInstance().build("/information/dailyAmwayDetail")
                        .withString("key_amwayid", item.dayRecommendId)
                        .navigation(this)
            }
        }

        // Load-more appends the next page of 10 at mStartIndex.
        mAdapter.setOnLoadMoreListener({
            refreshData(true)
        }, mRecycleView)

        mRefresh.setOnRefreshListener {
            refreshData(false)
        }

        // The adapter's own refresh trigger shows the loading item again before reloading from
        // offset 0.
        mAdapter.setOnRefreshedListener {
            mAdapter.showLoading()
            refreshData(false)
        }
    }

    private fun refreshData(isLoadMode: Boolean) {
        mIsLoadMore = isLoadMode
        if (!isLoadMode) {
            mStartIndex = 0
        }

        DebugLog.d(TAG, "refreshData startIndex is $mStartIndex")

        // Requests 10 rows per page, starting at mStartIndex.
        val observable = mAmwayService.getDailyAmway(mStartIndex, 10)
        ApiTool.subscribe(observable, mObserver, bindToLifecycle())
    }

    fun needManiViewPaddingTop(): Boolean {
        return false
    }

}
