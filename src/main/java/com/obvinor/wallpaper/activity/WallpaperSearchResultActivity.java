/*
 * Shows collections matching a search keyword in a two-column grid, with pull-to-refresh and paged
 * loading. The keyword is injected from the launching intent and split on whitespace into search
 * keys. Every request sends those keys, an offset equal to the rows already shown, and a page size
 * of 48. Fresh loads (first load, refresh and error retry) clear the adapter on success, while
 * load-more appends. The outcome then puts the adapter into its empty, error, load-more-end or
 * load-more-complete state, and tapping a collection routes to its wallpaper list.
 */
package com.obvinor.wallpaper.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinor.feature.wallpaper.repo.entity.PagedData;
import com.obvinor.common.network.ApiCallback;
import com.obvinor.common.network.ApiClient;
import com.obvinor.common.utils.network.ErrorCode;
import com.obvinor.common.utils.StatusBarUtils;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.EmptyItem;
import com.obvinor.mimikkoui.ui_toolkit_library.view.base.activities.BaseSkinActivity;
import com.obvinor.wallpaper.adapters.WallpaperCollectionAdapter;
import com.obvinor.feature.wallpaper.repo.entity.WallpaperCollection;
import com.obvinor.wallpaper.view.WallpaperLoadMoreView;

import def.AccountSettings;
import def.Autowired;
import def.DebugLog;
import def.R;
import def.Route;
import def.Router;
import def.SpaceItemDecoration;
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
	 * Used both as the request limit and as the end test: a page with fewer rows than this means
	 * there are no more pages.
	 */
	public static final int PAGE_SIZE = 48;


	/**
	 * Package-private so the generated injector can write it directly; null when the intent
	 * carries no keyword extra.
	 */
	@Autowired
	String keyword;


	private RecyclerView mRecyclerView;

	private WallpaperCollectionAdapter adapter;

	private WallpaperService wallpaperService;

	private List<String> mSearchKeys = new ArrayList<>();

	private SwipeRefreshLayout swipeRefreshLayout;


	@Override
	protected int getLayoutId()
	{
		return R.layout.common_recycleview;
	}


	@Override
	public void initViews()
	{
		// Fills keyword from the intent; initData reads it to build the search keys.
		Router.getInstance().inject(this);
		StatusBarUtils.translucentStatusBar(this);

		wallpaperService = ApiClient.getRetrofit(this).create(WallpaperService.class);

		adapter = new WallpaperCollectionAdapter(this);
		adapter.setLoadingFooter(new WallpaperLoadMoreView());
		adapter.setEmptyItem(new EmptyItem());

		swipeRefreshLayout = (SwipeRefreshLayout) $(R.id.swipe_refresh);
		swipeRefreshLayout.setColorSchemeColors(AccountSettings.getInstance().getSkinThemeColor());

		mRecyclerView = (RecyclerView) $(R.id.common_rcv);

		mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		mRecyclerView.addItemDecoration(
				new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.wallpaper_category_item_space)));
		mRecyclerView.setAdapter(adapter);
	}


	@Override
	public void initData()
	{
		// Cleared first so that a repeated call does not stack keys. Example: "cat girl" becomes
		// [cat, girl], and a leading space would add an empty first key.
		mSearchKeys.clear();
		if (keyword != null)
		{
			mSearchKeys.addAll(Arrays.asList(keyword.split("\\s+")));

			DebugLog.d(TAG, "onInitData: mSearchKeys=" + mSearchKeys);
		}

		swipeRefreshLayout.setRefreshing(true);
		adapter.initWithContext(this);
		// Load-more fires once the list is within four items of its end.
		adapter.setPreLoadNumber(4);

		loadData(false);
	}


	private void loadData(final boolean append)
	{
		// Example: with 96 rows shown, load-more requests offset 96, while a fresh load always
		// uses 0.
		int offset = append ? adapter.getData().size() : 0;
		ApiClient
				.request(wallpaperService.searchCollections(mSearchKeys, 0, offset, PAGE_SIZE), new ApiCallback<PagedData<WallpaperCollection>>()
				{
					@Override
					public void onSuccess(PagedData<WallpaperCollection> result)
					{
						swipeRefreshLayout.setRefreshing(false);
						// Clearing only here, after the response arrives, keeps the old rows
						// visible during a refresh.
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
							// Example: 30 rows marks the last page, so load-more ends and passing
							// true hides the end footer. Exactly 48 rows keeps load-more open, and
							// a following short or empty page ends it then.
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
					protected void onError(int code, String msg)
					{
						super.onError(code, msg);
						swipeRefreshLayout.setRefreshing(false);
						{
							// The server's empty-result code is shown as an empty list rather than
							// as a failure.
							if (code == ErrorCode.Error.GET_EMPTY_WALLPAPER.getCode())
							{
								adapter.showEmpty();
							}
							else
							{
								// With rows already shown, only the footer reports the failure.
								// Otherwise the full error view appears, and its retry calls
								// reloadData.
								if (adapter.getDataCount() > 0)
								{
									adapter.loadMoreFail();
								}
								else
								{
									adapter.showErrorView();
								}
							}
						}
					}
				}, bindToLifecycle());
	}


	@Override
	public void initListeners()
	{
		adapter.setOnErrorRetryListener(() -> reloadData());
		adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
		swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
		adapter.setOnLoadMoreListener(() -> onLoadMore(), mRecyclerView);
	}


	private void reloadData()
	{
		// A retry comes from the error view, not from a swipe, so the spinner is turned on here.
		// onRefresh skips this because the swipe gesture already shows it.
		swipeRefreshLayout.setRefreshing(true);
		loadData(false);
	}


	private void onItemClick(BaseQuickAdapter adapter, View view, int position)
	{
		// The lambda's adapter parameter shadows the field. Items are cast to WallpaperCollection,
		// so the adapter data must hold only those.
		WallpaperCollection wallpaperCollection = (WallpaperCollection) adapter.getData().get(position);
		// Passes the collection id, title and cover as route parameters, plus ctype set to
		// "collection".
		Router.getInstance().build("/wallpaper/list").withParam("cid", wallpaperCollection.getId())
				.withParam("cname", wallpaperCollection.getTitle()).withParam("cover", wallpaperCollection.getCover())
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
