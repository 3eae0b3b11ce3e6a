package com.obvinor.common.utils.network;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvinor.common.stream.CollectionStream;
import com.obvinor.common.function.EntryConsumer;
import com.obvinor.common.function.Mapper;
import com.obvinor.common.beans.pojo.HttpResult;
import com.obvinor.feature.user.repo.response.PagedDataSet;

import io.reactivex.Observable;

import java.util.AbstractMap;
import java.util.Map;

/**
 * Paged API 使用的RecyclerView.Adapter
 * 提供方便的默认数据项操作
 *
 * @param <T> Data type set.
 */
public class PagedApiAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
  /**
   * Despite the name, this holds an item offset, not a page number: refresh passes 0 and load-more
   * passes the number of rows already held (20 rows loaded sends 20).
   */
  private int page = 0;
  /**
   * Shared by both observers. It is set in onStart and cleared in onEnd, so a refresh and a
   * load-more never run at the same time.
   */
  private boolean isLoading = false;
  private final Mapper<Integer, Observable<HttpResult<PagedDataSet<T>>>> func;
  private final BaseObserver<PagedDataSet<T>> loadMoreObserver;
  private BaseObserver<PagedDataSet<T>> refreshObserver;
  private boolean mIsLoadmoreEndShown;
  private final SwipeRefreshLayout mSwipeRefreshLayout;
  private Map<Integer, EntryConsumer<Map.Entry<T, View>>> mActions = new ArrayMap<>();
  private Map<Integer, Mapper<T, String>> mTextActions = new ArrayMap<>();
  private Map<Integer, EntryConsumer<Map.Entry<T, View>>> mClicks = new ArrayMap<>();


  /**
   * @param context           requires context to perform API calls.
   * @param recyclerView      Recycler view to be bind.
   * @param swipeRefreshLayout null if not use it.
   * @param layoutResId       layout resource to be inflate
   * @param func              function to perform fetching
   */
  PagedApiAdapter(@NonNull Context context,
                  @NonNull RecyclerView recyclerView,
                  @Nullable SwipeRefreshLayout swipeRefreshLayout,
                  @LayoutRes int layoutResId,
                  final @NonNull Mapper<Integer, Observable<HttpResult<PagedDataSet<T>>>> func) {
    super(layoutResId);
    this.func = func;
    this.mSwipeRefreshLayout = swipeRefreshLayout;
    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.setOnRefreshListener(this);
    }
    // Refresh replaces the whole list with the first batch of rows.
    refreshObserver = new BaseObserver<PagedDataSet<T>>(context) {
      @Override
      public void onStart() {
        isLoading = true;
      }

      @Override
      public void onSuccess(PagedDataSet<T> baseEntity) {
        if (baseEntity != null && baseEntity.getRows() != null) {
          setNewData(baseEntity.getRows());
          // The argument is the library's "gone" flag, the inverse of mIsLoadmoreEndShown. It is
          // reached only once the rows held cover the reported total.
          if (mData.size() >= baseEntity.getTotal()) {
            loadMoreEnd(!mIsLoadmoreEndShown);
          }
        }
      }

      @Override
      public void onEnd(boolean isSuccess) {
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
      public void onSuccess(PagedDataSet<T> baseEntity) {
        // Completion is marked first so that a following loadMoreEnd leaves the footer in the end
        // state.
        loadMoreComplete();
        if (baseEntity != null && baseEntity.getRows() != null) {
          // An empty batch ends paging even when the reported total has not been reached.
          if (baseEntity.getRows().isEmpty()) {
            loadMoreEnd(mIsLoadmoreEndShown ? false : true);
          } else {
            addData(baseEntity.getRows());
            if (mData.size() >= baseEntity.getTotal()) {
              loadMoreEnd(mIsLoadmoreEndShown ? false : true);
            }
          }
        }
      }

      @Override
      public void onEnd(boolean isSuccess) {
        // Only load-more failures switch the footer to its failed state; refresh failures only
        // stop the spinner.
        if (!isSuccess) {
          loadMoreFail();
        }
        isLoading = false;
      }
    };
    // Child clicks are routed back to this adapter and dispatched through mClicks.
    setOnItemChildClickListener(this);
    setEnableLoadMore(true);
    setOnLoadMoreListener(this, recyclerView);
  }

  @Override
  public void onLoadMoreRequested() {
    // A request arriving while another is in flight is dropped, not queued.
    if (!isLoading) {
      page = mData.size();
      ApiTool.apply(func.apply(page), loadMoreObserver);
    }
  }

  @Override
  public void onRefresh() {
    if (!isLoading) {
      page = 0;
      ApiTool.apply(func.apply(page), refreshObserver);
    } else if (mSwipeRefreshLayout != null) {
      mSwipeRefreshLayout.setRefreshing(false);
    }
  }


  @Override
  protected void convert(BaseViewHolder helper, T item) {
    if (mTextActions != null && !mTextActions.isEmpty()) {
      // Text bindings run before view actions, so an action on the same id can overwrite text set
      // here.
      CollectionStream.of(mTextActions).forEach(textAction -> helper.setText(textAction.getKey(), textAction.getValue().apply(item)));
    }
    if (mActions != null && !mActions.isEmpty()) {
      CollectionStream.of(mActions).forEach(entry -> entry.getValue().accept(new AbstractMap.SimpleEntry<>(item, helper.getView(entry.getKey()))));
    }
    if (mClicks != null && !mClicks.isEmpty()) {
      // Registers the ids so the library reports their clicks to onItemChildClick.
      CollectionStream.of(mClicks).forEach(entry -> helper.addOnClickListener(entry.getKey()));
    }
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // Matches the clicked view's id against registered ids. A click on an unregistered id does
    // nothing.
    Map.Entry<Integer, EntryConsumer<Map.Entry<T, View>>> entry = CollectionStream.of(mClicks).filter(item -> item.getKey() == view.getId()).findFirst().orElse(null);
    if (entry != null) {
      entry.getValue().accept(new AbstractMap.SimpleEntry<>(getItem(position), view));
    }
  }

  /**
   * A Builder used to build {@link PagedApiAdapter}
   *
   * @param <T> data type
   */
  public static class Builder<T> {
    private final Context mContext;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Mapper<Integer, io.reactivex.Observable<HttpResult<PagedDataSet<T>>>> mFunc;
    /**
     * Both default to true, so a plain build starts loading immediately with paging enabled.
     */
    private boolean mRefreshOnLoad = true;
    private boolean mEnableLoadMore = true;
    private OnItemClickListener mItemClick;
    @LayoutRes
    private int mLayout;
    private Map<Integer, EntryConsumer<Map.Entry<T, View>>> mClicks = new ArrayMap<>();
    private Map<Integer, EntryConsumer<Map.Entry<T, View>>> mActions = new ArrayMap<>();
    private Map<Integer, Mapper<T, String>> mTextActions = new ArrayMap<>();
    private boolean mIsLoadmoreEndShown = true;

    /**
     * Constructor.
     *
     * @param context The context used by internal API calls
     */
    public Builder(Context context) {
      mContext = context;
    }

    /**
     * Static function to create builder.
     *
     * @param context The context used by internal API calls
     * @param <T>     data type
     * @return builder
     */
    public static <T> Builder<T> on(Context context) {
      return new Builder<>(context);
    }

    /**
     * Set recycler view for binding.
     *
     * @param recyclerView the recycler view
     * @return builder
     */
    public Builder<T> withRecyclerView(@NonNull RecyclerView recyclerView) {
      mRecyclerView = recyclerView;
      return this;
    }

    /**
     * Set swipe refresh widget in adapter.
     *
     * @param swipeRefreshLayout The swipe refresh layout
     * @return builder
     */
    public Builder<T> withSwipeRefreshLayout(@Nullable SwipeRefreshLayout swipeRefreshLayout) {
      mSwipeRefreshLayout = swipeRefreshLayout;
      return this;
    }

    /**
     * Set the layout.
     *
     * @param layoutResId layout resource id
     * @return builder
     */
    public Builder<T> withLayout(@LayoutRes final int layoutResId) {
      mLayout = layoutResId;
      return this;
    }

    /**
     * Set the data loading func.
     *
     * @param func the load func
     * @return builder
     */
    public Builder<T> withLoadFunc(final Mapper<Integer, io.reactivex.Observable<HttpResult<PagedDataSet<T>>>> func) {
      mFunc = func;
      return this;
    }


    /**
     * If true, the recycler view will refresh when just created.
     *
     * @param isRefresh enable the feature
     * @return builder
     */
    public Builder<T> refreshOnLoad(boolean isRefresh) {
      mRefreshOnLoad = isRefresh;
      return this;
    }

    /**
     * Set enable load more or not.
     *
     * @param enable true to enable load more
     * @return builder
     */
    public Builder<T> enableLoadMore(boolean enable) {
      mEnableLoadMore = enable;
      return this;
    }

    /**
     * 是否显示“没有更多数据”
     *
     * @param loadmoreEndShown true to show it
     * @return builder
     */
    public Builder<T> isLoadmoreEndShown(boolean loadmoreEndShown) {
      mIsLoadmoreEndShown = loadmoreEndShown;
      return this;
    }

    public Builder<T> setOnItemClick(OnItemClickListener itemMapper) {
      mItemClick = itemMapper;
      return this;
    }

    /**
     * Add new action.
     *
     * @param id     id
     * @param action action
     * @return builder
     */
    public Builder<T> setOnChildClick(@IdRes int id, EntryConsumer<Map.Entry<T, View>> action) {
      // One action per id; a second call with the same id replaces the first.
      mClicks.put(id, action);
      return this;
    }

    /**
     * Add new action.
     *
     * @param id     id
     * @param action action
     * @return builder
     */
    public Builder<T> setText(@IdRes int id, Mapper<T, String> action) {
      mTextActions.put(id, action);
      return this;
    }

    /**
     * Add new action.
     *
     * @param id     id
     * @param action action
     * @return builder
     */
    public Builder<T> setView(@IdRes int id, EntryConsumer<Map.Entry<T, View>> action) {
      mActions.put(id, action);
      return this;
    }

    /**
     * Build the {@link PagedApiAdapter}
     */
    public PagedApiAdapter<T> build() {
      // withRecyclerView and withLoadFunc must be set first; the constructor binds the recycler
      // view and onRefresh calls the load function.
      PagedApiAdapter<T> adapter = new PagedApiAdapter<T>(mContext, mRecyclerView, mSwipeRefreshLayout, mLayout, mFunc);
      // Overrides the setEnableLoadMore(true) made in the constructor.
      adapter.setEnableLoadMore(mEnableLoadMore);
      if (mItemClick != null) {
        adapter.setOnItemClickListener(mItemClick);
      }
      if (mRefreshOnLoad) {
        if (mSwipeRefreshLayout != null) {
          // setRefreshing does not fire the refresh listener, so the indicator is shown and
          // onRefresh is called by hand. Posting delays both until the layout has been attached.
          mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
            adapter.onRefresh();
          });
        } else {
          adapter.onRefresh();
        }
      }
      // The adapter gets the builder's map objects themselves, so later calls on the builder still
      // reach this adapter.
      adapter.mClicks = mClicks;
      adapter.mActions = mActions;
      adapter.mTextActions = mTextActions;
      adapter.mIsLoadmoreEndShown = mIsLoadmoreEndShown;
      mRecyclerView.setAdapter(adapter);
      return adapter;
    }

  }


}
