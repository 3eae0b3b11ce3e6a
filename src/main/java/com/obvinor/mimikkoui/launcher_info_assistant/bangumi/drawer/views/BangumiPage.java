/*
 * Hosts two bangumi tabs, all shows and followed shows, in a ViewPager with a MagicIndicator tab
 * bar and a share button. After inflation it looks up both list views, then posts the tab and
 * pager setup and a switch to the first page so that they run after the current pass. Page
 * lifecycle calls go to both lists: onShow fetches both, onResume refreshes both, and an RxBus tab
 * event refreshes one. The share button asks the current page to share its list.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.bangumi.drawer.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvinor.common.page.PageLifecycle;
import com.obvinor.common.utils.eventbus.EventThread;
import com.obvinor.common.utils.eventbus.RxBus;
import com.obvinor.common.utils.eventbus.Subscribe;
import com.obvinor.mimikkoui.launcher_info_assistant.R;
import com.obvinor.mimikkoui.launcher_info_assistant.bangumi.drawer.adapter.BangumiPagerAdapter;
import com.obvinor.mimikkoui.launcher_info_assistant.bangumi.drawer.adapter.TabTitleAdapter;

import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 番剧主页面
 */

public class BangumiPage extends LinearLayout implements View.OnClickListener, PageLifecycle {
    private ImageView shareButton;
    private ViewPager viewPager;
    private BangumiPagerAdapter pagerAdapter;
    private MagicIndicator indicator;

    // 所有番剧页面
    private AllBangumiView allBangumiView;
    // 跟踪番剧页面
    private FollowBangumiView followBangumiView;


    public BangumiPage(Context context) {
        this(context, null);
    }

    public BangumiPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BangumiPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        indicator = (MagicIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.bangumi_viewpager);

        allBangumiView = (AllBangumiView) findViewById(R.id.all_bangumi);
        followBangumiView = (FollowBangumiView) findViewById(R.id.follow_bangumi);

        shareButton = (ImageView) findViewById(R.id.share);

        // initView is queued before setCurrentItem(0), so the pager has its adapter when the first
        // page is selected.
        post(this::initView);

        shareButton.setOnClickListener(this);
        post(() -> viewPager.setCurrentItem(0));
    }

    protected void initView() {
        // 设置tab
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Tab titles are given in pager order: index 0 is all shows, index 1 is followed shows.
        commonNavigator.setAdapter(new TabTitleAdapter(viewPager, Arrays.asList(
                getContext().getResources().getString(R.string.all_bangumi),
                getContext().getResources().getString(R.string.has_followed_bangumi)
        )));
        indicator.setNavigator(commonNavigator);


        pagerAdapter = new BangumiPagerAdapter(viewPager);
        viewPager.setAdapter(pagerAdapter);

        // Links the indicator to the pager so that swipes and tab taps stay in sync.
        ViewPagerHelper.bind(indicator, viewPager);

        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so onTabEvent receives events only in that window.
        RxBus.getInstance().register(this);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.getInstance().unRegister(this);

    }


    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
        // Each time the page is shown, both lists start a new fetch through their loaders.
        allBangumiView.reload();
        followBangumiView.reload();
    }

    @Override
    public void onClick(View view) {
        if (view == shareButton) {
            // Takes the pager child at the current item's index and shares only if that child is a
            // list container.
            View currentView = viewPager.getChildAt(viewPager.getCurrentItem());
            if (currentView instanceof BangumiContainer) {
                ((BangumiContainer) currentView).shareBangumiList();
            }
        }
    }

    @Override
    public void onResume() {
        // For the all-shows list this only redraws; the followed list reloads.
        allBangumiView.refresh();
        followBangumiView.refresh();
    }

    @Subscribe(tag = 196705, thread = EventThread.MAIN_THREAD)
    public void onTabEvent(int index) {
        // Index 0 refreshes the all-shows list, 1 the followed list, and any other value refreshes
        // both through onResume.
        switch (index) {
            case 0:
                allBangumiView.refresh();
                break;
            case 1:
                followBangumiView.refresh();
                break;
            default:
                onResume();
        }
    }
}
