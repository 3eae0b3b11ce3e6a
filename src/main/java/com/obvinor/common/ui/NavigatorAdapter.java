/*
 * Builds the tab titles of a MagicIndicator CommonNavigator from a list of strings and links them
 * to a ViewPager. Each title is inflated from a layout with a top view and a bottom view. As the
 * pager scrolls, the navigator reports enter and leave fractions that fade the top view and slide
 * the bottom view. Tapping a title selects the page at its index.
 */
package com.obvinor.common.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvinor.common.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class NavigatorAdapter extends CommonNavigatorAdapter {
    public List<String> Title;
    public ViewPager _viewPager;

    public NavigatorAdapter(ViewPager viewPager, List<String> title) {
        _viewPager = viewPager;
        Title = title;
    }


    @Override
    public int getCount() {
        return Title.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

        View customLayout = LayoutInflater.from(context).inflate(R.layout.simple_pager_title_layout, null);
        final TextView textView = (TextView) customLayout.findViewById(R.id.title_text);
        final View topicon = customLayout.findViewById(R.id.title_top_view);
        final View buttonicon = customLayout.findViewById(R.id.title_bottom_view);
        topicon.setBackgroundColor(context.getResources().getColor(R.color.pager_top_color));
        buttonicon.setBackgroundColor(context.getResources().getColor(R.color.pager_bottom_color));
        textView.setText(Title.get(index));

        commonPagerTitleView.setContentView(customLayout);

        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onSelected(int index, int totalCount) {
            }

            @Override
            public void onDeselected(int index, int totalCount) {
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                topicon.setAlpha(1f-leavePercent);
                // Slides the bottom view down by leavePercent of its own height. With a height of
                // 6 and leavePercent 0.5, it moves 3 px and the top view's alpha drops to 0.5.
                buttonicon.setTranslationY(buttonicon.getHeight() * leavePercent);

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                topicon.setAlpha(enterPercent);
                // Mirror of onLeave. enterPercent 1 brings the bottom view back to 0 and makes the
                // top view opaque. enterPercent 0 leaves it one full height down with the top view
                // transparent.
                buttonicon.setTranslationY(buttonicon.getHeight() * (1f-enterPercent));


            }
        });


        // index is captured per title, so each title moves the pager to its own page.
        commonPagerTitleView.setOnClickListener(view -> _viewPager.setCurrentItem(index));
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No separate indicator object is supplied; the top and bottom views inside each title
        // show the selection instead.
        return null;

    }
}
