/*
 * Base adapter that adds swipe-to-reveal item handling to a BaseQuickAdapter. Every swipe call
 * (open, close, query, mode) is forwarded to one SwipeManager that is built with this adapter. The
 * open-item state therefore lives in that manager and not in the adapter. The nested SwipeManager
 * adds one operation: it resets that state and closes every shown layout, with the animation flag
 * left to the caller. Subclasses supply the layout and data through the three constructors.
 */
package com.obvinor.mimikkoui.note.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;
import com.obvinor.common.swipeimpl.SwipeItemRecyclerManager;
import com.obvinor.common.swipeinterfaces.SwipeAdapterInterface;
import com.obvinor.common.swipeinterfaces.SwipeModeController;

import java.util.List;

public abstract class BaseSwipRecyclerAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, BaseViewHolder> implements SwipeAdapterInterface, SwipeModeController {
    /**
     * Built in the field initializer with this adapter, so it exists before any constructor body
     * runs; all swipe methods below delegate to it.
     */
    public SwipeManager swipeManager = new SwipeManager(this);

    public BaseSwipRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseSwipRecyclerAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseSwipRecyclerAdapter(@Nullable List<T> data) {
        super(data);
    }

    @Override
    public void openItem(int position) {
        swipeManager.openItem(position);
    }

    @Override
    public void closeItem(int position) {
        swipeManager.closeItem(position);
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        swipeManager.closeAllExcept(layout);
    }

    @Override
    public void closeAllItems() {
        swipeManager.closeAllItems();
    }

    /**
     * Unlike closeAllItems(), lets the caller choose the flag that is passed on to each
     * SwipeLayout.close call through closeAllLayouts.
     */
    public void closeAllItems(boolean wantAnim){
        swipeManager.closeAllLayouts(wantAnim);
    }

    @Override
    public List<Integer> getOpenItems() {
        return swipeManager.getOpenItems();
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        return swipeManager.getOpenLayouts();
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
      swipeManager.removeShownLayouts(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return swipeManager.isOpen(position);
    }

    @Override
    public Attributes.Mode getMode() {
        return swipeManager.getMode();
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        swipeManager.setMode(mode);
    }


    /**
     * Extends the shared recycler swipe manager only to add closeAllLayouts, which works on that
     * manager's inherited open-position fields and shown layouts.
     */
    public static class SwipeManager extends SwipeItemRecyclerManager {

        public SwipeManager(RecyclerView.Adapter adapter) {
            super(adapter);
        }

        /**
         * Resets the tracked open state first: in Multiple mode it empties the set of open
         * positions, and in any other mode it sets the single position to -1. It then closes every
         * layout in shownLayouts, passing open to each close call.
         */
        public void closeAllLayouts(boolean open){
            if(getMode() == Attributes.Mode.Multiple){
                openPositions.clear();
            }else {
                openPosition = -1;
            }

            for (SwipeLayout s : shownLayouts){
                s.close(open);
            }
        }
    }


}
