package com.obvinor.mimikkoui.ui_toolkit_library.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collection;
import java.util.List;

/**
 * The toolkit's list adapter: one item layout over a list, with the list edits its screens call
 * (clear all, add all). {@link #initWithContext} runs once, when the first row is created.
 */
public abstract class BaseRecyclerAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private boolean contextReady;

    public BaseRecyclerAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseRecyclerAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public BaseRecyclerAdapter(@Nullable List<T> data) {
        super(data);
    }

    /** Called with the list's context before the first row is created. */
    public void initWithContext(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (!contextReady) {
            contextReady = true;
            initWithContext(parent.getContext());
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public void clearAll() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void addAll(@NonNull Collection<? extends T> items) {
        addData(items);
    }

    // The state row after the items (loading, failure with retry, empty) and the theme hook.

    private LoadingFooterView loadingFooter;
    private OnErrorRetryListener errorRetryListener;
    private Context footerContext;

    /** A failed load's row, tapped: load again. */
    public interface OnErrorRetryListener {
        void onErrorRetry();
    }

    public void setLoadingFooter(LoadingFooterView footer) {
        loadingFooter = footer;
        footer.setRetry(() -> {
            if (errorRetryListener != null) {
                errorRetryListener.onErrorRetry();
            }
        });
    }

    public void setOnErrorRetryListener(OnErrorRetryListener listener) {
        errorRetryListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        footerContext = recyclerView.getContext();
        if (loadingFooter != null && loadingFooter.getStatus() != LoadingFooterView.STATUS_NONE) {
            showFooter(loadingFooter.getStatus());
        }
    }

    public int getDataCount() {
        return mData.size();
    }

    public void showLoading() {
        showFooter(LoadingFooterView.STATUS_LOADING);
    }

    public void showErrorView() {
        showFooter(LoadingFooterView.STATUS_ERROR);
    }

    public void showEmptyView() {
        showFooter(LoadingFooterView.STATUS_EMPTY);
    }

    @Override
    public void loadMoreComplete() {
        super.loadMoreComplete();
        showFooter(LoadingFooterView.STATUS_NONE);
    }

    @Override
    public void loadMoreEnd() {
        super.loadMoreEnd();
        showFooter(LoadingFooterView.STATUS_NONE);
    }

    @Override
    public void loadMoreFail() {
        super.loadMoreFail();
        showFooter(LoadingFooterView.STATUS_ERROR);
    }

    private void showFooter(int status) {
        if (loadingFooter == null) {
            if (status == LoadingFooterView.STATUS_NONE) {
                return;
            }
            setLoadingFooter(new LoadingFooterView());
        }
        loadingFooter.setStatus(status);
        if (footerContext == null) {
            return;
        }
        if (getFooterLayoutCount() == 0) {
            setFooterView(loadingFooter.getView(footerContext));
        }
    }

    /** The screen's theme has changed: the rows take its colours when next bound. */
    public void applyThemeColors(Context context) {
        notifyDataSetChanged();
    }

    private NoMoreItem noMoreItem;
    private EmptyItem emptyItem;

    /** The list has been reloaded from its failure row. */
    public interface OnRefreshedListener {
        void onRefreshed();
    }

    public void setLoadingItem(LoadingItem item) {
        setLoadingFooter(item);
    }

    public void setNoMoreItem(NoMoreItem item) {
        noMoreItem = item;
    }

    public void setEmptyItem(EmptyItem item) {
        emptyItem = item;
    }

    public void setOnRefreshedListener(OnRefreshedListener listener) {
        setOnErrorRetryListener(listener::onRefreshed);
    }

    public void loadMoreFailed() {
        loadMoreFail();
    }

    /** The pages have ended: the no-more row shows unless {@code gone}. */
    public void loadMoreEnd(boolean gone) {
        super.loadMoreEnd();
        showFooter(noMoreItem != null && !gone ? LoadingFooterView.STATUS_END : LoadingFooterView.STATUS_NONE);
    }

    public void showEmpty() {
        if (emptyItem != null) {
            showEmptyView();
        }
    }
}
