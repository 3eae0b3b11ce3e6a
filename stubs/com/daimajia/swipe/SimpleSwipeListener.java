/*
 * Stand-in for AndroidSwipeLayout's SimpleSwipeListener (com.daimajia.swipe:library, not served):
 * a SwipeLayout listener that does nothing until its method is overridden.
 */
package com.daimajia.swipe;

public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

    @Override
    public void onOpen(SwipeLayout layout) {
    }
}
