/*
 * Grid of app bubbles meant for recommended apps; it draws from the shared appItems list and shows
 * at most one row of it. An AppListSubscriber collects AppItems from an RxJava stream into its own
 * pending list. Only on completion does it sort them, replace appItems and tell the adapter to
 * redraw. init must run before the grid draws, because it sets the inflater and the adapter that
 * getView and onAttachedToWindow rely on.
 */
package com.obvinor.mimikkoui.launcher.components.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.obvinor.common.beans.models.AppItem;
import com.obvinor.common.ui.bubble.BubbleView;
import com.obvinor.common.utils.ViewUtils;
import com.obvinor.mimikkoui.R;
import com.obvinor.mimikkoui.sorting.AppItemSorter;
import com.obvinor.mimikkoui.inject.Inject;
import com.obvinor.mimikkoui.inject.Injector;
import com.obvinor.mimikkoui.launcher.core.LauncherCore;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * <b>Description</b>: 推荐布局
 * <p>
 * <b>Use</b>: 根据使用次数来排序
 * <p>
 */
public class RecommendLayout extends GridView {

    public static final String TAG = "RecommondLayout";

    @Inject(LauncherCore.class)
    LauncherCore launcherCore;

    LayoutInflater inflater;

    /**
     * Backing list read by AppAdapter. Only AppListSubscriber.onComplete rewrites it.
     */
    List<AppItem> appItems = new ArrayList<>();

    public RecommendLayout(Context context) {
        super(context);
    }

    public RecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        Injector.inject(this);

        inflater = LayoutInflater.from(getContext());

        setAdapter(new AppAdapter());
    }

    @Override
    public AppAdapter getAdapter() {
        return (AppAdapter) super.getAdapter();
    }

    class AppAdapter extends BaseAdapter {

        public AppAdapter() {
            refresh();
        }

        public void refresh() {
        }

        @Override
        public int getCount() {
            // Caps the count at the column count so only the first row shows. With 10 items and 4
            // columns this returns 4; with 3 items it returns 3.
            int length = appItems.size();
            if (length > getNumColumns()) {
                length = getNumColumns();
            }
            return length;
        }

        public AppItem getAppItem(int position) {
            // Returns null for an out-of-range position instead of throwing.
            return position >= 0 && position < appItems.size() ? appItems.get(position) : null;
        }

        @Override
        public Object getItem(int position) {
            return getAppItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new cell only when the grid offers no recycled view, then rebinds the
            // bubble every time.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_shortcut, parent, false);
            }
            BubbleView bubbleView = (BubbleView) ViewUtils.findView(convertView, R.id.bubble);
            AppItem bubbleViewItem = appItems.get(position);

            bubbleView.setBubbleItem(bubbleViewItem);

            return convertView;
        }
    }

    /**
     * 应用列表订阅者
     */
    private class AppListSubscriber implements Observer<AppItem> {

        /**
         * Items are buffered here, so appItems keeps its previous contents until the stream
         * completes. An error leaves appItems untouched.
         */
        List<AppItem> pendingItems = new ArrayList<>();


        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {

        }

        public void addItem(AppItem appItem) {
            pendingItems.add(appItem);
        }

        @Override
        public void onNext(AppItem appItem) {
            addItem(appItem);
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {
            // 根据使用次数进行排序
            Collections.sort(pendingItems, Collections.<AppItem>reverseOrder(new AppItemSorter.AppItemTimesComparator()));

            appItems.clear();
            appItems.addAll(pendingItems);

            if (!appItems.isEmpty()) {
                Log.i("AppList", appItems.get(0).getLabel() + "," + appItems.get(0).getTimes());
            }

            // The adapter exists only after init. Before that, the data is swapped without a
            // redraw.
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (getAdapter() != null) {
            getAdapter().refresh();
        }
    }
}
