/*
 * Pager adapter whose pages are the ViewPager's own child views, returned by index rather than
 * created.
 */
package com.obvinor.common.ui;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class ChildViewAdapter extends PagerAdapter {
    private final ViewPager viewPager;

    public ChildViewAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Uses the child count at construction time so the pager keeps every page alive.
        viewPager.setOffscreenPageLimit(viewPager.getChildCount());
    }

    @Override
    public int getCount() {
        return viewPager.getChildCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The child is already inside the pager, so it is returned without being added to the
        // container.
        return viewPager.getChildAt(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
