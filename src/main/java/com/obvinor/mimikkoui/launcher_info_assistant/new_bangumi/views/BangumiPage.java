/*
 * Hosts the all and followed bangumi lists in a ViewPager, with a tab indicator and a share
 * button, and pads itself to clear the status and navigation bars. Child views come from the
 * inflated layout, while the navigator, the pager adapter and the first page selection are set up
 * in posted runnables. Host lifecycle calls reach both lists: onReload refetches each, onResume
 * refreshes each, and a bus event refreshes one list chosen by tab index. The share button asks
 * the current pager child to open its share dialog.
 */
package com.obvinor.mimikkoui.launcher_info_assistant.new_bangumi.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvinor.common.page.AssistantPage;
import com.obvinor.common.utils.eventbus.EventThread;
import com.obvinor.common.utils.eventbus.RxBus;
import com.obvinor.common.utils.eventbus.Subscribe;
import com.obvinor.mimikkoui.launcher_info_assistant.R;
import com.obvinor.mimikkoui.launcher_info_assistant.new_bangumi.adapter.BangumiNavigatorAdapter;
import com.obvinor.mimikkoui.launcher_info_assistant.new_bangumi.adapter.BangumiPagerAdapter;
import com.obvinor.mimikkoui.toolkit_library.system.SystemUiUtils;

import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class BangumiPage extends LinearLayout implements View.OnClickListener, AssistantPage {

    private MagicIndicator indicator;
    private ViewPager viewPager;
    private BangumiPagerAdapter pagerAdapter;
    private AllBangumiView allBangumiView;
    private FollowBangumiView followBangumiView;
    private ImageView shareButton;

    public BangumiPage(Context context) {
        this(context, null);
    }

    public BangumiPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BangumiPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        int top = SystemUiUtils.getStatusBarHeight(context);
        int bottom = SystemUiUtils.getNavigationBarHeight(context);
        // Top and bottom padding are replaced by the system bar heights, while left and right
        // padding are kept.
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.bangumi_viewpager);
        allBangumiView = findViewById(R.id.all_bangumi);
        followBangumiView = findViewById(R.id.follow_bangumi);
        shareButton = findViewById(R.id.share);
        post(this::initView);
        shareButton.setOnClickListener(this);
        // Posts run in order, so page 0 is selected only after initView has attached the pager
        // adapter.
        post(() -> viewPager.setCurrentItem(0));
    }

    protected void initView() {
        CommonNavigator navigator = new CommonNavigator(getContext());
        // Tab titles are in pager order, 0 for all and 1 for followed, which matches the cases in
        // onTabEvent.
        navigator.setAdapter(new BangumiNavigatorAdapter(viewPager, Arrays.asList(getContext().getResources().getString(R.string.all_bangumi), getContext().getResources().getString(R.string.has_followed_bangumi))));
        indicator.setNavigator(navigator);
        pagerAdapter = new BangumiPagerAdapter(viewPager);
        viewPager.setAdapter(pagerAdapter);
        // Keeps the indicator's selected tab in step with the pager's page changes.
        ViewPagerHelper.bind(indicator, viewPager);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so bus events reach this page only during that time;
        // onDetachedFromWindow unregisters it.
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
    public void onReload() {
        // Both lists refetch through their DataLoaders, whichever tab is showing.
        allBangumiView.reload();
        followBangumiView.reload();
    }

    @Override
    public void onClick(View v) {
        if (v == shareButton) {
            // Takes the pager child at the current item's index; a child that is not a
            // BangumiContainer is ignored.
            View childAt = viewPager.getChildAt(viewPager.getCurrentItem());
            if (childAt instanceof BangumiContainer) {
                ((BangumiContainer) childAt).showShareDialog();
            }
        }
    }

    @Override
    public void onResume() {
        allBangumiView.refresh();
        followBangumiView.refresh();
    }

    /**
     * 重新加载有关页面的数据
     */
    @Subscribe(tag = 196705, thread = EventThread.MAIN_THREAD)
    public void onTabEvent(int tabIndex) {
        switch (tabIndex) {
            case 0:
                allBangumiView.refresh();
                break;
            case 1:
                followBangumiView.refresh();
                break;
            default:
                onResume();
                break;
        }
    }
}
