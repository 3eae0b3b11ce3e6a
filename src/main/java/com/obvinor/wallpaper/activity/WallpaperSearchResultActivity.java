package com.obvinor.wallpaper.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.common.bean.PageResult;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.common.network.ErrorCode;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.DefaultStateView;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.wallpaper.adapters.WallpaperCollectionAdapter;
import com.obvinor.wallpaper.beans.WallpaperCollection;
import com.obvinor.wallpaper.view.WallpaperLoadMoreView;

import def.AccountSettings;
import def.Autowired;
import def.DebugLog;
import def.R;
import def.Route;
import def.Router;
import com.obvinor.wallpaper.activity.SpaceItemDecoration;
import def.WallpaperService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 显示搜索结果的列表
 */
@Route(path = "/wallpaper/searchresult")
public class WallpaperSearchResultActivity extends BaseSkinActivity
{
	private static final String TAG = "WallpaperSearchResultAc";

	/**
	 * A page shorter than this counts as the last one. For example, 30 rows returned means
	 * load-more ends.
	 */
	public static final int PAGE_SIZE = 48;


	@Autowired
	String keyword;


	private RecyclerView mRecyclerView;

	private WallpaperCollectionAdapter adapter;

	private WallpaperService wallpaperService;

	/**
	 * The search terms sent to the service. They are rebuilt on every initData from the keyword
	 * split on whitespace.
	 */
	private List<String> mSearchKeys = new ArrayList<>();

	private SwipeRefreshLayout swipeRefreshLayout;


	@Override
	protected int getLayoutId()
	{
		return R.layout.common_recycleview;
	}


	@Override
	public void initView()
	{
		// Injection must run before initData reads keyword.
		Router.getInstance().inject(this);
		setTranslucentStatus(true);

		wallpaperService = ApiClient.getRetrofit(this).create(WallpaperService.class);

		adapter = new WallpaperCollectionAdapter(this);
		adapter.setLoadMoreView(new WallpaperLoadMoreView());
		adapter.setStateView(new DefaultStateView());

		swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh);
		swipeRefreshLayout.setColorSchemeColors(AccountSettings.getInstance().getSkinThemeColor());

		mRecyclerView = (RecyclerView) findView(R.id.common_rcv);

		mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		mRecyclerView.addItemDecoration(
				new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.wallpaper_category_item_space)));
		mRecyclerView.setAdapter(adapter);
	}


	@Override
	public void initData()
	{
		mSearchKeys.clear();
		// With no keyword, the request still goes out with an empty term list. Leading whitespace
		// yields an empty first term, e.g. " a b" gives ["", "a", "b"].
		if (keyword != null)
		{
			mSearchKeys.addAll(Arrays.asList(keyword.split("\\s+")));

			DebugLog.d(TAG, "onInitData: mSearchKeys=" + mSearchKeys);
		}

		swipeRefreshLayout.setRefreshing(true);
		adapter.attachContext(this);
		// Load-more fires when four items remain below the visible ones.
		adapter.setPreLoadNumber(4);

		loadData(false);
	}


	private void loadData(final boolean append)
	{
		// Appending continues from the rows already shown. For example, after two full pages the
		// offset is 96. A refresh restarts at 0.
		int offset = append ? adapter.getData().size() : 0;
		ApiClient
				.request(wallpaperService.searchCollections(mSearchKeys, 0, offset, PAGE_SIZE), new ApiCallback<PageResult<WallpaperCollection>>()
				{
					@Override
					public void onSuccess(PageResult<WallpaperCollection> result)
					{
						// A refresh clears the old rows only once the response arrives, so they
						// stay visible while loading.
						if (!append)
						{
							adapter.clearAll();
						}
						adapter.addData(result.getRows());

						if (adapter.getDataCount() == 0)
						{
							adapter.showEmpty();
						}
						else
						{
							if (result.getRows().size() < PAGE_SIZE)
							{
								adapter.loadMoreEnd(true);
							}
							else
							{
								adapter.loadMoreComplete();
							}
						}
					}


					@Override
					public void onError(boolean isCache, ErrorCode.Error error)
					{
						super.onError(isCache, error);
						swipeRefreshLayout.setRefreshing(false);
						// Errors reported for cached data leave the list and its state as they
						// are.
						if (!isCache)
						{
							// The server's no-wallpaper code shows the empty state, not the error
							// view.
							if (error != null && error.getCode() == ErrorCode.Error.GET_EMPTY_WALLPAPER.getCode())
							{
								adapter.showEmpty();
							}
							else
							{
								// Rows already shown stay in place, and only the load-more footer
								// reports the failure.
								if (adapter.getDataCount() > 0)
								{
									adapter.loadMoreFail();
								}
								else
								{
									adapter.showError();
								}
							}
						}
					}
				}, getLifecycleTransformer());
	}


	@Override
	public void initListener()
	{
		adapter.setOnRetryListener(() -> reloadData());
		adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
		swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
		adapter.setOnLoadMoreListener(() -> onLoadMore(), mRecyclerView);
	}


	private void reloadData()
	{
		swipeRefreshLayout.setRefreshing(true);
		loadData(false);
	}


	private void onItemClick(BaseQuickAdapter adapter, View view, int position)
	{
		WallpaperCollection wallpaperCollection = (WallpaperCollection) adapter.getData().get(position);
		Router.getInstance().build("/wallpaper/list").withParam("cid", wallpaperCollection.getId())
				.withParam("cname", wallpaperCollection.getName()).withParam("cover", wallpaperCollection.getUrl())
				.withParam("ctype", "collection").navigate(getContext());
	}


	private void onRefresh()
	{
		loadData(false);
	}


	private void onLoadMore()
	{
		loadData(true);
	}

}
