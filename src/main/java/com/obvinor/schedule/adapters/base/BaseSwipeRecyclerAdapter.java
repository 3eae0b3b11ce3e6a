/*
 * An abstract recycler adapter that adds swipe-to-reveal tracking to BaseRecyclerAdapter by
 * forwarding each SwipeItemManager and SwipeAdapter call to one SwipeHelper built with this
 * adapter. Subclasses supply only the item layout and data through the two constructors. Opening,
 * closing, listing open items and switching the swipe mode all act on the state held inside that
 * helper.
 */
package com.obvinor.schedule.adapters.base;

import android.support.annotation.Nullable;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;
import com.obvinor.mimikkoui.ui_toolkit_library.adapter.BaseRecyclerAdapter;

import def.SwipeAdapter;
import def.SwipeHelper;
import def.SwipeItemManager;

import java.util.List;

public abstract class BaseSwipeRecyclerAdapter<T> extends BaseRecyclerAdapter<T> implements SwipeItemManager, SwipeAdapter {
    /**
     * One helper per adapter holds the open and closed state of every swipe layout that is
     * registered with it; it is public, so callers can also reach it directly.
     */
    public SwipeHelper swipeHelper = new SwipeHelper(this);

    public BaseSwipeRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseSwipeRecyclerAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void openItem(int position) {
        swipeHelper.openItem(position);
    }

    @Override
    public void closeItem(int position) {
        swipeHelper.closeItem(position);
    }

    @Override
    public void addSwipeLayout(SwipeLayout layout) {
        swipeHelper.addSwipeLayout(layout);
    }

    @Override
    public void closeAllItems() {
        swipeHelper.closeAllItems();
    }

    @Override
    public List<Integer> getOpenItems() {
        return swipeHelper.getOpenItems();
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        return swipeHelper.getOpenLayouts();
    }

    @Override
    public void removeSwipeLayout(SwipeLayout layout) {
        swipeHelper.removeSwipeLayout(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return swipeHelper.isOpen(position);
    }

    @Override
    public Attributes.Mode getMode() {
        return swipeHelper.getMode();
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        swipeHelper.setMode(mode);
    }
}
