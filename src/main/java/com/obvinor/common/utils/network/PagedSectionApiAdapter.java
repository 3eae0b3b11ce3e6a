/*
 * Shows paged server data in a RecyclerView as a header row for each group followed by that
 * group's item rows, with pull-to-refresh and scroll-triggered load-more. Builder collects the
 * layouts, the request function, the grouping function and the per-view bindings, then builds the
 * adapter, optionally starts a first refresh, and attaches the adapter to the RecyclerView.
 * onRefresh and onLoadMoreRequested pass the request function's observable through ApiTool to one
 * of two observers. Both observers set and clear the shared isLoading flag, and a new request is
 * skipped while it is set. A refresh replaces the list and a load-more appends to it; once the
 * item rows reach the reported total, the end-of-data state is shown.
 */
package com.obvinor.common.utils.network;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.obvinor.common.functions.EntryAction;
import com.obvinor.common.functions.RequestFunction;
import com.obvinor.common.beans.pojo.HttpResult;
import com.obvinor.common.beans.pojo.PagedDataSet;
import com.obvinor.common.query.ListQuery;

import io.reactivex.Observable;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

/**
 * 一个支持查询指定接口的可分组、可分页设定的Adapter
 */
@SuppressWarnings({"unchecked", "unused"})
public class PagedSectionApiAdapter<T> extends BaseSectionQuickAdapter<PagedSectionApiAdapter.Section<T>, BaseViewHolder> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,
		BaseQuickAdapter.RequestLoadMoreListener {

	/**
	 * 数据池分组函数
	 */
	private RequestFunction<PagedDataSet<T>, Map<String, List<T>>> mGroupBy;
	/**
	 * 正在加载数据标志
	 */
	private boolean isLoading = false;
	/**
	 * 分页页码
	 */
	private int page = 0;

	/**
	 * 分组头处理操作
	 */
	private EntryAction<Map.Entry<BaseViewHolder, Section<T>>> mHeaderAction;
	/**
	 * item操作集合<br>
	 * 键为控件ID，值为<br>
	 * key为数据项<br>
	 * value为子控件<br>
	 */
	private Map<Integer, EntryAction<Map.Entry<T, View>>> mActions = new ArrayMap<>();
	/**
	 * item文本操作集合<br>
	 * 键为要操作的文本控件ID，值为将数据项映射为文本的函数<br>
	 */
	private Map<Integer, RequestFunction<T, String>> mTextActions = new ArrayMap<>();
	/**
	 * item点击反馈处理
	 */
	private Map<Integer, BaseQuickAdapter.OnItemClickListener> mClicks = new ArrayMap<>();
	/**
	 * 加载完毕提示是否显示
	 */
	private boolean mIsLoadmoreEndShown;

	/**
	 * 根据下一页页码申请更多数据
	 */
	private final RequestFunction<Integer, Observable<HttpResult<PagedDataSet<T>>>> func;
	/**
	 * 更多数据申请处理程序
	 */
	private final BaseObserver<PagedDataSet<T>> loadMoreObserver;
	/**
	 * 数据刷新处理程序
	 */
	private BaseObserver<PagedDataSet<T>> refreshObserver;
	/**
	 * 下拉刷新控件
	 */
	private final SwipeRefreshLayout mSwipeRefreshLayout;

	// Package-private, so it is reached through Builder.build, which assigns the grouping function
	// and the bindings after construction. swipeRefreshLayout may be null; refresh then runs
	// without a spinner.
	PagedSectionApiAdapter(@NonNull Context context, @NonNull RecyclerView recyclerView, @Nullable SwipeRefreshLayout swipeRefreshLayout, @LayoutRes int layoutResId, @LayoutRes int sectionHeadResId, @NonNull RequestFunction<Integer, Observable<HttpResult<PagedDataSet<T>>>> func) {
		// No initial list is given; rows come only from the two observers below.
		super(layoutResId, sectionHeadResId, null);
		this.func = func;
		this.mSwipeRefreshLayout = swipeRefreshLayout;
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setOnRefreshListener(this);
		}
		// The refresh path replaces the whole list with the first result.
		refreshObserver = new BaseObserver<PagedDataSet<T>>(context) {

			@Override
			public void onStart() {
				isLoading = true;
			}

			@Override
			public void onSuccess(PagedDataSet<T> tPagedDataSet) {
				// If rows or mGroupBy is null, the shown list is left as it was; the grouping
				// function receives the whole PagedDataSet, not just its rows.
				if (tPagedDataSet != null
						&& tPagedDataSet.getRows() != null
						&& mGroupBy != null) {
					// The grouping result {"A":[x,y], "B":[z]} becomes [header A, x, y, header B,
					// z], with the group order taken from the map's iteration order.
					ListQuery<Section<T>> datas = ListQuery.ofMap(mGroupBy.apply(tPagedDataSet)).map(entry -> ListQuery.concat(ListQuery.ofSingle(new Section<>(true, entry.getKey())), ListQuery.ofIterable(entry.getValue()).map(Section::new))).flatMap(groups -> ListQuery.ofIterable(groups.toList()));
					setNewData(datas.toList());
					// Only item sections are counted here; header sections are excluded.
					if (countItemSections() >= tPagedDataSet.getTotal()) {
						// The argument is the library's gone flag, hence the negation: with
						// mIsLoadmoreEndShown true the end view stays visible. For example, a
						// total of 5 and 5 item rows gives 5 >= 5, which ends loading.
						loadMoreEnd(!mIsLoadmoreEndShown);
					}
				}
			}

			@Override
			public void onEnd(boolean success) {
				// Clears the loading flag and stops the spinner whether or not the request
				// succeeded.
				isLoading = false;
				if (swipeRefreshLayout != null) {
					swipeRefreshLayout.setRefreshing(false);
				}
			}
		};
		loadMoreObserver = new BaseObserver<PagedDataSet<T>>(context) {

			@Override
			public void onStart() {
				isLoading = true;
			}

			@Override
			public void onSuccess(PagedDataSet<T> result) {
				// Clears the library's loading state first, before deciding below whether the data
				// has ended.
				PagedSectionApiAdapter.this.loadMoreComplete();
				if (result != null && result.getRows() != null) {
					// An empty page ends loading even if the item rows have not reached the total.
					if (result.getRows().isEmpty()) {
						PagedSectionApiAdapter.this.loadMoreEnd(!mIsLoadmoreEndShown);
					} else {
						// Without mGroupBy a non-empty page adds nothing, but the end check below
						// still runs.
						if (mGroupBy != null) {
							// Each page is grouped on its own, so a key that spans two pages gets
							// a second header row at the start of the appended part.
							ListQuery<Section<T>> datas = ListQuery.ofMap(mGroupBy.apply(result)).map(entry -> ListQuery.concat(ListQuery.ofSingle(new Section<>(true, entry.getKey())), ListQuery.ofIterable(entry.getValue()).map(Section::new))).flatMap(groups -> ListQuery.ofIterable(groups.toList()));
							addData(datas.toList());
						}
						// Compared with the total reported by the latest page.
						if (countItemSections() >= result.getTotal()) {
							loadMoreEnd(!mIsLoadmoreEndShown);
						}
					}
				}
			}

			@Override
			public void onEnd(boolean success) {
				// A failed request puts the library's load-more view into its failed state;
				// isLoading is reset either way.
				if (!success) {
					PagedSectionApiAdapter.this.loadMoreFail();
				}
				isLoading = false;
			}
		};
		// Registering itself routes child clicks to onItemChildClick, which dispatches them
		// through mClicks.
		this.setOnItemChildClickListener(this);
		// Builder.build calls setEnableLoadMore again with its own value, which overrides this
		// one.
		this.setEnableLoadMore(true);
		this.setOnLoadMoreListener(this, recyclerView);
	}

	// Walks the whole list on each call, so its cost grows with the number of rows.
	private int countItemSections() {
		int count = 0;
		for (Section<T> section : mData) {
			if (!section.isHeader) {
				count++;
			}
		}
		return count;
	}

	@Override
	public void onLoadMoreRequested() {
		// Ignored while a refresh or load-more is in flight.
		if (!isLoading) {
			// The argument passed to func is the number of items already shown, header rows
			// excluded, not a page index.
			page = countItemSections();
			// For example, two groups of 3 and 2 items make 7 rows, so the argument passed is 5.
			ApiTool.apply(func.apply(page), loadMoreObserver);
		}
	}

	@Override
	public void onRefresh() {
		if (!isLoading) {
			// Zero asks for data from the start.
			page = 0;
			ApiTool.apply(func.apply(page), refreshObserver);
		} else if (mSwipeRefreshLayout != null) {
			// The spinner the user pulled is turned off again; the request already in flight keeps
			// running.
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	protected void convertHead(BaseViewHolder helper, Section<T> item) {
		// Header rows are bound only through mHeaderAction; without it they show the header layout
		// unchanged.
		if (mHeaderAction != null) {
			mHeaderAction.accept(new AbstractMap.SimpleEntry<>(helper, item));
		}
	}

	// Called for item rows only; item.getValue() is the data item the bindings receive.
	@Override
	protected void convert(BaseViewHolder helper, PagedSectionApiAdapter.Section<T> item) {
		//赋值
		if (mTextActions != null && !mTextActions.isEmpty()) {
			ListQuery.ofMap(mTextActions).forEach(entry -> {
				// Each text view id is filled with its mapping function's result for this item.
				helper.setText(entry.getKey(), entry.getValue().apply(item.getValue()));
			});
		}
		if (mActions != null && !mActions.isEmpty()) {
			ListQuery.ofMap(mActions).forEach(entry -> {
				// Each action receives the item paired with the child view found by its id in this
				// row.
				entry.getValue().accept(new AbstractMap.SimpleEntry<>(item.getValue(), helper.getView(entry.getKey())));
			});
		}
		//点击
		if (mClicks != null && !mClicks.isEmpty()) {
			ListQuery.ofMap(mClicks).forEach(entry -> {
				// Marks each child id as clickable so the library reports clicks to
				// onItemChildClick, where the listener itself is looked up.
				helper.addOnClickListener(entry.getKey());
			});
		}
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// Matches the clicked view's id; ids not in mClicks are ignored, and the position is
		// passed on unchanged, header rows included.
		Map.Entry<Integer, OnItemClickListener> entry = ListQuery.ofMap(mClicks).filter(e -> e.getKey() == view.getId()).findFirst().orElse(null);
		if (entry != null) {
			entry.getValue().onItemClick(this, view, position);
		}
	}

	/**
	 * PagedSectionApiAdapter的构造器
	 */
	public static class Builder<T> {
		/**
		 * Passed to both observers when the adapter is built.
		 */
		private final Context mContext;
		private RecyclerView mRecyclerView;
		@LayoutRes
		private int mLayout, mHeaderLayout;
		private SwipeRefreshLayout mSwipeRefreshLayout;
		private RequestFunction<Integer, Observable<HttpResult<PagedDataSet<T>>>> mFunc;
		private BaseQuickAdapter.OnItemClickListener mItemClick;
		private EntryAction<Map.Entry<BaseViewHolder, Section<T>>> mHeaderAction;
		private RequestFunction<PagedDataSet<T>, Map<String, List<T>>> mGroupBy;
		/**
		 * Both default to true: refresh right after build, and load more on scroll.
		 */
		private boolean mRefreshOnLoad = true, mEnableLoadMore = true;
		private Map<Integer, BaseQuickAdapter.OnItemClickListener> mClicks = new ArrayMap<>();
		private Map<Integer, EntryAction<Map.Entry<T, View>>> mActions = new ArrayMap<>();
		private Map<Integer, RequestFunction<T, String>> mTextActions = new ArrayMap<>();
		/**
		 * Defaults to showing the end-of-data view.
		 */
		private boolean mIsLoadmoreEndShown = true;

		/**
		 * Builder构造函数
		 *
		 * @param context 上下文环境
		 */
		public Builder(Context context) {
			this.mContext = context;
		}

		/**
		 * 开始构建PagedSectionApiAdapter
		 *
		 * @param context 上下文环境
		 * @param <T>     当前数据类型
		 * @return 一个PagedSectionApiAdapter的构造器
		 */
		public static <T> Builder<T> on(Context context) {
			return new Builder<>(context);
		}

		public Builder<T> withRecyclerView(RecyclerView mRecyclerView) {
			this.mRecyclerView = mRecyclerView;
			return this;
		}

		public Builder<T> withSwipeRefreshLayout(SwipeRefreshLayout mSwipeRefreshLayout) {
			this.mSwipeRefreshLayout = mSwipeRefreshLayout;
			return this;
		}

		public Builder<T> withLayout(@LayoutRes int mLayout) {
			this.mLayout = mLayout;
			return this;
		}

		/**
		 * 设置刷新和分页查询的函数处理
		 *
		 * @param mFunc 刷新和分页查询的函数处理
		 * @return PagedSectionApiAdapter的构造器
		 */
		public Builder<T> withLoadFunc(RequestFunction<Integer, Observable<HttpResult<PagedDataSet<T>>>> mFunc) {
			this.mFunc = mFunc;
			return this;
		}

		public Builder<T> withHeaderLayout(@LayoutRes int mHeaderLayout) {
			this.mHeaderLayout = mHeaderLayout;
			return this;
		}

		public Builder<T> groupBy(RequestFunction<PagedDataSet<T>, Map<String, List<T>>> mGroupBy) {
			this.mGroupBy = mGroupBy;
			return this;
		}

		/**
		 * 是否默认调用刷新的标志
		 *
		 * @param mRefreshOnLoad 如果设置为true，则默认调用refresh
		 * @return PagedSectionApiAdapter的构造器
		 */
		public Builder<T> refreshOnLoad(boolean mRefreshOnLoad) {
			this.mRefreshOnLoad = mRefreshOnLoad;
			return this;
		}

		/**
		 * 是否开启自动分页加载的标志
		 *
		 * @param mEnableLoadMore 如果设置为true，则开启
		 * @return PagedSectionApiAdapter的构造器
		 */
		public Builder<T> enableLoadMore(boolean mEnableLoadMore) {
			this.mEnableLoadMore = mEnableLoadMore;
			return this;
		}

		/**
		 * 是否显示加载完毕提示的标志
		 *
		 * @param mIsLoadmoreEndShown 如果设置为true，则显示
		 * @return PagedSectionApiAdapter的构造器
		 */
		public Builder<T> isLoadmoreEndShown(boolean mIsLoadmoreEndShown) {
			this.mIsLoadmoreEndShown = mIsLoadmoreEndShown;
			return this;
		}

		/**
		 * 分组头处理方法
		 *
		 * @param mHeaderAction 分组头处理方法
		 * @return PagedSectionApiAdapter的构造器
		 */
		public Builder<T> setHeaderAction(EntryAction<Map.Entry<BaseViewHolder, Section<T>>> mHeaderAction) {
			this.mHeaderAction = mHeaderAction;
			return this;
		}

		/**
		 * Item点击处理方法
		 *
		 * @param mItemClick 通用的Item点击处理方法
		 * @return PagedSectionApiAdapter的构造器
		 */
		public Builder<T> setOnItemClick(BaseQuickAdapter.OnItemClickListener mItemClick) {
			this.mItemClick = mItemClick;
			return this;
		}

		/**
		 * 添加一个Item子项的点击事件处理
		 *
		 * @param id       子项ID
		 * @param listener Item子项的点击事件处理
		 * @return PagedSectionApiAdapter的构造器
		 */
		public Builder<T> setOnChildClick(@IdRes int id, BaseQuickAdapter.OnItemClickListener listener) {
			mClicks.put(id, listener);
			return this;
		}

		/**
		 * 添加一个Item中的文本属性映射
		 *
		 * @param id         文字ID
		 * @param textAction 文字映射的处理函数
		 * @return PagedSectionApiAdapter的构造器
		 */
		public Builder<T> setText(@IdRes int id, RequestFunction<T, String> textAction) {
			mTextActions.put(id, textAction);
			return this;
		}

		/**
		 * 添加一个对Item中子项的处理
		 *
		 * @param id     子项ID
		 * @param action Item中子项的处理
		 * @return PagedSectionApiAdapter的构造器
		 */
		public Builder<T> setView(@IdRes int id, EntryAction<Map.Entry<T, View>> action) {
			mActions.put(id, action);
			return this;
		}

		/**
		 * 构建一个PagedSectionApiAdapter
		 *
		 * @return PagedSectionApiAdapter
		 */
		public PagedSectionApiAdapter<T> build() {
			// mRecyclerView must be set, because the constructor binds load-more to it and
			// setAdapter is called on it below. Layouts that are never set stay 0.
			PagedSectionApiAdapter<T> adapter = new PagedSectionApiAdapter<>(mContext, mRecyclerView, mSwipeRefreshLayout, mLayout, mHeaderLayout, mFunc);
			adapter.setEnableLoadMore(mEnableLoadMore);
			if (mItemClick != null) {
				adapter.setOnItemClickListener(mItemClick);
			}
			if (mRefreshOnLoad) {
				if (mSwipeRefreshLayout != null) {
					// Posting runs the refresh from the view's message queue, after the current
					// work, so the spinner is set on the UI thread.
					mSwipeRefreshLayout.post(() -> {
						mSwipeRefreshLayout.setRefreshing(true);
						adapter.onRefresh();
					});
				} else {
					adapter.onRefresh();
				}
			}
			// The builder's maps are shared, not copied, so calling setText, setView or
			// setOnChildClick on this builder after build changes the built adapter's bindings.
			adapter.mHeaderAction = mHeaderAction;
			adapter.mGroupBy = mGroupBy;
			adapter.mClicks = mClicks;
			adapter.mActions = mActions;
			adapter.mTextActions = mTextActions;
			adapter.mIsLoadmoreEndShown = mIsLoadmoreEndShown;
			mRecyclerView.setAdapter(adapter);
			return adapter;
		}
	}

	/**
	 * 分组列表中的一项，可为分组头或数据项
	 */
	public static class Section<T> extends SectionEntity<T> {
		/**
		 * Header row; header holds the group key from mGroupBy.
		 */
		Section(boolean isHeader, String header) {
			super(isHeader, header);
		}

		/**
		 * Item row wrapping one data item.
		 */
		Section(T t) {
			super(t);
		}

		/**
		 * Read by convert to hand the data item to the text, view and click bindings.
		 */
		public T getValue() {
			return t;
		}
	}
}
