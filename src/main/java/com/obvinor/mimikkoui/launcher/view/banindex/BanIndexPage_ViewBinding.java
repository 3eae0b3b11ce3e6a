package com.obvinor.mimikkoui.launcher.view.banindex;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;
import com.obvinor.mimikkoui.R;

/**
 * Binds the views of a BanIndexPage found in its layout, and clears them again on unbind.
 */
public class BanIndexPage_ViewBinding<T extends BanIndexPage> implements Unbinder {
    protected T target;

    public BanIndexPage_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mListView = finder.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", BanListView.class);
        target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        target.week_layout = finder.findRequiredViewAsType(source, R.id.week_layout, "field 'week_layout'", View.class);
        target.text_week = finder.findRequiredViewAsType(source, R.id.text_week, "field 'text_week'", TextView.class);
        target.text_week_day = finder.findRequiredViewAsType(source, R.id.text_week_day, "field 'text_week_day'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mListView = null;
        target.mSwipeLayout = null;
        target.week_layout = null;
        target.text_week = null;
        target.text_week_day = null;
        this.target = null;
    }
}
