package com.obvinor.mimikkoui.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * Pull-to-refresh layout that also loads more: when its list is scrolled to its last item, the
 * {@link LoadListener} is asked for the next page once, until {@link #setLoading(boolean)} clears it.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public interface LoadListener {
        void onLoad();
    }

    private LoadListener loadListener;
    private boolean loading;
    private AbsListView listView;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (listView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof AbsListView) {
                    listView = (AbsListView) child;
                    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                            if (scrollState == SCROLL_STATE_IDLE) {
                                loadIfAtEnd(view);
                            }
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        }
                    });
                    break;
                }
            }
        }
    }

    private void loadIfAtEnd(AbsListView view) {
        int count = view.getCount();
        if (loadListener != null && !loading && !isRefreshing() && count > 0
                && view.getLastVisiblePosition() == count - 1) {
            loading = true;
            loadListener.onLoad();
        }
    }
}
