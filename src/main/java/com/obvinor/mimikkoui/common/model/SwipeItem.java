/*
 * Persists a swipe menu entry as an item id plus a rank. It notifies registered listeners when the
 * item is replaced through setItem.
 */
package com.obvinor.mimikkoui.common.model;

import com.orm.dsl.Ignore;
import com.obvinor.mimikkoui.launcher.view.swipemenu.MenuItem;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 左滑菜单项
 */
public class SwipeItem extends SugarRecord {
    private String itemId;
    private int rank;
    @Ignore
    private List<OnChangeListener> mListeners = new ArrayList<>();

    /**
     * The contains check stops the same listener from being registered twice, so it gets one
     * callback per change.
     */
    public void addOnChangeListener(OnChangeListener l) {
        if (!mListeners.contains(l)) {
            mListeners.add(l);
        }
    }

    public String getItemId() {
        return itemId;
    }

    public int getRank() {
        return rank;
    }

    public void removeOnChangeListener(OnChangeListener l) {
        if (mListeners.contains(l)) {
            mListeners.remove(l);
        }
    }

    /**
     * Takes the id from the MenuItem and then notifies every listener. setItemId changes the same
     * field without notifying.
     */
    public void setItem(MenuItem item) {
        this.itemId = item.getId();

        for (OnChangeListener l : mListeners) {
            l.onItemChanged();
        }
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public interface OnChangeListener {
        void onItemChanged();
    }
}
