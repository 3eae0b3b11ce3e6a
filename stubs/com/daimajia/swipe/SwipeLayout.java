/*
 * Stand-in for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipe:library, not served), written
 * from the v2 schedule list's calls, on the swipe-reveal row stand-in: its first child is the view
 * revealed under its last; a horizontal drag opens or closes the row. It reports whether it is
 * open, can be closed or kept from swiping, and tells its listeners when it opens.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends SwipeRevealLayout {

    public enum Status {
        Open, Close
    }

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<>();

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSwipeListener(new SwipeRevealLayout.SimpleSwipeListener() {
            @Override
            public void onOpened(SwipeRevealLayout view) {
                for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                    listener.onOpen(SwipeLayout.this);
                }
            }
        });
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public Status getOpenStatus() {
        return isOpened() ? Status.Open : Status.Close;
    }

    public void close() {
        close(true);
    }

    public void setSwipeEnabled(boolean enabled) {
        setLockDrag(!enabled);
    }
}
